/*
 * Builds and routes the game's screens on one canvas. The constructor starts on a progress screen,
 * and createScreen turns each integer screen id into a new screen instance, giving stage and exam
 * screens the id they came from. Each screen change also updates record 3 of the main record
 * store, saving the id of a resumable screen or deleting it. navigateBehindProgress writes its ids
 * onto the current ProgressScreen before the base class acts, so that screen must be current.
 * createDialog and showLimitDialog build message boxes, swapping known button labels for icon
 * commands.
 */
package main;

import unnamed.MainPanel;
import unnamed.ItemPanel;
import unnamed.TopPanel;
import unnamed.SidePanel;
import unnamed.ScreenManager;
import unnamed.BaseCanvas;
import unnamed.Dialog;
import unnamed.BaseScreen;
import unnamed.LevelCheckTask;
import unnamed.Overlay;
import unnamed.LoadingScreen;
import unnamed.GameData;
import unnamed.PrizeBoxScreen;
import unnamed.ExamScreen;
import unnamed.BoxerScreen;
import unnamed.ChatScene;
import unnamed.LessonScreen;
import unnamed.DatingScreen;
import unnamed.GymScene;
import unnamed.HomeScene;
import unnamed.GymTrainingScreen;
import unnamed.MapScreen;
import unnamed.QuizScreen;
import unnamed.WinScreen;
import unnamed.QuestScreen;
import unnamed.SchoolScreen;
import unnamed.BoxingScreen;
import unnamed.CharacterSelectScreen;
import unnamed.SwimOpponentScreen;
import unnamed.DestinationSelectScreen;
import unnamed.CharacterCreateScreen;
import unnamed.StageScene;
import unnamed.SwimRaceScene;
import unnamed.WrittenExamScreen;
import unnamed.BoxingTrainingScreen;
import unnamed.SwimmingTrainingScreen;
import unnamed.TrainingScreen;
import unnamed.HelpScreen;
import unnamed.InfoScreen;
import unnamed.EndingScreen;
import unnamed.MenuScreen;
import unnamed.ProgressScreen;
import unnamed.MessageBox;
import unnamed.Command2;
import unnamed.ByteUtil;
import unnamed.RecordStore2;
import unnamed.Config;
import unnamed.InputManager;
import unnamed.ResourceManager;
import unnamed.Panel;
import unnamed.ListPanel;
import unnamed.DetailPanel;

public class GameCanvas extends BaseCanvas {

	/**
	 * Handed, together with the fixed negative number, to the level check task that is queued only
	 * in trial mode.
	 */
	private int[] levelIds = {154, 151, 149, 157, 156, 157};
	/**
	 * Static, so every canvas instance shares one panel array, and each initPanels call replaces
	 * it.
	 */
	public static Panel[] panels;

	public GameCanvas() {
		super(true);
		// Outside trial mode no level check task is added to the screen manager.
		if(Config.trialMode)
			ScreenManager.getInstance().addTask(new LevelCheckTask(-241260, levelIds, this));
		Config.setScreenSize(480,320, true);
		// Starting on a ProgressScreen is what navigateBehindProgress relies on when it casts
		// currentScreen.
		setScreen(new ProgressScreen());
	}

	public void initPanels() {
		// Indexes 0 to 5 hold one panel of each kind, and each call builds fresh panels rather
		// than reusing old ones.
		panels = new Panel[6];
        panels[ 0 ] = new TopPanel();
        panels[ 1 ] = new SidePanel();
        panels[ 2 ] = new ListPanel();
        panels[ 3 ] = new DetailPanel();
        panels[ 4 ] = new MainPanel();
        panels[ 5 ] = new ItemPanel();
	}

