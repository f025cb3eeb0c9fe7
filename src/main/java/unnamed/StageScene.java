/*
 * Plays one scripted story stage. The constructor reads the saved position and applies its actors,
 * script and actions, and applyStage starts a worker thread that runs prepareAction on the stage's
 * next action. Once update has counted waitFrames frames, a second thread shows the first script
 * step. Each later step follows when onCommand receives type 7, and choice menus run their branch
 * actions through runAction on type 0. When the script runs out, the finish effects are applied
 * and finishAction leaves the stage; if the worker is still running, update waits for it, and
 * pendingResult carries the worker's outcome to that call.
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;
import com.mg.smsgame.main.MGMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class StageScene extends BaseScreen implements CommandListener {
    /**
     * Image chosen by setBackgroundFor from the screen id and drawn at bgOffsetX, bgOffsetY under
     * the actors.
     */
    protected Image background;
    public int fromScreenId;
    /**
     * Stage actors. applyStage places them by variant and kind, paint draws them in array order,
     * and runScriptStep matches a step's characterId against their kind to pick a dialog style.
     */
    protected CharacterPart[] actors;
    protected int bgOffsetX;
    protected int bgOffsetY;
    /**
     * Index of the next script step to show; onCommand compares it with script.length to detect
     * the end of the script.
     */
    protected int scriptIndex = 0;
    /**
     * Day of the saved stage, passed to saveDayProgress when a stage finishes with result 2.
     */
    protected int stageIndex;
    protected String title;
    protected String currentText;
    /**
     * Number of update frames to wait before the first script step starts on its own thread.
     */
    protected int waitFrames = 2;
    protected int frameCounter;
    protected boolean waitingToStart = true;
    protected PlayerData playerData;


    /**
     * Actor anchor points, filled by the constructor for a 240-pixel-wide stage centred on the
     * screen.
     */
    protected int[] screenX = new int[0];
    protected int[] screenY = new int[0];


    /**
     * Latest choice menu; onCommand type 0 reads its selection, and a kind-0 step ending in '#'
     * appends its selected text.
     */
    protected TextMenu currentDialog;
    /**
     * Action lists per menu option, taken from the last kind-1 step; row i holds the actions for
     * option i.
     */
    protected ItemSlot[][] branches;
    /**
     * Stage action handed to the worker thread; its targetId is also used when the stage finishes.
     */
    protected ItemSlot nextAction;
    protected ItemSlot currentAction;
    /**
     * Effects applied once, after the last script step.
     */
    protected Segment[] finishActions;
    protected CharacterInfo[] script;


    /**
     * Thread started by applyStage that runs actionTask; the end of the script must wait until it
     * has stopped, because it sets pendingResult.
     */
    private Thread worker;







    /**
     * Set when the script ends while the worker is still alive, so update can finish the stage
     * after the worker stops.
     */
    private boolean finishDeferred = false;


    /**
     * Outcome of a type-23 action from prepareAction: 0, 1 or 2. It stays -1 otherwise, and
     * finishAction ignores -1.
     */
    int pendingResult = -1;
    int actionResult = -1;


    /**
     * Tasks built once; each thread the scene starts wraps one of them.
     */
    Runnable loadTask = new LoadStageTask(this);
    Runnable actionTask = new ActionTask(this);
    Runnable scriptTask = new ScriptTask(this);

    public StageScene() {
        this.playerData = new PlayerData();
        // Player data is loaded before the stage, because effects applied by the worker change and
        // save it.
        this.playerData.load();

        // With screenWidth 320, screenX becomes {40, 280, 160, 280}: stage left edge, stage right
        // edge, screen centre, stage right edge. Every screenY is the screen bottom, so actors
        // stand on the lower edge.
        this.screenX = new int[4];
        this.screenX[0] = (screenWidth - 240) / 2;
        this.screenX[1] = (screenWidth - 240) / 2 + 240;
        this.screenX[2] = screenWidth / 2;
        this.screenX[3] = this.screenX[1];
        this.screenY = new int[4];
        this.screenY[0] = screenHeight;
        this.screenY[1] = this.screenY[0];
        this.screenY[2] = this.screenY[0];
        this.screenY[3] = this.screenY[2];


        // loadStage may navigate away and return null, which applyStage ignores.
        StageData data = loadStage();
        applyStage(data);

        setCommandListener(null);
        setCommandListener(this);
    }

    /**
     * Sounds are paused while this scene is shown, and onHide resumes the music.
     */
    public void onShow() {
        super.onShow();
        SoundManager.pauseSounds();
    }

    public void onHide() {
        super.onHide();
        SoundManager.resumeMusic();
    }

    /**
     * Id 20 is swallowed and never reaches the base: the scene keeps the id of its stage.
     */
    public void setScreenId(int keyCode) {
        if (keyCode != 20) {

            super.setScreenId(keyCode);
        }
    }


    /**
     * Shows script[scriptIndex] as a dialog and advances scriptIndex. The first call comes from
     * the scriptTask thread and later ones from onCommand type 7, which checks scriptIndex against
     * script.length before calling. Kind 0 builds a MarkedText and kind 1 builds a TextMenu with
     * branches; any other kind shows nothing, though the index still moves on.
     */
    public void runScriptStep() {

        CharacterInfo step = this.script[this.scriptIndex];
        this.scriptIndex++;
        this.currentText = step.text;

        switch (step.kind) {
            case 0:
                // plain dialog line
                MarkedText dialog = null;

                String branch = this.currentText;
                // A trailing '#' turns every '#' into a space and appends the selection of the
                // last choice menu; for example, "Go to #" with "park" selected becomes "Go to
                // park". It relies on currentDialog being set by an earlier kind-1 step.
                if (branch.endsWith("#")) {
                    this.currentText = this.currentText.replace('#', ' ');
                    String text = this.currentText;
                    this.currentText = new StringBuffer(String.valueOf(text)).append(
                            currentDialog.getSelectedText()).toString();
                }


                // Narrators 10 and 11 get style 4 with image set 8. Any other characterId uses the
                // first actor of that kind: its variant 0 to 2 becomes the style, with image set 6
                // for an even actor index and 7 for an odd one. With no matching actor or another
                // variant, dialog stays null and nothing is shown.
                switch (step.characterId) {
                    case 10:
                    case 11:
                        dialog = new MarkedText(this.title, this.currentText, 0, screenHeight - 95, 4);
                        dialog.loadImages(8);
                        break;
                    default:
                        for (int i = 0; i < this.actors.length; i++) {
                            if (step.characterId == this.actors[i].kind) {
                                switch (this.actors[i].variant) {
                                    case 0:
                                        dialog = new MarkedText(this.title, this.currentText, 0, screenHeight - 95, 0);
                                        if (i % 2 == 0) {
                                            dialog.loadImages(6);
                                        } else {
                                            dialog.loadImages(7);
                                        }
                                        break;
                                    case 1:
                                        dialog = new MarkedText(this.title, this.currentText, 0, screenHeight - 95, 1);
                                        if (i % 2 == 0) {
                                            dialog.loadImages(6);
                                        } else {
                                            dialog.loadImages(7);
                                        }
                                        break;
                                    case 2:
                                        dialog = new MarkedText(this.title, this.currentText, 0, screenHeight - 95, 2);
                                        if (i % 2 == 0) {
                                            dialog.loadImages(6);
                                        } else {
                                            dialog.loadImages(7);
                                        }
                                        break;
                                }
                                break;
                            }
                        }
                        break;
                }

                // The scene listens to the dialog's commands so that confirming it leads to the
                // next step.
                if (dialog != null) {
                    dialog.setCenterCommand(new Command2(7, MapScreen.playIconSmall, MapScreen.playIcon));
                    dialog.setCommandListener(this);
                    ScreenManager.getInstance().show(dialog);
                }
                break;
            case 1:
                // choice dialog with branches
                switch (step.characterId) {
                    case 10:
                        this.currentDialog = new TextMenu(this.title, this.currentText, 0, screenHeight - 95, 4);
                        this.currentDialog.setCenterCommand(new Command2(0, MapScreen.playIconSmall, MapScreen.playIcon));
                        break;
                    default:
                        for (int i = 0; i < this.actors.length; i++) {
                            if (step.characterId == this.actors[i].kind) {
                                switch (this.actors[i].variant) {
                                    case 0:
                                        this.currentDialog = new TextMenu(this.title, this.currentText, 0, screenHeight - 95, 0);
                                        break;
                                    case 1:
                                        this.currentDialog = new TextMenu(this.title, this.currentText, 0, screenHeight - 95, 1);
                                        break;
                                    case 2:
                                        this.currentDialog = new TextMenu(this.title, this.currentText, 0, screenHeight - 95, 2);
                                        break;
                                }
                                break;
                            }
                        }
                        this.currentDialog.setCenterCommand(new Command2(0, MapScreen.playIconSmall, MapScreen.playIcon));
                        break;
                }

                // Kind-1 steps are CharacterStory objects whose dialogs rows line up with the menu
                // options.
                this.branches = ((CharacterStory) step).dialogs;
                this.currentDialog.setCommandListener(this);
                ScreenManager.getInstance().show(this.currentDialog);
                break;
        }
    }

    /**
     * Reads the saved position. When there is none, it clears dialogs, navigates with (0, 6) and
     * returns null; otherwise it records the stage day in stageIndex.
     */
    public StageData loadStage() {

        StageData stage = GameData2.loadSavedPosition();

        if (stage == null) {
            DebugLog.print("BUG SINH RA O DAY ");
            ScreenManager.getInstance().clearDialogs();
            ScreenManager.getInstance().navigate(0, 6);
            return null;
        }

        this.stageIndex = stage.day;
        return stage;
    }

    public void applyStage(StageData data) {
        if (data == null)
            return;

        this.actors = data.actors;
        this.nextAction = data.nextAction;
        this.finishActions = data.finishActions;
        this.script = data.script;

        // data.screenId becomes the scene's id through setScreenId, so a value of 20 is dropped.
        setScreenId(data.screenId);

        // Each actor's body bottom sits on its screenY anchor. Variant 0 aligns to the left edge,
        // and kind 2 is shifted 20 pixels further left. Variant 1 aligns the right side of the
        // body to screenX[1], except kind 3, which sits 20 pixels right of centre. Variant 2
        // centres the body.
        if (this.actors != null) {
            for (int i = 0; i < this.actors.length; i++) {
                switch (this.actors[i].variant) {
                    case 0:
                        if (this.actors[i].kind == 2) {
                            this.actors[i].setPosition(this.screenX[0] - 20,
                                    this.screenY[0] - this.actors[i].bodyImage.getHeight());
                        } else {

                            this.actors[i].setPosition(this.screenX[0],
                                    this.screenY[0] - this.actors[i].bodyImage.getHeight());
                        }
                        break;
                    case 1:
                        // Kind 1 is then moved again by the if-else below, since it is not kind 3,
                        // and ends right-aligned; for example, a 100-pixel body with screenX[1]
                        // 280 lands at x 180.
                        if (actors[i].kind == 1) {
                            this.actors[i].setPosition(this.screenX[2] + 40,
                                    this.screenY[2] - this.actors[i].bodyImage.getHeight());
                        }
                        if (this.actors[i].kind == 3)
                            this.actors[i].setPosition(this.screenX[2] + 20,
                                    this.screenY[2] - this.actors[i].bodyImage.getHeight());
                        else
                            this.actors[i].setPosition(this.screenX[1] - this.actors[i].bodyImage.getWidth(),
                                    this.screenY[1] - this.actors[i].bodyImage.getHeight());
                        break;
                    case 2:
                        switch (this.actors[i].kind) {
                            case 1:
                                this.actors[i].setPosition(this.screenX[2] - this.actors[i].bodyImage.getWidth() / 2,
                                        this.screenY[2] - this.actors[i].bodyImage.getHeight());


                                break;

                            default:


                                this.actors[i].setPosition(this.screenX[2] - this.actors[i].bodyImage.getWidth() / 2,
                                        this.screenY[2] - this.actors[i].bodyImage.getHeight());
                                break;
                        }

                        break;
                }
                // After placement, every kind-1 actor is lowered by 20 pixels.
                if (actors[i].kind == 1) {
                    this.actors[i].setPosition(this.actors[i].posX, this.actors[i].posY + 20);
                }
            }
        }

        // The worker starts only after nextAction and the screen id are set, because prepareAction
        // reads both.
        this.worker = new Thread(this.actionTask);
        this.worker.start();
        SoundManager.resumeMusic();
        setBackgroundFor(getScreenId());
    }

    /**
     * Maps a screen id to its background image, with the menu background for unknown ids. The
     * image is then centred horizontally: a 320-wide image on a 240-wide screen gets bgOffsetX
     * -40.
     */
    public void setBackgroundFor(int mapId) {
        switch (mapId) {
            case 24:
            case 110:
                this.background = ImageLoader.loadImage("/graphics/school/bgschool");
                break;


            case 100:
                this.background = ImageLoader.loadImage("/graphics/home/room");
                break;
            case 102:
                this.background = ImageLoader.loadImage("/graphics/map/road");
                break;
            case 103:
                this.background = ImageLoader.loadImage("/graphics/dating/bg1");
                break;
            case 104:
                this.background = ImageLoader.loadImage("/graphics/school/bgschool");
                break;
            case 105:
                this.background = ImageLoader.loadImage("/graphics/map/gateschool");
                break;
            case 106:
            case 111:
                this.background = ImageLoader.loadImage("/graphics/map/gateschool");
                break;
            case 107:
                this.background = ImageLoader.loadImage("/graphics/school/bgschool");
                break;
            case 108:
            case 109:
                this.background = ImageLoader.loadImage("/graphics/map/road");
                break;

            default:
                this.background = ImageLoader.loadImage("/graphics/menu/bg");
                break;
        }


        this.bgOffsetX = (screenWidth - this.background.getWidth()) / 2;
        this.bgOffsetY = 0;
    }

    /**
     * Adds amount to one player stat: 11 charm, 12 gold with sound 6, 13 intelligence, 14 the
     * level at index. Other types change nothing, but the data is saved on every call.
     */
    public void applyEffect(int amount, int effectType, int index) {
        switch (effectType) {
            case 11:
                this.playerData.setCharm(this.playerData.getCharm() + amount);
                break;
            case 12:
                SoundManager.playSound(6);
                this.playerData.setGold(this.playerData.getGold() + amount);
                break;
            case 13:
                this.playerData.setIntelligence(this.playerData.getIntelligence() + amount);
                break;
            case 14:
                this.playerData.setLevel(index, this.playerData.getLevel(index) + amount);

                break;
        }
        this.playerData.save();
    }

    /**
     * The UI-side counterpart of prepareAction. A type-23 action resolves its code to result 0,
     * 1 or 2 and finishes the stage at once. Other types besides 7 do nothing.
     */
    public void runAction(ItemSlot action) {
        this.currentAction = action;

        switch (this.currentAction.type) {
            case 7:
                applyEffect(this.currentAction.effect.amount,
                        this.currentAction.effect.effectType,
                        this.currentAction.effect.targetIndex);
                break;
            case 23:
                // Dialogs are cleared first because each branch below calls finishAction, which
                // navigates at once.
                ScreenManager.getInstance().clearDialogs();
                // An unknown code gives 2; a known code gives 0 when unlockLevel returns true and
                // 1 when it returns false.
                if (GameData2.isKnownCode(this.currentAction.targetId)) {
                    if (GameData2.unlockLevel(MapScreen.levelIndex,
                            getScreenId(),
                            this.currentAction.targetId)) {

                        this.actionResult = 0;

                        finishAction(this.actionResult, this.currentAction);
                    } else {
                        this.actionResult = 1;

                        finishAction(this.actionResult, this.currentAction);
                    }
                } else {
                    this.actionResult = 2;
                    finishAction(this.actionResult, this.currentAction);
                }
                break;
        }
    }

    /**
     * Makes the same decisions as runAction, but type 23 only records pendingResult. The stage
     * is finished later, when the script ends.
     */
    public void prepareAction(ItemSlot action) {
        // Runs on the worker thread, so it only records the result; the later finishAction call
        // happens on the update or command path.
        switch (action.type) {
            case 7:
                applyEffect(action.effect.amount,
                        action.effect.effectType,
                        action.effect.targetIndex);
                break;
            case 23:
                if (GameData2.isKnownCode(action.targetId)) {
                    if (GameData2.unlockLevel(MapScreen.levelIndex,
                            getScreenId(),
                            action.targetId)) {

                        this.pendingResult = 0;
                    } else {
                        this.pendingResult = 1;
                    }
                } else {
                    this.pendingResult = 2;
                }
                break;
        }
    }

    public void paint(Graphics gc) {
        // The whole screen is cleared to black first, which shows around a background narrower
        // than the screen. Anchor 20 places images by their top-left corner.
        gc.setColor(0);
        gc.fillRect(0, 0, screenWidth, screenHeight);
        if (this.background != null) {
            gc.drawImage(this.background, this.bgOffsetX, this.bgOffsetY, 20);
        }

        if (this.actors != null) {
            // Later actors are drawn over earlier ones.
            for (int i = 0; i < this.actors.length; i++) {
                this.actors[i].draw(gc);
            }
            return;
        }
    }

    public void update() {
        // With waitFrames 2, the script thread starts on the second update call and only once,
        // because waitingToStart is then cleared.
        if (this.waitingToStart) {
            this.frameCounter++;
            if (this.frameCounter >= this.waitFrames) {
                new Thread(this.scriptTask).start();
                this.waitingToStart = false;
            }
        }

        // The deferred finish runs on the first frame after the worker thread has ended, when
        // pendingResult holds its final value.
        if ((this.finishDeferred) &&
                (!this.worker.isAlive())) {
            this.finishDeferred = false;
            ScreenManager.getInstance().clearDialogs();
            finishAction(this.pendingResult, this.nextAction);
        }
    }

    public void onCommand(int cmdId, int cmdType) {
        switch (cmdType) {
            case 0:
                // Each action of the chosen option runs in order. The option must have at least
                // one action, because the last one is read below.
                int branch = this.currentDialog.getSelected();
                for (int i = 0; i < this.branches[branch].length; i++) {
                    System.out.println("============ i  " + i + "  ,  " + this.branches[branch].length);
                    runAction(this.branches[branch][i]);
                }
                // A trailing type-23 action has already finished the stage. Any other action
                // advances the script through type 7.
                if (this.branches[branch][(this.branches[branch].length - 1)].type != 23) {
                    onCommand(0, 7);
                }
                break;
            case 7:
                // Once every step has been shown, the finish effects are applied and the stage is
                // finished either now or, if the worker is still running, later from update.
                if (this.scriptIndex >= this.script.length) {
                    ScreenManager.getInstance().clearDialogs();
                    if (this.finishActions != null) {
                        for (int i = 0; i < this.finishActions.length; i++) {
                            applyEffect(this.finishActions[i].amount,
                                    this.finishActions[i].effectType,
                                    this.finishActions[i].targetIndex);
                        }
                    }
                    if (this.worker.isAlive()) {
                        this.finishDeferred = true;
                    } else {
                        finishAction(this.pendingResult, this.nextAction);
                    }
                    return;
                }
                runScriptStep();
                break;
        }
    }

    /**
     * Result 0 passes 20, result 1 passes action.targetId, and result 2 saves day progress and
     * switches screens. Any other value, including -1, does nothing.
     */
    public void finishAction(int result, ItemSlot action) {
        switch (result) {
            case 0:
                // Both navigation calls pass a panel chosen with RandomUtil.nextInt(6).
                ScreenManager.getInstance().canvas.navigateBehindProgress(getScreenId(), 20, true, main.GameCanvas.panels[RandomUtil.nextInt(6)]);
                break;
            case 1:
                ScreenManager.getInstance().canvas.navigateBehindProgress(getScreenId(), action.targetId, true, main.GameCanvas.panels[RandomUtil.nextInt(6)]);
                break;
            case 2:
                GameData2.saveDayProgress(this.stageIndex);
                ScreenManager.getInstance().navigate(getScreenId(), action.targetId);
                break;
        }
    }

    public void onKeyReleased(int keyCode) {
        // Key 157 exits the whole application.
        if (keyCode == 157) {
            MGMIDlet.getInstance().exitApp();
        }
    }
}
