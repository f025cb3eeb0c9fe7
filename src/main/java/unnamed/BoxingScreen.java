/*
 * Shows four boxing opponents as stacked buttons, each with an icon, a rank image, a rank name and
 * a reward, and lets the player pick one with keys or taps. paint draws the frame through drawList
 * and then puts all text on top of it. handleKey and onPointerPressed only move selectedIndex; a
 * tap on the row already selected, or a softkey, reaches onCommand. Below level 4, onCommand first
 * asks GameData2.checkScoreRule whether to show a hint in a MessageBox, whose OK comes back here
 * as action 25. Otherwise action 0 stores the chosen index in record 4 of the main store before
 * navigating, and action 1 navigates elsewhere.
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BoxingScreen extends BaseScreen implements CommandListener {
    /**
     * Row of the highlighted opponent. handleKey wraps it modulo 4, and it indexes buttons,
     * iconImages and the per-row arrays, so each of those needs at least four entries.
     */
    private int selectedIndex;
    private int panelX, panelY;
    private Image titleImage;
    private Image backgroundImage;
    private Image[] iconImages;
    private Image[] labelImages;

    private String titleText = "ĐẤM BỐC";
    private String instructionText = "Hãy chọn đối thủ thách đấu";
    private String rewardLabel = "Thưởng: ";

    private Rect titleRect;
    /**
     * Only the width (45) is ever read: it shifts the rank image and text column right of each
     * button's left edge.
     */
    private Rect iconRect = new Rect(18, 11, 45, 45);

    private TextStyle boldFont;
    private TextStyle rewardFont;
    private TextStyle textFont;
    /**
     * rewards and baseStrengths hold the very arrays from CombatTuning, since only the references
     * are assigned.
     */
    private int[] rewards;
    private int[] baseStrengths;
    private int[] strengths;
    private String[] rankNames =
            new String[] {"Tân Thủ", "Nghiệp Dư", "Chuyên Nghiệp", "Cao Thủ"};
    SoftKeyBar[] buttons;

    public BoxingScreen() {
        super();

        // Must run before the layout below, because panelX and titleRect read the background and
        // title image sizes.
        loadImages();
        opaque = true;

        this.boldFont = new TextStyle(0x8DBF);
        this.textFont = new TextStyle(0x36FF);
        this.rewardFont = new TextStyle(0xFF0000);

        // Centers the background, e.g. screenWidth 240 and a 220 px wide background give panelX
        // 10.
        this.panelX = (screenWidth - backgroundImage.getWidth()) / 2;
        this.panelY = 0;

        this.rewards = CombatTuning.scores;
        this.baseStrengths = CombatTuning.strengths;

        this.strengths = new int[4];
        for (int i = 0; i < this.strengths.length; i++) {
            // Uses integer division, so a base strength of 130 gives a strength of 6.
            this.strengths[i] = this.baseStrengths[i] / 20;
        }

        this.buttons = new SoftKeyBar[4];
        for (int i = 0; i < this.buttons.length; i++) {
            // Each button is 215 px wide, centered, and 48 px tall; tops step by 55, leaving 7 px
            // gaps, so rows start at 70, 125, 180 and 235 below panelY.
            this.buttons[i] =
                    new SoftKeyBar(new Rect((screenWidth - 215) / 2,
                        panelY + 70 + i * 55, 215, 48));
        }

        // The title box is the text width plus 10 px on each side, centered, and exactly as tall
        // as the title image that is tiled across it.
        this.titleRect =
                new Rect((screenWidth - (boldFont.stringWidth(this.titleText) + 20))
                        / 2,
                    panelY + 10, this.boldFont.stringWidth(this.titleText) + 20,
                    titleImage.getHeight());

        // Right softkey sends id 1 and left sends id 0, matching the two cases in onCommand.
        this.setRightCommand(new Command2(1,
            MapScreen.backIconSmall, MapScreen.backIcon));
        this.setCenterCommand(new Command2("    ", 0, true));
        this.setLeftCommand(new Command2(0,
            MapScreen.yesIconSmall, MapScreen.yesIcon));
        this.setCommandListener(this);
        SoundManager.resumeMusic();
    }

    /**
     * Sounds are paused while the screen is shown and music resumes when it is hidden.
     */
    public void onShow() {
        super.onShow();
        SoundManager.pauseSounds();
    }

    public void onHide() {
        super.onHide();
        SoundManager.resumeMusic();
    }

    public void loadImages() {
        this.backgroundImage =
                ImageLoader.loadImage("/graphics/menu/bg");
        this.titleImage = ImageLoader.loadImage("/graphics/text/f4");

        this.iconImages = new Image[4];
        for (int i = 0; i < this.iconImages.length; i++) {
            this.iconImages[i] = ImageLoader
                    .loadImage("/graphics/bx/icon" + i);
        }

        this.labelImages = new Image[4];
        // Labels are stored in reverse letter order, so row 3 gets "s" and row 0 gets "c".
        this.labelImages[3] = ImageLoader.loadImage("/graphics/bx/s");
        this.labelImages[2] = ImageLoader.loadImage("/graphics/bx/a");
        this.labelImages[1] = ImageLoader.loadImage("/graphics/bx/b");
        this.labelImages[0] = ImageLoader.loadImage("/graphics/bx/c");
    }

    public void drawList(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, this.screenWidth, this.screenHeight);
        g.drawImage(this.backgroundImage, this.panelX, this.panelY,
            Graphics.TOP | Graphics.LEFT);

        // Clipping to the title box keeps the overlapping tiles and the closing copy from spilling
        // past its edges.
        ClipUtil.setClip(g, this.titleRect);

        // Tiles overlap by 4 px. E.g. a 120 px box and a 24 px image give 120 / 20 = 6 tiles, at
        // offsets 0, 20, ..., 100.
        for (int i = 0; i < this.titleRect.width
                / (this.titleImage.getWidth() - 4); i++) {
            if (i == 0) {
                g.drawImage(this.titleImage, this.titleRect.x, this.titleRect.y,
                    Graphics.TOP | Graphics.LEFT);
            } else {
                // Transform 2 is Sprite.TRANS_MIRROR, so every tile after the first is flipped
                // horizontally.
                g.drawRegion(this.titleImage, 0, 0, this.titleImage.getWidth(),
                    this.titleImage.getHeight(), 2,
                    this.titleRect.x + i * (this.titleImage.getWidth() - 4),
                    this.titleRect.y, Graphics.TOP | Graphics.LEFT);
            }
        }
        // A last mirrored copy aligned to the right edge covers any strip that the integer
        // division in the loop left bare.
        g.drawRegion(this.titleImage, 0, 0, this.titleImage.getWidth(),
            this.titleImage.getHeight(), 2,
            this.titleRect.x + this.titleRect.width - this.titleImage.getWidth(),
            this.titleRect.y, Graphics.TOP | Graphics.LEFT);

        // The full-screen clip is restored before the buttons, which lie outside the title box.
        ClipUtil.setClip(g, ClipUtil.screenClip);

        for (int i = 0; i < this.buttons.length; i++) {
            this.buttons[i].paint(g);
            g.drawImage(this.iconImages[i], this.buttons[i].bounds.x + 4,
                this.buttons[i].bounds.y + 1, Graphics.TOP | Graphics.LEFT);
        }

        // Highlight fill, inset 2 px inside the selected button. It is painted after every button,
        // so it covers that button's icon.
        g.setColor(0xCDFF);
        g.fillRect(this.buttons[this.selectedIndex].bounds.x + 2,
            this.buttons[this.selectedIndex].bounds.y + 2,
            this.buttons[this.selectedIndex].bounds.width - 4,
            this.buttons[this.selectedIndex].bounds.height - 4);

        // The selected icon is drawn again because the highlight fill painted over it.
        g.drawImage(this.iconImages[this.selectedIndex],
            this.buttons[this.selectedIndex].bounds.x + 4,
            this.buttons[this.selectedIndex].bounds.y + 1,
            Graphics.TOP | Graphics.LEFT);
        ClipUtil.setClip(g, ClipUtil.screenClip);
    }

    public void paint(Graphics g) {
        // The background and buttons come first so the text below lands on top of them.
        drawList(g);

        TextRenderer.drawText(g, this.boldFont, this.titleText,
            this.titleRect.x,
            this.titleRect.y + (this.titleRect.height - this.boldFont.getHeight())
                    / 2,
            this.titleRect.width, this.titleRect.height,
            Graphics.HCENTER);

        TextRenderer.drawText(g, this.textFont, this.instructionText,
            this.buttons[0].bounds.x,
            this.buttons[0].bounds.y - this.textFont.getHeight(),
            this.buttons[0].bounds.width, this.textFont.getHeight(),
            Graphics.HCENTER);

        // Drawing the same instruction a second time 1 px to the right thickens the strokes. Both
        // copies sit just above the first button.
        TextRenderer.drawText(g, this.textFont, this.instructionText,
            this.buttons[0].bounds.x + 1,
            this.buttons[0].bounds.y - this.textFont.getHeight(),
            this.buttons[0].bounds.width, this.textFont.getHeight(),
            Graphics.HCENTER);

        for (int i = 0; i < this.labelImages.length; i++) {
            g.drawImage(this.labelImages[i],
                this.buttons[i].bounds.x + this.iconRect.width + 30,
                this.buttons[i].bounds.y + 5, Graphics.TOP | Graphics.LEFT);

            // The x offset uses labelImages[0]'s width for every row, so the names line up only
            // while all rank images share one width.
            TextRenderer.drawText(g, this.textFont, this.rankNames[i],
                this.buttons[i].bounds.x + this.iconRect.width + 40
                        + this.labelImages[0].getWidth(),
                this.buttons[i].bounds.y + 7, this.screenWidth, 10,
                0);

            // The reward line goes below the rank image (10 px plus its height) and uses
            // formatWithCommas for the number.
            TextRenderer.drawText(g, this.rewardFont,
                this.rewardLabel + GameData2.formatWithCommas(this.rewards[i]),
                this.buttons[i].bounds.x + this.iconRect.width + 30,
                this.buttons[i].bounds.y + 10 + this.labelImages[0].getHeight(),
                this.screenWidth, 10, 0);
        }
    }

    public void update() {
    }

    /**
     * Key 98 moves to the row below and 99 to the row above, wrapping around: from row 0, 99 gives
     * (0 - 1 + 4) % 4 = 3. Other keys are ignored.
     */
    public void handleKey(int key) {
        switch (key) {
            case 98:
                this.selectedIndex = (this.selectedIndex + 1 + 4) % 4;
                break;

            case 99:
                this.selectedIndex = (this.selectedIndex - 1 + 4) % 4;
                break;
        }
    }

    public void onPointerPressed(int x, int y) {
        for (int i = 0; i < this.buttons.length; i++) {
            if (!this.buttons[i].bounds.contains(x, y)) {
                continue;
            }

            // A first tap selects a row and a second tap on the same row confirms it, as action 0.
            // Taps outside every button do nothing.
            if (i == this.selectedIndex) {
                onCommand(0, 0);
            } else {
                this.selectedIndex = i;
            }
            break;
        }
    }

    public void onCommand(int state, int action) {
        int hintIndex;

        // The hint gate applies only to levels 0 to 3.
        if (MapScreen.levelIndex >= 4) {
            // skip hint check
        } else {
            // 25 is the id of the hint box's OK command, so it just closes that box.
            if (action == 25) {
                ScreenManager.getInstance().closeDialog();
                return;
            }

            hintIndex =
                    GameData2.checkScoreRule(action, this.getScreenId(),
                        MapScreen.levelIndex, this.selectedIndex);

            // A non-negative result picks the message from GameTables.storyLines for this level,
            // and the requested action is dropped.
            if (hintIndex >= 0) {
                MessageBox messageBox =
                        new MessageBox(1, "Chú ý",
                            GameTables.storyLines[MapScreen.levelIndex][hintIndex]);

                messageBox.setCommandListener(this);
                // The OK command sends 25, which the check above turns into closeDialog.
                messageBox.setCenterCommand(new Command2(25, MapScreen.yesIconSmall,
                    MapScreen.yesIcon));
                ScreenManager.getInstance().show(messageBox);
                return;
            }
        }

        switch (action) {
            case 0: {
                // The index is written as record 4 before navigating with (1, 16).
                byte[] bytes = ByteUtil.toBytes(this.selectedIndex);

                RecordStore2.writeRecord(GameData.mainStore, 4,
                    bytes);
                ScreenManager.getInstance().navigate(1, 16);
                break;
            }

            case 1: {
                // Reached from the right softkey (id 1).
                ScreenManager.getInstance().navigate(1, 6);
                break;
            }
        }
    }
}