    protected BaseScreen createScreen(int oldId, int newId) {
    	BaseScreen newScreen = null;
        // The previous screen is cleaned up and a collection is requested before the new screen is
        // constructed, so the old screen's memory can be reclaimed before the new one allocates.
        cleanup();
        System.gc();
        switch (newId) {
        // From the main menu (-100003) the prize boxes get -100003; from anywhere else they get 6,
        // the map screen id.
        case -100004:
        	if(oldId != -100003)
        		newScreen = new PrizeBoxScreen(6);
        	else	newScreen = new PrizeBoxScreen(-100003);
            break;
        case -100003:
        	newScreen = new MenuScreen();
            break;
        case -100002:
        	// Marks the intro as done before the loading screen is built.
        	Config.introDone = true;
        	newScreen = new LoadingScreen(null);
        	// Everything was loaded before the canvas (GameLoader), so the box leads on at once,
        	// behind the progress screen, which also starts the menu's music.
        	navigateBehindProgress(-100002, -100003, true, null);
            break;
        case 1:
        	newScreen = new BoxingScreen();
            break;
        case 2:
            newScreen = new SchoolScreen();
            break;
        case 3:
            newScreen = new LessonScreen();
            break;
        case 4:
            newScreen = new GymScene();
            break;
        case 5:
            newScreen = new GymTrainingScreen();
            break;
        case 6:
        	newScreen = new MapScreen();
        	break;
        case 10:
            newScreen = new ChatScene();
            break;
        case 11:
            newScreen = new DestinationSelectScreen();
            break;
        case 12:
            newScreen = new DatingScreen();
            break;
        case 13:
            newScreen = new HomeScene();
            break;
        case 14:
            newScreen = new TrainingScreen();
            break;
        case 16:
            newScreen = new BoxerScreen();
            break;
        case 17:
            newScreen = new SwimRaceScene();
            break;
        case 18:
            newScreen = new InfoScreen();
            break;
        case 19:
            newScreen = new SwimOpponentScreen();
            break;
        case 20:
        case 100:
        case 102:
        case 103:
        case 104:
        case 105:
        case 106:
        case 107:
        	 // All stage ids share StageScene, so the previous id is stored in fromScreenId to tell
        	 // the scene where it was entered from.
        	 newScreen = new StageScene();
        	 ((StageScene)(newScreen)).fromScreenId = oldId;
            break;
        case 27:
        case 108:
        case 109:
        case 110:
        case 111:
        	 // Exam ids build an ExamScreen but set fromScreenId through a StageScene cast, so
        	 // ExamScreen has to be a StageScene for this line to run.
        	 newScreen = new ExamScreen();
        	 ((StageScene)(newScreen)).fromScreenId = oldId;
        	break;
        case 28:
            newScreen = new EndingScreen();
            break;
        case 30:
            newScreen = new CharacterSelectScreen();
            break;
        case 31:
            newScreen = new CharacterCreateScreen();
            break;
        case 33:
        	newScreen = new SwimmingTrainingScreen();
            break;
        case 34:
        	newScreen = new BoxingTrainingScreen();
            break;
        case 36:
            newScreen = new QuizScreen();
            break;
        case 37:
            newScreen = new WrittenExamScreen();
            break;
        case 38:
            newScreen = new HelpScreen();
            break;
        case 112:
            newScreen = new WinScreen();
            break;
        case 114:
            newScreen = new QuestScreen();
            break;
        }
        newScreen.setScreenId(newId);
        // remember the screen id for screens that can be resumed, otherwise clear the saved one
        boolean characterScreen = newId == 30 || newId == 31;
    	// Example: entering screen 3 with MapScreen.levelIndex 2 writes 3 into record 3. The same
    	// id with levelIndex 4 fails the test and deletes the record. Ids 30 and 31 are written
    	// whatever the level.
    	if(characterScreen || 
    		(MapScreen.levelIndex < 4 && (
    		newId == 2 || newId == 3 || newId == 4 || newId == 34 
    		|| newId == 33 || newId == 14 || newId == 15)))
    	{
    		// The id is stored as the bytes from ByteUtil.toBytes and committed straight away
    		// rather than at a later save.
    		RecordStore2.writeRecord(GameData.mainStore, 3, ByteUtil.toBytes(newId));
			RecordStore2.commit(GameData.mainStore);
    	}
    	else
    	{
    		// The negative system ids leave record 3 untouched, so passing through menu, loading
    		// or prize boxes keeps the saved screen; any other id clears it.
    		if(newId != -100003 && newId != -100002 && newId != -100001 && newId != -100004)
    		{
    			RecordStore2.deleteRecord(GameData.mainStore, 3);
    			RecordStore2.commit(GameData.mainStore);
    		}
    	}
        return newScreen;
    }

