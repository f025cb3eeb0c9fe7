/*
 * Runs the title menu. The constructor loads the art, builds one text sprite per possible entry,
 * picks the continue or new-game mode from whether saved data exists, and creates the backdrop
 * that boxes opened from here paint behind themselves. Each update tick advances a staged intro
 * (white flashes, the tile sliding down, then the live menu), and paint draws the matching stage.
 * A menu choice becomes an item id through menuIds, while soft keys, dialogs and info boxes report
 * numeric ids back to the one onCommand switch, since this screen is their listener.
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;
import com.mg.smsgame.main.MGMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class MenuScreen extends BaseScreen implements MenuListener, CommandListener
{	
	/**
	 * Right soft key in the continue and new-game modes; its id 1 makes onCommand ask before
	 * quitting.
	 */
	protected Action quitButton;
	/**
	 * Right soft key in the support submenu; its id 2 makes onCommand return to the mode chosen at
	 * start-up.
	 */
	protected Action backButton;
	
	/**
	 * Modes for setMenuMode: with a save, without one, and the support submenu.
	 */
	final int modeContinue = 0;
	final int modeNew = 1;
	final int modeSupport = 2;
	
	MenuList menu;
	/** The menu's art without its items, painted behind the boxes opened from the menu. */
	Backdrop backdrop;
	int[] menuIds;// IDs of menu items in the current mode

	/**
	 * Set once in the constructor from GameData; it picks the start-up mode and decides whether
	 * New Game asks first.
	 */
	private boolean hasSave;

	// paint stages
	private int phase;
	// 0 = white flashes
	// 1 = slide the menu tile in
	// 2, 3 = show menu
	
	private FrameSprite[] menuItems;
	/**
	 * Bounces between 0 and 3, one step per phase-3 tick; pulseUp is true while it counts down.
	 */
	private int pulseCounter;
	private boolean pulseUp;
	
	// ticks spent in phase 0
	private int phaseTick;
	/**
	 * Length of phase 0 in ticks; paint times the flashes from half of it, so with 30 the double
	 * flash is at tick 16 and the single one at ticks 18 and 19.
	 */
	private int phaseLength = 30;
	
	/**
	 * Package-visible so MenuBackdrop can paint the same art at menuX and menuY.
	 */
	Image menuImage;
	private Image tileImage;
	
	int menuX;
	int menuY;
	
	private int tileX;
	private int tileY;
	
	// dynamic animations
	private int frameCounter;

	/**
	 * Indexes into menuItems as stored in menuIds; entries 4 to 9 appear only as bare numbers in
	 * setMenuMode and onItemSelected.
	 */
	public final int itemContinue = 0;
	public final int itemNewGame = 1;
	public final int itemPractice = 2;
	public final int itemRecord = 3;

	public MenuScreen()  
	{
		Config.menuShown = true;

		// Load images
		menuImage = ImageLoader.loadImage("/graphics/menu/menu");
		tileImage = ImageLoader.loadImage("/graphics/menu/tile");				
								
		menuX = (width - menuImage.getWidth()) / 2;
		menuY = 0;
		
		tileX = (width - tileImage.getWidth()) / 2;		
		// The tile starts one tile height above the art, fully off the top, so update can slide it
		// down.
		tileY = menuY - tileImage.getHeight();
		
		// The buttons must exist before setMenuMode, which puts one of them on the right soft key.
		createButtons();
		
		// The menu and its item sprites must exist before setMenuMode, because layoutMenuItems
		// fills the menu from them.
		menu = new MenuList(true);
		menu.setListener(this);

		buildMenuItems();

		hasSave = GameData.isEmpty() ? false :  true;
		
		// Pending game data is written before the mode is chosen.
		if(GameData.needsSave()) GameData.save();
		if(hasSave) {
			setMenuMode(0);
		} else {
			setMenuMode(1);	
		}		

		backdrop = new MenuBackdrop(this);
		this.setCommandListener(this);

		SoundManager.resumeMusic();
	}
	
	public void onShow() {
		super.onShow();
		
		SoundManager.resumeMusic();
	}
	
	public void onHide() {
		super.onHide();
		
		SoundManager.pauseSounds();
	}
	
	// build menu items
	private void buildMenuItems() {
		String[] s = {"strcontinuegame", "strnewgame", "strpractice", "strrecord", "strsupport", "strgivegame", "strchatola", "strothergame", "strauthor", "strsupportcenter"};
				
		menuItems = new FrameSprite[s.length];;
				
		Image textImage = ImageLoader.loadImage("/graphics/menu/text");				
				
		for (int i = 0; i < s.length; i++) {
			// Entry i is built with index i, so the ids in menuIds name positions in this array.
			menuItems[i] = new FrameSprite(textImage, 10,   2,i);			
		}		
		
	}
	/**
	 * Replaces menuIds for the mode, swaps the right soft key and lays the menu out again; an
	 * unknown mode keeps the old ids but still gets the quit key.
	 */
	protected void setMenuMode(int mode)
	{
		// Menu items
		switch (mode)
		{
			// These case labels compile only because the mode and item fields are final with
			// constant initializers.
			case modeContinue:
				menuIds = new int[] {itemContinue, itemNewGame, itemRecord, 4};
				break;
			case modeNew:
				menuIds = new int[] {itemNewGame, itemRecord, 4};
				break;
			case modeSupport:
				menuIds = new int[] {5, 6, 7, 8, 9};
				break;
		}

		// Soft Buttons
		if (mode == modeSupport)
		{
			setRightCommand(backButton);
		}
		else
		{
			setRightCommand(quitButton);
		}

		// Menu items
		layoutMenuItems();
	}

	// create buttons
	protected void createButtons()
	{
		quitButton = new Command2(1, MapScreen.cancelIconSmall, MapScreen.cancelIcon);
		backButton = new Command2(2, MapScreen.backIconSmall, MapScreen.backIcon);

		// This menu screen listens to button click events
		this.setCommandListener(this);
	}

	// layout menu items
	protected void layoutMenuItems() {
		// Puts the sprites chosen by menuIds in a centred column and hands them to the menu with
		// the first one selected; with menuOffsetY 0 on a 320-pixel-high screen, four items sit at
		// y 125, 149, 173 and 197.
		BaseSprite[] items = new BaseSprite[menuIds.length];
						
		int y  = 70 + Config.menuOffsetY;
		if (Config.screenHeight >= 320) 
				y  += 55;
		else
				y  += 35;
				
		final int center = width / 2;

		// Add item
		for (int i = 0; i < items.length; i++) {
			items[i] = menuItems[menuIds[i]];
			items[i].setPosition(center, y);
			items[i].setAnchor(Graphics.TOP | Graphics.HCENTER);
			items[i].setSelected(false);
			
			y += 24;
		}
				
		menu.setItems(items, 0);
	}

	public final void paint(Graphics g)
	{
		// Every phase clears to black and draws the menu art; later phases add the tile and the
		// menu on top.
		g.setColor(0);

		g.fillRect(0, 0, width, height);
		
		// Menu background
		g.drawImage(menuImage, menuX, menuY, 20);

		switch (phase)
		{
			// White flash
			case 0:
				// With phaseLength 30, only tick 16 passes this test, and it fills white twice.
				if (phaseTick > phaseLength / 2 && phaseTick < phaseLength / 2 + 2)
				{
					ClipUtil.fillRect(g, 0xffffff, 0, 0, width, height);
					ClipUtil.fillRect(g, 0xffffff, 1, 0, width, height);
					
				}
				if (phaseTick >= phaseLength / 2 + 3 && phaseTick <= phaseLength / 2 + 4)
				{
					ClipUtil.fillRect(g, 0xffffff, 0, 0, width, height);					
				}
				break;
			
			// Slide the menu tile in
			case 1:{
				g.drawImage(tileImage, tileX, tileY, 20);
				break;
			}
			// Menu
			case 2:{
				g.drawImage(tileImage, tileX, tileY, 20);
				paintMenu(g);
				break;
			}
			// Menu
			case 3:{
				g.drawImage(tileImage, tileX, tileY, 20);
				paintMenu(g);
				break;
			}

		}
	}// paint()

	protected void paintMenu(Graphics g)
	{
		menu.paint(g);			
	}

	public void update()
	{
		// frame counter wraps at 200
		frameCounter++;
		if (frameCounter == 200) 
			frameCounter = 0;
		
		
		switch (phase)
		{
			// White flash
			case 0:
				phaseTick++;

				// With the default length, the flashes end after 30 ticks and the tile starts
				// sliding.
				if(phaseTick >= phaseLength) {
					phaseTick = 0;
					phase = 1;
				}
				break;

			// Slide the menu tile in
			case 1:{
				// The tile falls 20 pixels per tick and stops at menuY + 20, then the screen jumps
				// to phase 3. A 60-pixel tile goes -40, -20, 0, 20 and stops after four ticks.
				tileY += 20;
				if (tileY>=menuY+20){
					tileY =menuY+20;
					 phase = 3;
				}
				break;
			}
			case 3:
				// The menu gets update ticks only in phase 3, but handleKey and onPointerPressed
				// pass input to it in every phase.
				menu.update();

				if (pulseUp) {
					pulseCounter --;
					if (pulseCounter == 0)	{
						pulseUp = false;					
					}
				} else {
					pulseCounter ++;
					if (pulseCounter == 3 ) {
						pulseUp = true;					
					}
				}

				break;

		}
	}// update()

	 protected void exitGame() {
		MGMIDlet.getInstance().exit();
	}
		 
	protected void openPrizeBoxes()
	{
		ScreenManager.getInstance().navigate(-100003, -100004);
	}

	// show a box to enter the recipient's phone number
	protected void showSendSmsPrompt()
	{
		// At most 20 characters with phone-number input; SmsNumberHandler gets this screen and the
		// box to handle its two commands.
		final TextBox textBox;
		textBox = new  TextBox("Nhap so dien thoai nguoi nhan", "", 20, TextField.PHONENUMBER);
		textBox.addCommand(new Command("Gửi", Command.OK, 1));
		textBox.addCommand(new Command("Đóng", Command.EXIT, 1));
		textBox.setCommandListener(new SmsNumberHandler(this,textBox));
		MGMIDlet.getInstance().display.setCurrent(textBox);
	}

	protected void showRestartHelp()
	{
		// Clears the paused state before the prompt is shown.
		ScreenManager.getInstance().setPaused(false);

		showSendSmsPrompt();
	}
	
	// show box with chat client info
	protected void showChatInfo()
	{
		String s[] = InfoBox.formatText("007#sfl- Phần mềm chat trên điện thoại đi động với chi phí cực thấp.#sfl- Kết nối Yahoo.#sfl- Chia sẻ hình ảnh, video clip trực tiếp.#sfl- Đọc báo Online.#sfl- Tra từ điển tiếng anh trực tuyến.#sfl- Tra bài hát Karaoke.#sfl- Chơi game trực tuyến...", null, null, TextRenderer.defaultFont, TextRenderer.defaultFont);
		
		InfoBox infobox = new InfoBox("TalkNow",s);
		// Id 6 closes the box and id 8 starts the download, both through onCommand.
		infobox.setRightCommand(new Action("Đóng", 6));
		infobox.setLeftCommand(new Action("Tải về", 8));
			
		
		// The box paints the menu art behind itself through the shared backdrop.
		infobox.setBackdrop(backdrop);
		infobox.setCommandListener(this);
		ScreenManager.getInstance().show(infobox);
	}
	
	// open browser to download the client
	protected void openChatDownload()
	{
		try {
			try {
				// devices with the file connection API get the extended build
				if (Class.forName("javax.microedition.io.file.FileConnection") != null) {
					MGMIDlet.getInstance().openUrl("http://chat.example/download/clientext39.jad");
				}
			} catch (Throwable e) {
				// An exception from this fallback call reaches the outer handler and is only
				// printed.
				MGMIDlet.getInstance().openUrl("http://chat.example/download/client.jad");			
			}
		}
		catch (Exception e)	{			
			e.printStackTrace();
		}
	}
	
	// show info dialog
	protected void showInfoDialog(String[][] sections)
	{		
		// A null table opens nothing.
		if (sections == null)
			return;
		
		TextSection[] ts = new TextSection[sections.length];
				
        for (int i = 0; i < ts.length; i++) {
        	// Each row of the table becomes one text section of the box.
        	ts[i] = new TextSection(sections[i],true, 1);
            
        	// -1: no fixed height
            ts[i].height = -1;
        }
		
		InfoBox info = new InfoBox("Thông tin",ts);
		 info.setCenterCommand(new Action("Đóng", 6));
		 
		 info.setBackdrop(backdrop);
		 info.setCommandListener(this);
		 ScreenManager.getInstance().show(info);
	}

	// ask the player to confirm the restart
	protected void confirmRestart(int YesButton, int NoButton)	{
		final Dialog d = ScreenManager.createConfirm(
			"Chú ý",
			"Bạn có muốn chơi lại từ đầu không?", 
			"Có", 
			YesButton, 
			"Không", 
			NoButton , 1
		);

		// As the listener, this screen receives the Yes and No ids in onCommand.
		d.setCommandListener(this);

		ScreenManager.getInstance().show(d);
	}

	protected void confirmContinue() {
		// Yes (7) opens the game site and No (4) closes the dialog.
		final Dialog d = ScreenManager.createConfirm(
			"Chú ý",
			"Game có khả năng bị đóng lại. Bạn có tiếp tục không?", 
			"Có", 
			7, 
			"Không", 
			4 , 1
		);

		d.setCommandListener(this);

		ScreenManager.getInstance().show(d);
	}

	protected void openGameSite() {
		// The screen manager is paused before the browser request, and nothing here unpauses it if
		// the request fails.
		ScreenManager.getInstance().setPaused(true);

		try	{
			MGMIDlet.getInstance().openUrl("http://games.example");
		}
		catch (Exception e)	{			
			e.printStackTrace();
			return;
		}

	}
	
	// key and pointer input
	public void handleKey(int key) {
		menu.handleKey(key);
	}

	public void onPointerPressed(int scrX, int scrY) {
		menu.handlePointer(scrX, scrY);
	}

	public void onPointerReleased(int scrX, int scrY) {
	}	
	
	/**
	 * Dispatches ids from soft keys, dialogs and info boxes; type is ignored, and unknown ids do
	 * nothing.
	 */
	public void onCommand(int type, int id) {
		switch (id)		{
			case 1:
				confirmQuit();
				break;
			
			// Set menu mode
			case 2:
				// Leaving the support submenu restores the mode that matches the saved-data flag.
				if (!hasSave)
						setMenuMode(modeNew);
				else
					setMenuMode(modeContinue);
				break;

			case 3:
				// Quit game
				exitGame();
				break;			
			
			case 4:
				ScreenManager.getInstance().closeDialog();
				break;
			
			case 5:				
				showRestartHelp();
				break;
			
			case 6:
				ScreenManager.getInstance().closeDialog();
				break;
			
			case 7:
				openGameSite();
				break;
			
			case 8:
				openChatDownload();
				break;
			
			case 9:
				// Yes on the restart dialog resets the game through GameSetup, then moves to
				// screen code 30.
				GameSetup.newGame();
				ScreenManager.getInstance().navigate(-100003, 30);
				break;
			// Others
			default:
				break;
		}
	}

	// ask the player to confirm quitting
	protected void confirmQuit() {
		// Yes (3) exits through the MIDlet; No (4) closes the dialog.
		final Dialog d = ScreenManager.createConfirm(
			"Chú ý",
			"Bạn có muốn thoát khỏi trò chơi?", 
			"Có", 
			3, 
			"Không", 
			4 , 1
		);

		d.setCommandListener(this);

		ScreenManager.getInstance().show(d);
	}

	public void onItemSelected(String label, int index) {
		// index is the position in the live menu, and menuIds maps it to an item id, so one id
		// means the same entry in every mode.
		switch(menuIds[index]) {
			// Continue game
			case itemContinue:
				// Record 9 sets the level index and record 3 the screen code to resume; without
				// record 9 the old levelIndex stays. Codes 30 and 31, or any code while levelIndex
				// is below 4, resume directly, and everything else opens code 6. The break inside
				// the if leaves the switch.
				if(RecordStore2.hasRecord(GameData.mainStore, 9))
					MapScreen.levelIndex = ByteUtil.readInt(RecordStore2.readRecord(GameData.mainStore, 9), 0);
				if(RecordStore2.hasRecord(GameData.mainStore, 3)) {
					int lvl = ByteUtil.readInt(RecordStore2.readRecord(GameData.mainStore, 3), 0); 
					if (lvl == 30|| lvl == 31 ||MapScreen.levelIndex <4) {
						ScreenManager.getInstance().canvas.navigateBehindProgress(-100003, lvl , true ,null);
						break;
					}
				}
				ScreenManager.getInstance().canvas.navigateBehindProgress(-100003, 6 , true ,null);
				break;
			// New game
			case itemNewGame:
				// With a save it asks first, where 9 starts a new game and 4 closes the dialog.
				// Without a save it clears the data immediately.
				if(hasSave)   confirmRestart(9, 4);// ask for confirmation
				else {
					GameData.clear();
					GameData.save();					
					ScreenManager.getInstance().navigate(-100003, 30);
				}
				return;
			case itemRecord:				
				openPrizeBoxes();				
				break;
			
			// Support submenu
			case 4:
				setMenuMode(modeSupport);
				break;
			
			// send SMS
			case 5:
				showSendSmsPrompt();
				break;
			
			// Chat client information
			case 6:
				showChatInfo();
				break;
			
			// Other games
			case 7:
				confirmContinue();
				break;
			
			// Support center
			case 9:
				MGMIDlet.getInstance().openSupportCenter();		
				break;
			
			// Info box
			default:
				// Id 8 has no case of its own, so it ends up here and shows the credits.
				showInfoDialog(GameTables.credits);
				break;
		}
	}
}//class
