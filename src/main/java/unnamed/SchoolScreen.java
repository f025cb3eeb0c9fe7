/*
 * Runs the school hub: three girls stand on a background under an arrow cursor, and a menu of four
 * activities with its own selection frame can open at the bottom. The inActivityMenu flag decides
 * which selection keys and taps change, which cursor moves and which softkeys are set. Every key,
 * tap and softkey ends in onCommand, which below level 4 first asks GameData2.checkScoreRule and
 * may show a timed hint instead of acting; update counts the hint down and renderHint draws it
 * with a blinking highlight. Confirming a girl needs at least 20 energy. Confirming an activity
 * shows a loading screen and navigates, while study and command 1 hand off to a SchoolRunnable
 * thread that reads lastAction.
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SchoolScreen extends BaseScreen implements CommandListener {
    private Image background;
    private Image mapIcon;
    private Image frameImage;
    /**
     * frameBgX/Y place the background. frameX/Y place the activity menu frame, 87 px above the
     * screen bottom.
     */
    private int frameBgX, frameBgY;
    private int frameX, frameY;

    /**
     * Loaded in the constructor. onCommand reads its energy and saves the chosen girl into it.
     */
    public PlayerData player;

    /**
     * selectedGirl runs 0 to 2 and selectedActivity 0 to 3. They are kept apart, so switching
     * modes preserves each choice.
     */
    private int selectedGirl, selectedActivity;

    public Image[] girlBodyImages;
    public Image[] girlHeadImages;
    private int[] girlX, girlY;
    /**
     * X position of the arrow above each girl, computed once in the constructor.
     */
    private int[] arrowX;

    public Image[] activityImages;
    public Image[] activityLabels;
    public int[] activityX, activityY;
    /**
     * True while the activity menu is open. paint, handleKey, moveCursor, onPointerPressed and
     * onCommand all branch on it.
     */
    public boolean inActivityMenu = false;
    public boolean showingProgress = false;

    TileAnimation cursor;
    SelectionFrame activityCursor;

    private EnergyBar energyBar;

    private TextStyle font;
    private String[] activityNames = new String[] {"Hồ Bơi", "Đấm Bốc", "Tập Thể Hình", "Lớp Học"};

    private Command2 mainMenu;
    private Command2 activityMenu;
    private Command2 girlMenu;
    private Command2 boxingMenu;

    /**
     * Set by every action that reaches the main switch of onCommand. SchoolRunnable reads it on
     * its own thread through getLastAction.
     */
    private int lastAction;
    /**
     * Indexed [level][hintIndex]. Each entry is an {x, y} point or empty. renderHint only checks
     * whether an entry is empty, and entry 0 of every level is empty, so hint 0 draws nothing.
     */
    private int[][][] hintTable;
    private int hintIndex;
    private boolean hintVisible = false;
    private Image hintBackground;
    private Image backIcon;
    private Image backMenuIcon;
    private int hintX;
    private int hintY;
    /**
     * Ticks counted by update while the hint is visible; at 50 the hint hides and the count goes
     * back to 0.
     */
    private int hintTimer;

    /**
     * One Runnable shared by every thread that onCommand starts.
     */
    Runnable worker;

    public SchoolScreen() {
        super();

        this.worker = new SchoolRunnable(this);
        this.opaque = true;
        this.background = ImageLoader.loadImage("/graphics/school/bgschool");
        this.mapIcon = ImageLoader.loadImage("/graphics/map/iconen");
        this.frameImage = ImageLoader.loadImage("/graphics/school/mn");
        this.font = new TextStyle(0xFFFFFF);

        this.frameBgX = (width - this.background.getWidth()) / 2;
        this.frameBgY = 0;

        this.player = new PlayerData();
        this.player.load();

        // The energy bar starts just right of the map icon (its width - 3) and 7 px down.
        this.energyBar =
                new EnergyBar(this.player, this.mapIcon.getWidth() - 7 + 4, 7);

        this.girlBodyImages = new Image[3];
        for (int i = 0; i < this.girlBodyImages.length; i++) {
            // Body variant 3 and head variant 1 are fixed, and only the girl number changes, e.g.
            // "/graphics/girl/g2/body3_2".
            this.girlBodyImages[i] = ImageLoader.loadImage(
                "/graphics/girl/g" + i + "/body" + 3 + "_" + i);
        }

        this.girlHeadImages = new Image[3];
        for (int i = 0; i < this.girlHeadImages.length; i++) {
            this.girlHeadImages[i] = ImageLoader.loadImage(
                "/graphics/girl/g" + i + "/head" + 1 + "_" + i);
        }

        this.frameX = (width - this.frameImage.getWidth()) / 2;
        this.frameY = this.frameBgY + this.screenHeight - 87;

        // The arrow image is split into 2 frames by 1 row and advances every 3 ticks.
        this.cursor = new TileAnimation(
            ImageLoader.loadImage("/graphics/school/arrow"), 2, 1);
        this.cursor.setDelay(3);

        this.girlY = new int[3];
        this.girlX = new int[3];
        this.arrowX = new int[3];

        // Girls are placed around a centered area 240 px wide: girl 2 hangs 20 px past its left
        // edge, girl 0 10 px past its right edge, and girl 1 is centered, 15 px right and 30 px
        // lower. For screenWidth 320 the area starts at 40, so girl 2 is at x 20.
        this.girlX[2] = (this.screenWidth - 240) / 2 - 20;
        // Each body's bottom lines up with the background's bottom; heads are drawn above girlY.
        this.girlY[2] = this.frameBgY + this.background.getHeight()
                - this.girlBodyImages[2].getHeight();

        this.girlX[1] =
                (this.screenWidth - this.girlBodyImages[1].getWidth()) / 2 + 15;
        this.girlY[1] = this.frameBgY + this.background.getHeight()
                - this.girlBodyImages[1].getHeight() + 30;

        this.girlX[0] = (this.screenWidth - 240) / 2 + 240
                - this.girlBodyImages[0].getWidth() + 10;
        this.girlY[0] = this.frameBgY + this.background.getHeight()
                - this.girlBodyImages[0].getHeight();

        for (int i = 0; i < this.arrowX.length; i++) {
            // Centers the arrow frame over the body, e.g. a 60 px body and a 20 px frame give
            // girlX + 20. Girl 1's arrow moves a further 10 px left.
            this.arrowX[i] = this.girlX[i]
                    + (this.girlBodyImages[i].getWidth()
                            - this.cursor.getFrameWidth())
                            / 2;

            if (i == 1)
                this.arrowX[i] -= 10;
        }

        this.activityImages = new Image[4];
        this.activityImages[0] =
                ImageLoader.loadImage("/graphics/school/swimming");
        this.activityImages[1] =
                ImageLoader.loadImage("/graphics/school/box");
        this.activityImages[2] =
                ImageLoader.loadImage("/graphics/school/train");
        this.activityImages[3] =
                ImageLoader.loadImage("/graphics/school/studying");

        this.activityX = new int[4];
        this.activityY = new int[4];

        for (int i = 0; i < this.activityX.length; i++) {
            // Icons start 15 px inside the frame and step by a quarter of its width, e.g. a 200 px
            // frame gives offsets 15, 65, 115 and 165.
            this.activityX[i] = this.frameX + 15 + i
                    * (this.frameImage.getWidth() / this.activityX.length);
        }

        for (int i = 0; i < this.activityY.length; i++) {
            this.activityY[i] = this.frameY + 10;
        }

        // Sized from icon 0, so all activity icons should match it. It starts on activity 0.
        this.activityCursor = new SelectionFrame(
            this.activityX[this.selectedActivity],
            this.activityY[this.selectedActivity],
            this.activityImages[0].getWidth(),
            this.activityImages[0].getHeight());

        // inActivityMenu is still false, so this puts the arrow over girl 0.
        moveCursor(this.selectedGirl);

        // Each command id maps to a case in onCommand: 4 opens the activity menu, 9 closes it,
        // 1 starts the worker, and 0 confirms the current selection.
        this.mainMenu = new Command2(4,
            MapScreen.backMenuIconSmall, MapScreen.backMenuIcon);
        this.boxingMenu = new Command2(9,
            MapScreen.cancelIconSmall, MapScreen.cancelIcon);
        this.girlMenu = new Command2(1, MapScreen.backIconSmall,
            MapScreen.backIcon);
        this.activityMenu = new Command2(0,
            MapScreen.backMenuIconSmall, MapScreen.backMenuIcon);

        // Hint assets and the table exist only for levels 0 to 3. At level 4 and above they stay
        // null, and renderHint and onCommand skip every use of them.
        if (MapScreen.levelIndex >= 4) {
            // skip hint code
        } else {
            // The hint box reuses the menu frame image, centered horizontally 20 px below the top.
            this.hintBackground = ImageLoader.loadImage("/graphics/school/mn");
            this.hintX = (this.screenWidth - this.hintBackground.getWidth()) / 2;
            this.hintY = 20;

            // renderHint draws backIcon at the left softkey and backMenuIcon at the right one.
            this.backMenuIcon = GameData2.loadImage("/graphics/softkey/back",
                146);
            this.backIcon = GameData2.loadImage("/graphics/softkey/backmenu",
                143);

            // Highlight versions of the four activity icons, drawn over them while a hint points
            // at that activity.
            this.activityLabels = new Image[4];

            this.activityLabels[0] = GameData2.loadImage("/graphics/school/swimming",
                0x8a);

            this.activityLabels[1] = GameData2.loadImage("/graphics/school/box",
                0x88);

            this.activityLabels[2] = GameData2.loadImage("/graphics/school/train",
                0x92);

            this.activityLabels[3] = GameData2.loadImage("/graphics/school/studying",
                0x8d);
            // Must follow the layout above, because the table copies girl and activity positions
            // as numbers; positions changed later are not reflected.
            initHints();
            // Also makes the hint visible, so a hint can show on entry.
            loadHintIndex();
        }

        SoundManager.playMusicFor(this.getScreenId());
        SoundManager.resumeMusic();

        this.setCommandListener(null);
        this.setLeftCommand(this.mainMenu);
        // Center confirms the current selection with id 0, and the right softkey (girlMenu, id 1)
        // starts the worker.
        this.setCenterCommand(new Command2(0,
            MapScreen.yesIconSmall, MapScreen.yesIcon));
        this.setRightCommand(this.girlMenu);
        this.setCommandListener(this);
    }

    /**
     * Reads the int at offset 0 of record 20, or uses 0 when the record is absent. It sets
     * hintVisible but leaves hintTimer alone: after a hint expires the timer is 0, so it gets
     * another full 50 ticks, while a hint that is still visible keeps counting.
     */
    public void loadHintIndex() {
        if (RecordStore2.hasRecord(GameData.mainStore, 20)) {
            this.hintIndex = ByteUtil.readInt(RecordStore2
                    .readRecord(GameData.mainStore, 20), 0);
        } else {
            this.hintIndex = 0;                                    
        }
        this.hintVisible = true;
    }

    /**
     * Per level, the rows hold 8, 12, 5 and 10 entries. Points sit near the left softkey (18,
     * height - 25), near the right one (screenWidth - 18, height - 25), at the top center of an
     * activity icon, or on top of a girl's head.
     */
    public void initHints() {
        this.hintTable = new int[][][] {
                {new int[] {}, {18, this.height - 25},
                        {this.activityX[3]
                                + this.activityImages[0].getWidth() / 2,
                                this.activityY[3]},
                        {this.girlX[0] + this.girlHeadImages[0].getWidth() / 2,
                                this.girlY[0]
                                        - this.girlHeadImages[0].getHeight()},
                        {18, this.height - 25},
                        {this.activityX[0]
                                + this.activityImages[0].getWidth() / 2,
                                this.activityY[0]},
                        {this.screenWidth - 12 - 6, this.height - 25},
                        new int[] {}},
                {new int[] {}, {18, this.height - 25},
                        {this.activityX[3]
                                + this.activityImages[0].getWidth() / 2,
                                this.activityY[3]},
                        {18, this.height - 25},
                        {this.activityX[2]
                                + this.activityImages[0].getWidth() / 2,
                                this.activityY[2]},
                        {this.screenWidth - 12 - 6, this.height - 25},
                        new int[] {}, new int[] {}, new int[] {}, new int[] {},
                        new int[] {}, new int[] {}},
                {new int[] {},
                        {this.girlX[0] + this.girlHeadImages[0].getWidth() / 2,
                                this.girlY[0]
                                        - this.girlHeadImages[0].getHeight()},
                        {this.screenWidth - 12 - 6, this.height - 25},
                        new int[] {}, new int[] {}},
                {new int[] {}, {18, this.height - 25},
                        {this.activityX[1]
                                + this.activityImages[0].getWidth() / 2,
                                this.activityY[1]},
                        {this.girlX[2] + this.girlHeadImages[2].getWidth() / 2,
                                this.girlY[2]
                                        - this.girlHeadImages[2].getHeight()},
                        {this.girlX[1] + this.girlHeadImages[1].getWidth() / 2,
                                this.girlY[1]
                                        - this.girlHeadImages[1].getHeight()},
                        {this.screenWidth - 12 - 6, this.height - 25},
                        new int[] {}, new int[] {}, new int[] {}, new int[] {}}};
    }

    public void onShow() {
        super.onShow();
        SoundManager.pauseSounds();
    }

    public void onHide() {
        super.onHide();
        SoundManager.resumeMusic();
    }

    public void paintBackground(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
        g.drawImage(this.background, this.frameBgX, this.frameBgY,
            Graphics.TOP | Graphics.LEFT);

        for (int i = 0; i < this.girlBodyImages.length; i++) {
            g.drawImage(this.girlBodyImages[i], this.girlX[i], this.girlY[i],
                Graphics.TOP | Graphics.LEFT);
            g.drawImage(this.girlHeadImages[i], this.girlX[i],
                this.girlY[i] - this.girlHeadImages[i].getHeight(),
                Graphics.TOP | Graphics.LEFT);
        }

        // Girl 1 is drawn a second time after the loop, so the middle girl stays in front wherever
        // her neighbours overlap her.
        g.drawImage(this.girlBodyImages[1], this.girlX[1], this.girlY[1],
            Graphics.TOP | Graphics.LEFT);
        g.drawImage(this.girlHeadImages[1], this.girlX[1],
            this.girlY[1] - this.girlHeadImages[1].getHeight(),
            Graphics.TOP | Graphics.LEFT);

        // With the menu open the frame, icons, name and selection frame show and the girl arrow is
        // hidden; otherwise only the arrow is drawn.
        if (this.inActivityMenu) {
            g.drawImage(this.frameImage, this.frameX, this.frameY,
                Graphics.TOP | Graphics.LEFT);

            for (int i = 0; i < this.activityImages.length; i++) {
                g.drawImage(this.activityImages[i], this.activityX[i],
                    this.activityY[i], Graphics.TOP | Graphics.LEFT);
            }

            // Centers the name under the selected icon: x = activityX - (text width - icon width)
            // / 2, e.g. 60 px text over a 40 px icon starts 10 px left of it, 2 px below the icon.
            TextRenderer.drawText(g, this.font,
                this.activityNames[this.selectedActivity],
                this.activityX[this.selectedActivity]
                        - (this.font.stringWidth(
                            this.activityNames[this.selectedActivity])
                                - this.activityImages[0].getWidth()) / 2,
                this.activityY[this.selectedActivity]
                        + this.activityImages[0].getHeight() + 2,
                this.screenWidth, Graphics.TOP | Graphics.LEFT,
                0);
            this.activityCursor.render(g);

        } else {
            this.cursor.draw(g, 0, 0);
        }

        // The energy bar and map icon are drawn in both modes.
        this.energyBar.paint(g);
        g.drawImage(this.mapIcon, 4, 2, Graphics.TOP | Graphics.LEFT);

        // Hiệu ứng chuyển màu

        if (this.showingProgress) {
            // onCommand sets showingProgress just before it starts the worker thread.
            ClipUtil.fillRect(g, 0xFFFFFF, 0, 0, this.screenWidth,
                this.screenHeight);
        }
    }

    /**
     * The hint is drawn after super.paintContents, so it appears on top of everything drawn there.
     */
    public void paintContents(Graphics g) {
        super.paintContents(g);
        renderHint(g);
    }

    public void renderHint(Graphics g) {
        // Hint assets are loaded only below level 4.
        if (MapScreen.levelIndex >= 4) {
            return;
        }

        if (!this.hintVisible) {
            return;
        }

        // Indexes past the row and empty entries draw nothing; this covers hint 0 and the empty
        // padding entries.
        if (this.hintIndex >= this.hintTable[MapScreen.levelIndex].length
                || this.hintTable[MapScreen.levelIndex][this.hintIndex] == null
                || this.hintTable[MapScreen.levelIndex][this.hintIndex].length <= 0) {
            return;
        }

        g.drawImage(this.hintBackground, this.hintX, this.hintY,
            Graphics.TOP | Graphics.LEFT);

        // Estimates the wrapped height as whole lines times font height. E.g. 450 px of text in a
        // 210 px box gives 450 / 200 = 2 lines; with a 14 px font that is 28, which centers the
        // text block in the box.
        final int textHeight = this.font.stringWidth(
            GameTables.storyLines[MapScreen.levelIndex][this.hintIndex])
                / (this.hintBackground.getWidth() - 10) * this.font.getHeight();

        TextRenderer.drawText(g, this.font, GameTables.storyLines[MapScreen.levelIndex][this.hintIndex],
            this.hintX + 5, this.hintY
                    + (this.hintBackground.getHeight() - 10 - textHeight) / 2,
            this.hintBackground.getWidth() - 10,
            this.hintBackground.getHeight() - 10, Graphics.HCENTER);

        // blink: highlight only during the first half of every 10-tick cycle
        if (this.hintTimer % 10 != 0 && (this.hintTimer - 1) % 10 != 0
                && (this.hintTimer - 2) % 10 != 0
                && (this.hintTimer - 3) % 10 != 0
                && (this.hintTimer - 4) % 10 != 0 || this.hintTimer < 10) {
            // The "hintTimer < 10" part also holds the highlight back for the first 10 ticks, so
            // with the timer ending at 49 it shows at ticks 10-14, 20-24, 30-34 and 40-44.
            return;
        }

        // Draws the highlight over whatever the current table entry points at: backIcon for the
        // left softkey, backMenuIcon for the right one, or an activity label over its icon.
        // Entries that point at girl heads get no highlight.
        switch (MapScreen.levelIndex) {
            case 0: {
                switch (this.hintIndex) {
                    case 1:
                    case 4:
                        g.drawImage(this.backIcon, 6,
                            this.screenHeight - this.backIcon.getHeight(),
                            Graphics.TOP | Graphics.LEFT);
                        break;

                    case 2:
                        g.drawImage(this.activityLabels[3],
                            this.activityX[3], this.activityY[3],
                            Graphics.TOP | Graphics.LEFT);
                        break;

                    case 5:
                        g.drawImage(this.activityLabels[0],
                            this.activityX[0], this.activityY[0],
                            Graphics.TOP | Graphics.LEFT);
                        break;

                    case 6:
                        // The right icon keeps the same 6 px margin from the screen edge as the
                        // left icon.
                        g.drawImage(this.backMenuIcon,
                            this.screenWidth - 6 - this.backMenuIcon.getWidth(),
                            this.screenHeight - this.backIcon.getHeight(),
                            Graphics.TOP | Graphics.LEFT);
                        break;
                }
                break;
            }

            case 1: {
                switch (this.hintIndex) {
                    case 1:
                    case 3:
                        g.drawImage(this.backIcon, 6,
                            this.screenHeight - this.backIcon.getHeight(),
                            Graphics.TOP | Graphics.LEFT);
                        break;

                    case 2:
                        g.drawImage(this.activityLabels[3],
                            this.activityX[3], this.activityY[3],
                            Graphics.TOP | Graphics.LEFT);
                        break;

                    case 4:
                        g.drawImage(this.activityLabels[2],
                            this.activityX[2], this.activityY[2],
                            Graphics.TOP | Graphics.LEFT);
                        break;

                    case 5:
                        g.drawImage(this.backMenuIcon,
                            this.screenWidth - 6 - this.backMenuIcon.getWidth(),
                            this.screenHeight - this.backIcon.getHeight(),
                            Graphics.TOP | Graphics.LEFT);
                        break;
                }
                break;
            }

            case 2: {
                switch (this.hintIndex) {
                    case 2: {
                        g.drawImage(this.backMenuIcon,
                            this.screenWidth - 6 - this.backMenuIcon.getWidth(),
                            this.screenHeight - this.backIcon.getHeight(),
                            Graphics.TOP | Graphics.LEFT);
                        break;
                    }
                }
                break;
            }

            case 3: {
                switch (this.hintIndex) {
                    case 1:
                        g.drawImage(this.backIcon, 6,
                            this.screenHeight - this.backIcon.getHeight(),
                            Graphics.TOP | Graphics.LEFT);
                        break;

                    case 2:
                        g.drawImage(this.activityLabels[1],
                            this.activityX[1], this.activityY[1],
                            Graphics.TOP | Graphics.LEFT);
                        break;

                    case 5:
                        g.drawImage(this.backMenuIcon,
                            this.screenWidth - 6 - this.backMenuIcon.getWidth(),
                            this.screenHeight - this.backIcon.getHeight(),
                            Graphics.TOP | Graphics.LEFT);
                        break;
                }
                break;
            }
        }
    }

    public void handleKey(int key) {
        switch (key) {
            // Raw keys 96 and 97 step in opposite directions in the two modes: 96 moves the girl
            // back but the activity forward, and 97 does the reverse. Wrapping adds the length
            // first, so girl 0 stepping back becomes (0 - 1 + 3) % 3 = 2.
            case 96: {
                if (!this.inActivityMenu) {
                    this.selectedGirl = (this.selectedGirl - 1
                            + this.girlBodyImages.length)
                            % this.girlBodyImages.length;
                } else {
                    this.selectedActivity = (this.selectedActivity + 1
                            + this.activityImages.length)
                            % this.activityImages.length;
                }
                break;
            }

            case 97: {
                if (!this.inActivityMenu) {
                    this.selectedGirl = (this.selectedGirl + 1
                            + this.girlBodyImages.length)
                            % this.girlBodyImages.length;
                } else {
                    this.selectedActivity = (this.selectedActivity - 1
                            + this.activityImages.length)
                            % this.activityImages.length;
                }
                break;
            }
        }
        
        // This block runs after the raw key-code switch, not instead of it. The 'a' and 'd' keys
        // only take effect while Config.useLetterKeys is true.
        if (Config.useLetterKeys) {
            // Letter keys keep one direction in both modes: 'a' always steps back and 'd' always
            // steps forward.
            switch (KeyMapper.map(key)) {
                case 'a': {
                    if (!this.inActivityMenu) {
                        this.selectedGirl = (this.selectedGirl - 1
                                + this.girlBodyImages.length)
                                % this.girlBodyImages.length;
                    } else {
                        this.selectedActivity = (this.selectedActivity - 1
                                + this.activityImages.length)
                                % this.activityImages.length;
                    }
                }
                break;
                
                case 'd': {
                    if (!this.inActivityMenu) {
                        this.selectedGirl = (this.selectedGirl + 1
                                + this.girlBodyImages.length)
                                % this.girlBodyImages.length;
                    } else {
                        this.selectedActivity = (this.selectedActivity + 1
                                + this.activityImages.length)
                                % this.activityImages.length;
                        break;
                    }
                }
            }
        }

        // The cursor is placed again after every key, including keys that change nothing.
        if (this.inActivityMenu) {
            moveCursor(this.selectedActivity);
        } else {
            moveCursor(this.selectedGirl);
        }
    }

    /**
     * The position comes from the selection fields, not from index. index is range-checked only in
     * girl mode, where a bad value logs a message and leaves the arrow where it was.
     */
    public void moveCursor(int index) {
        if (!this.inActivityMenu) {
            if (index < 0 || index >= this.girlBodyImages.length) {
                System.out.println("THAM SO BAT HOP LE");
                return;
            }

            // The arrow sits right above the head: girlY - frame height - head height.
            this.cursor.setPosition(this.arrowX[this.selectedGirl],
                this.girlY[this.selectedGirl] - this.cursor.getFrameHeight()
                        - this.girlHeadImages[this.selectedGirl].getHeight());
        } else {
            this.activityCursor.setPosition(this.activityX[this.selectedActivity],
                this.activityY[this.selectedActivity]);
        }
    }

    /**
     * Both cursors animate every tick, even the one that is not drawn.
     */
    public void update() {
        this.cursor.update();
        this.activityCursor.update();

        if (this.hintVisible) {
            this.hintTimer += 1;
            if (this.hintTimer >= 50) {
                this.hintVisible = false;
                this.hintTimer = 0;
            }
        }
    }

    public void onPointerPressed(int x, int y) {
        int i;
        // In the menu the activity icons are hit-tested, otherwise the girl bodies (heads do not
        // count). The first hit ends the search.
        if (this.inActivityMenu) {
            Rect rect;
            for (i = 0; i < this.activityImages.length; i++) {
                rect = new Rect(this.activityX[i], this.activityY[i],
                    this.activityImages[i].getWidth(),
                    this.activityImages[i].getHeight());

                if (!rect.contains(x, y)) {
                    continue;
                }

                if (this.selectedActivity == i) {
                    onCommand(0, 0);
                } else {
                    this.selectedActivity = i;
                    moveCursor(this.selectedActivity);
                }
                break;

            }
        } else {
            Rect rect;
            for (i = 0; i < this.girlBodyImages.length; i++) {
                rect = new Rect(this.girlX[i], this.girlY[i],
                    this.girlBodyImages[i].getWidth(),
                    this.girlBodyImages[i].getHeight());

                if (!rect.contains(x, y)) {
                    continue;
                }

                // A girl tap puts the softkeys back to girl mode, with the center set to
                // activityMenu (id 0).
                this.inActivityMenu = false;
                setLeftCommand(this.mainMenu);
                setRightCommand(this.girlMenu);
                setCenterCommand(this.activityMenu);

                // As with activities, a first tap selects and a second tap on the same girl
                // confirms.
                if (i == this.selectedGirl) {
                    onCommand(0, 0);
                } else {
                    this.selectedGirl = i;
                    moveCursor(this.selectedGirl);
                }

                break;
            }
        }
    }

    public void onCommand(int state, int action) {
        int value;

        if (MapScreen.levelIndex >= 4) {
            // skip hint check
        } else {
            // 25 comes only from a hint dialog's OK and just closes it.
            if (action == 25) {
                ScreenManager.getInstance().closeDialog();
                return;
            }

            value = -1;

            // The rule is checked against whichever selection the current mode uses.
            if (this.inActivityMenu) {
                value = GameData2.checkScoreRule(action, this.getScreenId(),
                    MapScreen.levelIndex, this.selectedActivity);
            } else {
                value = GameData2.checkScoreRule(action, this.getScreenId(),
                    MapScreen.levelIndex, this.selectedGirl);
            }

            // Reloads the hint index on every command, which also makes the hint visible again.
            loadHintIndex();

            // A matching rule restarts the blink cycle and swallows the action.
            if (value >= 0) {
                this.hintVisible = true;
                this.hintTimer = 0;
                return;
            }
        }

        // Stored before anything runs, so a worker thread started below reads the action that
        // started it.
        this.lastAction = action;
        switch (action) {
            case 0: {
                if (!this.inActivityMenu) {
                    // Confirming a girl needs at least 20 energy; otherwise the energy dialog
                    // opens instead.
                    if (this.player.getEnergy() >= 20) {
                        this.player.selectedIndex = this.selectedGirl;
                        this.player.save();

                        // The main store is committed only below level 4, as in the activity
                        // branch.
                        if (MapScreen.levelIndex < 4) {
                            RecordStore2.commit(GameData.mainStore);
                        }

                        ScreenManager.getInstance().navigate(2, 10);
                    } else {
                        showNotEnoughEnergy();
                    }
                } else {
                    // The menu closes and the girl-mode softkeys return before the loading screen
                    // shows.
                    this.inActivityMenu = false;
                    this.setLeftCommand(this.mainMenu);
                    this.setCenterCommand(this.activityMenu);
                    this.setRightCommand(this.girlMenu);

                    SoundManager.pauseSounds();
                    LoadingScreen loading =
                            new LoadingScreen("0%");
                    ScreenManager.getInstance().show(loading);

                    if (MapScreen.levelIndex < 4) {
                        RecordStore2.commit(GameData.mainStore);
                    }

                    // Follows the activityNames order: swimming goes to 33, boxing to 34, body
                    // training to 4, and study (3) goes through the worker.
                    switch (this.selectedActivity) {
                        case 0:
                            ScreenManager.getInstance().navigate(2, 33);
                            break;

                        case 1:
                            ScreenManager.getInstance().navigate(2, 34);
                            break;

                        case 2:
                            ScreenManager.getInstance().navigate(2, 4);
                            break;

                        // The study activity goes through the worker, which sees lastAction 0.
                        case 3:
                            this.showingProgress = true;
                            // A new thread runs the shared worker. With lastAction 0 it calls
                            // GameData2.completeItem, navigates by the result, then calls
                            // closeDialog.
                            new Thread(this.worker).start();
                            break;
                    }
                }
                break;
            }

            // Command 1 also goes through the worker, which sees lastAction 1 in this case.
            case 1: {
                // From the right softkey in girl mode. The worker, seeing 1, tries unlockNextLevel
                // and navigates by the result.
                this.showingProgress = true;
                SoundManager.pauseSounds();
                LoadingScreen loading =
                        new LoadingScreen("0%");
                ScreenManager.getInstance().show(loading);
                new Thread(this.worker).start();
                break;
            }

            // Sent by the OK of the not-enough-energy dialog: it resets girl mode and closes that
            // dialog.
            case 2: {
                this.inActivityMenu = false;
                this.setLeftCommand(this.mainMenu);
                this.setRightCommand(this.girlMenu);
                this.setCenterCommand(this.activityMenu);
                ScreenManager.getInstance().closeDialog();
                break;
            }

            // The left softkey in girl mode opens the menu. The right softkey becomes cancel (id
            // 9) and the left becomes the confirm command (id 0).
            case 4: {
                this.inActivityMenu = true;
                this.setRightCommand(this.boxingMenu);
                this.setLeftCommand(this.activityMenu);
                break;
            }

            case 9: {
                this.inActivityMenu = false;
                this.setLeftCommand(this.mainMenu);
                this.setRightCommand(this.girlMenu);
                this.setCenterCommand(this.activityMenu);
                break;
            }
        }
    }

    /**
     * The OK command carries id 2, which onCommand handles by leaving the menu and going back.
     */
    public void showNotEnoughEnergy() {
        SoundManager.playSound(5);
        MessageBox messageBox =
                new MessageBox(new Command2(2,
                    MapScreen.yesIconSmall, MapScreen.yesIcon),
                        "Bạn không đủ năng lượng để thực hiện. Bạn có thể về nhà nghỉ ngơi hoặc sử dụng bánh kẹp để phục hồi năng lượng.",
                        1, "Chú ý");

        // Below level 4 this OK still passes the hint check in onCommand first; if a rule matches
        // there, the hint restarts and the dialog stays open.
        messageBox.setCommandListener(this);
        ScreenManager.getInstance().show(messageBox);
    }

    /**
     * Lets SchoolRunnable read the private field from its own thread. By the time a thread starts,
     * it holds 0 or 1.
     */
    static int getLastAction(SchoolScreen schoolScreen) {
        return schoolScreen.lastAction;
    }
}