	/**
	 * Assumes the current screen is a ProgressScreen, as set in the constructor; the two screen
	 * ids are stored on it before the base class starts the change.
	 */
	public void navigateBehindProgress(int fromId, int toId, boolean redraw, Panel panel) {
        ((ProgressScreen)(currentScreen)).fromId = fromId;
        ((ProgressScreen)(currentScreen)).toId = toId;
		super.navigateBehindProgress(fromId, toId, redraw, panel);
	}

	public Dialog createDialog(String title, String message, String[] labels, int[] commandIds,
			int type) {
		Dialog dialog = null;
		// Without labels or command ids, the box gets no commands and is built non-modal from
		// type, title and message alone.
		if(labels == null || commandIds == null)
		{
			dialog = new MessageBox(type, title, message);
			dialog.setModal(false);
		}
		else if(labels.length > 1)
		{
			// Only the first two labels and ids are used. Each starts as a text command and is
			// replaced by an icon command when its label matches a known word; for example, labels
			// {"Có", "Đóng"} give yes icons on the left and cancel icons on the right.
			Command2 left = new Command2(labels[0], commandIds[0], true);
			Command2 right = new Command2(labels[1], commandIds[1], true);
			if(labels[0].equals("Có")) left = new Command2(commandIds[0], MapScreen.yesIconSmall, MapScreen.yesIcon);
			if(labels[0].equals("Không")) left = new Command2(commandIds[0], MapScreen.cancelIconSmall, MapScreen.cancelIcon);
			if(labels[1].equals("Có")) right = new Command2(commandIds[1], MapScreen.yesIconSmall, MapScreen.yesIcon);
			if(labels[1].equals("Không")) right = new Command2(commandIds[1], MapScreen.cancelIconSmall, MapScreen.cancelIcon);
			// Only the right button can become a back or close icon; the left button maps just
			// "Có" and "Không".
			if(labels[1].equals("Trở về")) right = new Command2(commandIds[1], 
					MapScreen.backIconSmall, MapScreen.backIcon);
			if(labels[1].equals("Đóng")) right = new Command2(commandIds[1], 
					MapScreen.cancelIconSmall, MapScreen.cancelIcon);
			dialog = new MessageBox(left, right, message, type, title);
			dialog.setModal(false);
		}
		else
		{
			// A single null label leaves dialog null, so the caller gets null back.
			if(labels[0] != null)
			{
				// A lone "Có" stays a text command, since only "Không", "Trở về" and "Đóng" are
				// mapped to icons in this branch.
				Command2 left = new Command2(labels[0], commandIds[0], true);
				if(labels[0].equals("Không")) left = new Command2(commandIds[0], 
						MapScreen.cancelIconSmall, MapScreen.cancelIcon);
				if(labels[0].equals("Trở về")) left = new Command2(commandIds[0], 
						MapScreen.backIconSmall, MapScreen.backIcon);
				if(labels[0].equals("Đóng")) left = new Command2(commandIds[0], 
						MapScreen.cancelIconSmall, MapScreen.cancelIcon);
				dialog = new MessageBox(left, message, type, title);
				dialog.setModal(false);
			}
		}
		return dialog;
	}

	@Override
	public Overlay getOverlay() {
		// No overlay is supplied for this canvas.
		return null;
	}

	protected void showLimitDialog() {
		// Two icon commands with ids -1 and -2 go into a fixed-text message box of type 1.
		MessageBox dialog = new MessageBox(new Command2(-1, MapScreen.yesIconSmall, MapScreen.yesIcon), 
										new Command2(-2, MapScreen.cancelIconSmall, MapScreen.cancelIcon), 
										"Bạn đã chơi hết số lần cho phép. Bấm 'Có' để được chơi tiếp. Tham khảo giá tại http://shop.example.",
				                         1, "Chú ý" );
		// The canvas itself is the listener, so its command handler receives -1 or -2 from this
		// box, which carries screen id -9999.
		dialog.setCommandListener(this);
		dialog.setScreenId(-9999);
		ScreenManager.getInstance().show(dialog, false);
	}

	public void initManagers() {
		// Overrides the base class's manager setup with plain InputManager and ResourceManager
		// instances.
		inputManager = new InputManager();
		resourceManager = new ResourceManager();
	}

}
