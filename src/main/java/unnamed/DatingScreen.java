/*
 * Runs one date with the selected girl. The constructor reads saved player data and a one-shot
 * destination record, loads the art and rolls a starting mood. paint and update then draw the
 * scene, while handleKey, onPointerPressed and onCommand move a cursor over five action icons and
 * carry out gifts, photos, item use, kisses and quiz chats. Each action changes playerData.lives,
 * the points drawn as the energy bar, and syncMood re-derives moodLevel from lives after each
 * command. Leaving through command 1 turns the points into level, rewrites the message slots in
 * record 7, and may grant a one-time bonus item.
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;
import com.mg.smsgame.main.MGMIDlet;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DatingScreen extends BaseScreen implements CommandListener {
    /**
     * Loaded in the constructor and changed in place by every action; save() is called only when
     * the player leaves through command 1.
     */
    private PlayerData playerData;
    private int girlIndex;
    /**
     * Destination index read from record 6. It picks the background image, the level bonus from
     * DestinationSelectScreen.prices, and the gift bonus lookup in LevelTable.kinds. It stays 0
     * when record 6 is absent.
     */
    private int bgIndex;
    private Image bodyImage;
    private Image backgroundImage;
    private Image lipsImage;
    private Image energyBarFill;
    private Image energyBar;
    private Image statusBar;
    private Image nameplateImage;
    private Image moodIcons;
    private int bodyX;
    private int bodyY;
    private int nameplateX;
    private int nameplateY;
    private int dialogX;
    private int dialogY;
    private int statusX;
    private int statusY;
    private int bgX;
    private int bgY;
    /**
     * Indexed by tab number: 0 gift, 1 photo, 2 use, 3 kiss, 4 chat. The same index is used in
     * actionX, actionY and tabLabels.
     */
    private Image[] actionIcons;
    private Image[] headImages;
    private int[] actionX;
    private int[] actionY;
    /**
     * Tab index of the highlighted icon. Change it through setSelectedIcon so the nameplate
     * position is recomputed.
     */
    private int selectedIcon;
    private final int maxSlots = 5;
    private final int maxGifts = 30;
    private final int maxItems = 20;
    public final int tabGift = 0;
    public final int tabPhoto = 1;
    public final int tabUse = 2;
    public final int tabKiss = 3;
    public final int tabChat = 4;
    /**
     * Per-screen counters for gifts, photos and chats. onCommand compares them against 1, 1 and 4
     * to allow each action only that many times during this screen's life.
     */
    public int giftsGiven = 0;
    public final int lowLevel = 1;
    public int photosTaken = 0;
    public final int highLevel = 1;
    public int chatsOpened = 0;
    public final int chatLimit = 4;
    private int kissesGiven;
    private final int unitStep = 1;
    /**
     * Counts update ticks while the lips overlay is shown and resets to 0 when the overlay ends.
     */
    private int dialogTimer;
    public int giftIndex = 0;
    /**
     * Set by a successful photo and cleared by paint after one white frame, so the flash lasts
     * exactly one repaint.
     */
    public boolean flashPending = false;
    /**
     * While true, handleKey and onCommand return at once, so input is blocked until update clears
     * it after 20 ticks.
     */
    public boolean kissPending = false;
    public int moodLevel = 0;
    private ItemShopScreen giftMenu;
    /**
     * Three message slots indexed by girlIndex and persisted in record 7, so girlIndex must be 0,
     * 1 or 2.
     */
    String[] messages;
    private DatingScene scene;
    /**
     * True while the DatingScene animation plays. It starts true, and update turns it off after
     * 110 ticks.
     */
    private boolean sceneIntro = true;
    private QuizItem quizDialog;
    private ScrollableTextPanel textPanel;
    /**
     * Up to four question ids chosen in initChoices. The chat tab walks through them with
     * pickCursor, wrapping to 0.
     */
    private int[] pickedIndexes;
    private int pickCursor;
    private int quizReward = 20;
    private int kissReward = 30;
    private int photoReward = 30;
    private int newLevel;
    private int sceneTimer;
    private String[] tabLabels = { "Tặng Quà", "Chụp Hình", "Vật Phẩm", "Kiss", "Trò Chuyện" };
    TextStyle textStyle;
    /**
     * This girl's row of playerData.unlocked. Rows match ChatData.levelQuestionIndexes rows, and
     * columns match positions inside each row.
     */
    private boolean[][] unlockedTable;
    private int unlockedCount;
    /**
     * While true, commands are routed to shopScreen and paint overlays snapshotImage on top of the
     * scene.
     */
    private boolean snapshotShowing = false;
    private Image snapshotImage;
    private ShopScreen shopScreen;

    /**
     * Runs the setup in order: player data first, because girlIndex, initChoices and loadMessages
     * all read it, and art before layout, because the positions are derived from image sizes.
     */
    public DatingScreen() {
        this.playerData = new PlayerData();
        this.playerData.load();
        this.girlIndex = this.playerData.selectedIndex;
        this.scene = new DatingScene();
        this.textStyle = new TextStyle(16777215);
        initChoices();
        loadMessages();
        // Record 6 carries the chosen destination for one visit only. Its first four bytes are
        // read as an int, and then the record is deleted so a later date without a new choice
        // falls back to bgIndex 0.
        if (RecordStore2.hasRecord(GameData.mainStore, 6)) {
            this.bgIndex = ByteUtil.readInt(RecordStore2.readRecord(GameData.mainStore, 6), 0);
            RecordStore2.deleteRecord(GameData.mainStore, 6);
        }
        this.backgroundImage = ImageLoader.loadImage("/graphics/dating/bg" + this.bgIndex);
        this.lipsImage = ImageLoader.loadImage("/graphics/dating/lips");
        this.bodyImage = ImageLoader.loadImage("/graphics/girl/g" + this.girlIndex + "/body" + 2 + "_" + this.girlIndex);
        this.headImages = new Image[2];
        for (int i = 0; i < this.headImages.length; i++) {
            this.headImages[i] = ImageLoader.loadImage("/graphics/girl/g" + this.girlIndex + "/head" + (i + 1) + "_" + this.girlIndex);
        }
        this.actionIcons = new Image[5];
        this.actionIcons[0] = ImageLoader.loadImage("/graphics/chatting/gift");
        this.actionIcons[1] = ImageLoader.loadImage("/graphics/chatting/photograp");
        this.actionIcons[2] = ImageLoader.loadImage("/graphics/chatting/use");
        this.actionIcons[3] = ImageLoader.loadImage("/graphics/chatting/kiss");
        this.actionIcons[4] = ImageLoader.loadImage("/graphics/chatting/chat");
        this.statusBar = ImageLoader.loadImage("/graphics/dating/br");
        this.nameplateImage = ImageLoader.loadImage("/graphics/dating/fc");
        this.moodIcons = ImageLoader.loadImage("/graphics/dating/sm");
        this.energyBar = ImageLoader.loadImage("/graphics/map/enbar");
        this.energyBarFill = ImageLoader.loadImage("/graphics/map/enbar1");
        // Centers the background horizontally, bottom-aligns the body with the background, and
        // places dialogs 100 pixels above the background's bottom edge.
        this.bgX = (screenWidth - this.backgroundImage.getWidth()) / 2;
        this.bgY = 0;
        this.bodyX = 0;
        this.bodyY = this.bgY + this.backgroundImage.getHeight() - this.bodyImage.getHeight();
        this.dialogX = 0;
        this.dialogY = this.bgY + this.backgroundImage.getHeight() - 100;
        // Fixed icon layout. Icons 1 and 4 share row y=60, icon 3 sits in the middle at y=116, and
        // icons 2 and 0 share row y=170.
        this.actionX = new int[5];
        this.actionY = new int[5];
        this.actionX[0] = 172;
        this.actionY[0] = 170;
        this.actionX[1] = 108;
        this.actionY[1] = 60;
        this.actionX[2] = 108;
        this.actionY[2] = 170;
        this.actionX[3] = 138;
        this.actionY[3] = 116;
        this.actionX[4] = 172;
        this.actionY[4] = 60;
        rollMood();
        // Each of the three girls gets its own sprite offset above the head. Any other girlIndex
        // leaves the scene sprites where DatingScene put them.
        switch (this.girlIndex) {
            case 0:
                this.scene.placeSprites(this.bodyX + 23, this.bodyY - this.headImages[0].getHeight() - 25);
                break;
            case 1:
                this.scene.placeSprites(this.bodyX + 45, this.bodyY - this.headImages[0].getHeight() - 23);
                break;
            case 2:
                this.scene.placeSprites(this.bodyX + 65, this.bodyY - this.headImages[0].getHeight() - 25);
                break;
        }
        this.statusX = 0;
        this.statusY = 0;
        setOptionMenu(null);
        setCenterCommand(new Command2("   ", 0, true));
        // Left command 0 activates the highlighted icon; right command 1 ends the date in
        // onCommand.
        setLeftCommand(new Command2(0, MapScreen.yesIconSmall, MapScreen.yesIcon));
        setRightCommand(new Command2(1, MapScreen.backIconSmall, MapScreen.backIcon));
        setCommandListener(this);
        // Raises level by a tenth of the destination price, using integer division. For example, a
        // price of 75 adds 7.
        this.playerData.setEnergy(0);
        this.playerData.setLevel(this.girlIndex, this.playerData.getLevel(this.girlIndex) + DestinationSelectScreen.prices[this.bgIndex] / 10);
        // Starts on the kiss icon, tab 3. This call also places the nameplate under it.
        setSelectedIcon(3);
        SoundManager.resumeMusic();
    }

    /**
     * Fills pickedIndexes with distinct random unlocked question ids for the chat tab. Any
     * exception is printed and swallowed, which leaves whatever was filled so far.
     */
    public void initChoices() {
        try {
            this.unlockedCount = 0;
            this.unlockedTable = this.playerData.unlocked[this.girlIndex];
            // Counts every true cell so the pick never asks for more distinct ids than exist.
            for (int row = 0; row < this.unlockedTable.length; row++) {
                for (int col = 0; col < this.unlockedTable[row].length; col++) {
                    if (this.unlockedTable[row][col]) {
                        this.unlockedCount++;
                    }
                }
            }
            // Caps the picks at four. For example, 2 unlocked cells give a 2-slot array; 0 gives
            // an empty one, so pickUnusedValue is never called.
            if (this.unlockedCount < 4) {
                this.pickedIndexes = new int[this.unlockedCount];
            } else {
                this.pickedIndexes = new int[4];
            }
            for (int i = 0; i < this.pickedIndexes.length; i++) {
                // Marks this slot as empty first so the duplicate check in pickUnusedValue skips
                // it.
                this.pickedIndexes[i] = -1;
                int value = pickUnusedValue();
                this.pickedIndexes[i] = value;
            }
            this.pickCursor = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Picks a random unlocked question id that is not already in pickedIndexes.
    public int pickUnusedValue() {
        // Draws a row between 0 and this girl's progress within the bounds of RandomUtil.nextInt,
        // then a column inside that row.
        int girl = RandomUtil.nextInt(0, this.playerData.getProgress(this.girlIndex));
        int[] questionIds = ChatData.levelQuestionIndexes[girl];
        int i = 0;
        int index = RandomUtil.nextInt(questionIds.length);
        int value = questionIds[index];
        // Redraws row and column until the cell is unlocked, so at least one unlocked cell must
        // exist in the reachable rows.
        while (!this.unlockedTable[girl][index]) {
            girl = RandomUtil.nextInt(0, this.playerData.getProgress(this.girlIndex));
            int[] ids = ChatData.levelQuestionIndexes[girl];
            index = RandomUtil.nextInt(ids.length);
            value = ids[index];
        }
        // On a clash with an earlier pick, it recurses for a fresh value and returns that value
        // instead.
        for (int k = 0; k < this.pickedIndexes.length; k++) {
            if (this.pickedIndexes[k] != -1 && value == this.pickedIndexes[k]) {
                value = pickUnusedValue();
            }
        }
        return value;
    }

    /**
     * Pauses sounds whenever this screen is hidden, for example behind a dialog.
     */
    public void onHide() {
        super.onHide();
        SoundManager.pauseSounds();
    }

    /**
     * Resumes the music when the screen comes back into view.
     */
    public void onShow() {
        super.onShow();
        SoundManager.resumeMusic();
    }

    /**
     * Picks the opening mood and sets lives to that mood's starting threshold in
     * ChatData.levelPointGains.
     */
    public void rollMood() {
        int base = 0;
        // With progress of 4 or more, the roll starts at 31, above both cut-offs, so the mood is
        // always 2.
        if (this.playerData.getProgress(this.girlIndex) >= 4) {
            base = 31;
        }
        int roll = RandomUtil.nextInt(base, 100);
        // With a base of 0, a roll of 0–20 gives mood 0, 21–30 gives mood 1, and anything higher
        // gives mood 2. For example, a roll of 25 sets mood 1, and lives becomes
        // levelPointGains[1].
        if (roll <= 20) {
            setMood(0);
        } else if (roll <= 30) {
            setMood(1);
        } else {
            setMood(2);
        }
        this.playerData.lives = ChatData.levelPointGains[this.moodLevel];
    }

    /**
     * Maps lives back to a mood so the face and icon follow the points after each command.
     */
    public void syncMood() {
        // Negative lives, for example after a wrong quiz answer, are raised to 0 before the
        // lookup.
        if (this.playerData.lives < 0) {
            this.playerData.lives = 0;
        }
        for (int i = 0; i < ChatData.levelPointGains.length; i++) {
            // Finds the bracket levelPointGains[i] <= lives < levelPointGains[i+1]. For example,
            // lives equal to levelPointGains[2] selects mood 2.
            if (this.playerData.lives >= ChatData.levelPointGains[i] && this.playerData.lives < ChatData.levelPointGains[i + 1]) {
                setMood(i);
                return;
            }
        }
    }

    /**
     * Keeps moodLevel and the scene pose in step. paint reads moodLevel for the head and mood
     * icon.
     */
    public void setMood(int level) {
        this.moodLevel = level;
        this.scene.setPose(this.moodLevel);
    }

    /**
     * Reads the three message slots from record 7. The record holds, per slot, a 4-byte length
     * followed by that many encoded bytes.
     */
    public void loadMessages() {
        // Each slot defaults to a single space. A missing record, or a read that fails partway,
        // leaves the unread slots at this default.
        this.messages = new String[] { " ", " ", " " };
        int offset = 0;
        try {
            if (RecordStore2.hasRecord(GameData.mainStore, 7)) {
                byte[] bytes = RecordStore2.readRecord(GameData.mainStore, 7);
                for (int i = 0; i < this.messages.length; i++) {
                    // Each slot advances offset by 4 plus its length. For example, a 5-byte first
                    // message puts the second length at offset 9.
                    int len = ByteUtil.readInt(bytes, offset);
                    offset += 4;
                    final byte[] part = new byte[len];
                    System.arraycopy(bytes, offset, part, 0, len);
                    offset += len;
                    this.messages[i] = GameData2.decodeString(part);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A single space marks an empty slot. Only this girl's empty slot gets the opening
        // message.
        if (this.messages[this.girlIndex].equals(" ")) {
            this.messages[this.girlIndex] = ChatData.openingMessage;
        }
        // Writes the slots straight back so the defaults and the opening message are stored.
        saveMessages();
    }

    /**
     * Writes the three slots in the same length-prefixed layout that loadMessages reads, then
     * commits record 7.
     */
    public void saveMessages() {
        final int cap = 999;
        int offset = 0;
        // Fixed 999-byte buffer. The three slots together, each 4 plus its encoded length, must
        // fit or arraycopy throws.
        final byte[] buffer = new byte[cap];
        for (int i = 0; i < this.messages.length; i++) {
            final byte[] data = GameData2.encodeString(this.messages[i]);
            final int len = data.length;
            System.arraycopy(ByteUtil.toBytes(len), 0, buffer, offset, 4);
            offset += 4;
            System.arraycopy(data, 0, buffer, offset, len);
            offset += len;
        }
        // Only the first offset bytes are stored, not the whole buffer.
        RecordStore2.writeRecord(GameData.mainStore, 7, buffer, 0, offset);
        RecordStore2.commit(GameData.mainStore);
    }

    /**
     * Draws back to front: background, girl, status bar and energy bar, head and mood icon, action
     * icons and nameplate, then the scene, flash, lips and snapshot overlays. Anchor 20 is the
     * MIDP TOP|LEFT anchor.
     */
    public void paint(Graphics graphics) {
        // Fills white first so areas the centered background does not cover stay blank.
        graphics.setColor(16777215);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        graphics.drawImage(this.backgroundImage, this.bgX, this.bgY, 20);
        graphics.drawImage(this.bodyImage, this.bodyX, this.bodyY, 20);
        graphics.drawImage(this.statusBar, this.statusX, this.statusY, 20);
        graphics.drawImage(this.energyBar, this.statusX + 20, this.statusY + 8, 20);
        // Caps lives at the top threshold so the bar never grows wider than its image.
        if (this.playerData.lives > ChatData.levelPointGains[4]) {
            this.playerData.lives = ChatData.levelPointGains[4];
        }
        // The fill width is proportional to lives over levelPointGains[4]. For example, half the
        // top value on a 60-pixel fill draws 30 pixels.
        graphics.drawRegion(this.energyBarFill, 0, 0, (this.playerData.lives * this.energyBarFill.getWidth()) / ChatData.levelPointGains[4], this.energyBarFill.getHeight(), 0, this.statusX + 20, this.statusY + 8, 20);
        // The mood icon image is a strip of three equal frames. Moods 0 and 1 share head 1 and the
        // first frame, mood 2 uses head 0 and the middle frame, and higher moods use head 0 and
        // the last frame.
        switch (this.moodLevel) {
            case 0:
            case 1:
                // Every head is placed using headImages[0]'s height, so both heads line up on top
                // of the body.
                graphics.drawImage(this.headImages[1], this.bodyX, this.bodyY - this.headImages[0].getHeight(), 20);
                graphics.drawRegion(this.moodIcons, 0, 0, this.moodIcons.getWidth() / 3, this.moodIcons.getHeight(), 0, this.statusX + 3, this.statusY + 5, 20);
                break;
            case 2:
                graphics.drawImage(this.headImages[0], this.bodyX, this.bodyY - this.headImages[0].getHeight(), 20);
                graphics.drawRegion(this.moodIcons, this.moodIcons.getWidth() / 3, 0, this.moodIcons.getWidth() / 3, this.moodIcons.getHeight(), 0, this.statusX + 3, this.statusY + 5, 20);
                break;
            default:
                graphics.drawImage(this.headImages[0], this.bodyX, this.bodyY - this.headImages[0].getHeight(), 20);
                graphics.drawRegion(this.moodIcons, (2 * this.moodIcons.getWidth()) / 3, 0, this.moodIcons.getWidth() / 3, this.moodIcons.getHeight(), 0, this.statusX + 3, this.statusY + 5, 20);
                break;
        }
        for (int i = 0; i < this.actionIcons.length; i++) {
            graphics.drawImage(this.actionIcons[i], this.actionX[i], this.actionY[i], 20);
        }
        graphics.drawImage(this.nameplateImage, this.nameplateX, this.nameplateY, 20);
        // Writes the selected tab's label inside the nameplate, 3 pixels below its top.
        TextRenderer.drawText(graphics, this.textStyle, this.tabLabels[this.selectedIcon], this.nameplateX, this.nameplateY + 3, this.nameplateImage.getWidth(), this.nameplateImage.getHeight(), 1);
        if (this.sceneIntro) {
            this.scene.draw(graphics, 0, 0);
        }
        if (this.flashPending) {
            ClipUtil.fillRect(graphics, 16777215, 0, 0, this.width, this.height);
            this.flashPending = false;
        }
        if (this.kissPending) {
            graphics.drawImage(this.lipsImage, (this.width - this.lipsImage.getWidth()) / 2, (this.height - this.lipsImage.getHeight()) / 2, 20);
        }
        if (this.snapshotShowing) {
            graphics.drawImage(this.snapshotImage, (screenWidth - this.snapshotImage.getWidth()) / 2, (screenHeight - this.snapshotImage.getHeight()) / 2, 20);
        }
    }

    /**
     * Drives the two timed states once per tick. The intro ends after 110 ticks and the kiss
     * overlay after 20.
     */
    public void update() {
        if (this.sceneIntro) {
            this.scene.update();
            this.sceneTimer++;
            if (this.sceneTimer >= 110) {
                this.sceneTimer = 0;
                this.sceneIntro = false;
            }
        }
        if (this.kissPending) {
            this.dialogTimer++;
            if (this.dialogTimer >= 20) {
                this.kissPending = false;
                this.dialogTimer = 0;
            }
        }
    }

    /**
     * Moves the selection between the five icons. Key codes 96–99 each follow a fixed per-icon
     * table, and when Config.useLetterKeys is set, the mapped character is also checked against a
     * second table.
     */
    public void handleKey(int keyCode) {
        // Input is ignored while the kiss overlay is up.
        if (this.kissPending) {
            return;
        }
        switch (keyCode) {
            case 96:
                switch (this.selectedIcon) {
                    case 0:
                        this.selectedIcon = 2;
                        break;
                    case 1:
                        this.selectedIcon = 4;
                        break;
                    case 2:
                        this.selectedIcon = 0;
                        break;
                    case 3:
                        this.selectedIcon = 0;
                        break;
                    case 4:
                        this.selectedIcon = 1;
                        break;
                }
                break;
            case 97:
                switch (this.selectedIcon) {
                    case 0:
                        this.selectedIcon = 2;
                        break;
                    case 1:
                        this.selectedIcon = 4;
                        break;
                    case 2:
                        this.selectedIcon = 0;
                        break;
                    case 3:
                        this.selectedIcon = 2;
                        break;
                    case 4:
                        this.selectedIcon = 1;
                        break;
                }
                break;
            case 98:
                switch (this.selectedIcon) {
                    case 0:
                        this.selectedIcon = 4;
                        break;
                    case 1:
                        this.selectedIcon = 3;
                        break;
                    case 2:
                        this.selectedIcon = 1;
                        break;
                    case 3:
                        this.selectedIcon = 0;
                        break;
                    case 4:
                        this.selectedIcon = 3;
                        break;
                }
                break;
            case 99:
                switch (this.selectedIcon) {
                    case 0:
                        this.selectedIcon = 3;
                        break;
                    case 1:
                        this.selectedIcon = 2;
                        break;
                    case 2:
                        this.selectedIcon = 3;
                        break;
                    case 3:
                        this.selectedIcon = 1;
                        break;
                    case 4:
                        this.selectedIcon = 0;
                        break;
                }
                break;
        }
        // Runs after the key-code switch, so a key matching both tables moves twice, first by code
        // and then by letter.
        if (Config.useLetterKeys) {
            switch (KeyMapper.map(keyCode)) {
                case '`':
                case 'd':
                    switch (this.selectedIcon) {
                        case 0:
                            this.selectedIcon = 1;
                            break;
                        case 1:
                            this.selectedIcon = 4;
                            break;
                        case 2:
                            this.selectedIcon = 3;
                            break;
                        case 3:
                            this.selectedIcon = 2;
                            break;
                        case 4:
                            this.selectedIcon = 1;
                            break;
                    }
                    break;
                case 'a':
                    switch (this.selectedIcon) {
                        case 0:
                            this.selectedIcon = 4;
                            break;
                        case 1:
                            this.selectedIcon = 4;
                            break;
                        case 2:
                            this.selectedIcon = 3;
                            break;
                        case 3:
                            this.selectedIcon = 2;
                            break;
                        case 4:
                            this.selectedIcon = 1;
                            break;
                    }
                    break;
                case 's':
                    switch (this.selectedIcon) {
                        case 0:
                            this.selectedIcon = 4;
                            break;
                        case 1:
                            this.selectedIcon = 2;
                            break;
                        case 2:
                            this.selectedIcon = 0;
                            break;
                        case 3:
                            this.selectedIcon = 0;
                            break;
                        case 4:
                            this.selectedIcon = 3;
                            break;
                    }
                    break;
                case 'w':
                    switch (this.selectedIcon) {
                        case 0:
                            this.selectedIcon = 3;
                            break;
                        case 1:
                            this.selectedIcon = 0;
                            break;
                        case 2:
                            this.selectedIcon = 1;
                            break;
                        case 3:
                            this.selectedIcon = 4;
                            break;
                        case 4:
                            this.selectedIcon = 0;
                            break;
                    }
                    break;
            }
        }
        // Re-applies the final index so the nameplate follows the new icon.
        setSelectedIcon(this.selectedIcon);
    }

    /**
     * Sets the icon and places the nameplate centered under it. Every icon uses icon 0's size, so
     * the icons are assumed to be the same size.
     */
    public void setSelectedIcon(int icon) {
        this.selectedIcon = icon;
        // For example, an icon at x=108 that is 40 pixels wide, with a 60-pixel nameplate, puts
        // the nameplate at x=98.
        this.nameplateX = this.actionX[this.selectedIcon] + (this.actionIcons[0].getWidth() - this.nameplateImage.getWidth()) / 2;
        this.nameplateY = this.actionY[this.selectedIcon] + this.actionIcons[0].getHeight();
    }

    /**
     * Hit-tests the icons in index order. The first hit wins, and a tap outside every icon does
     * nothing.
     */
    public void onPointerPressed(int x, int y) {
        for (int i = 0; i < this.actionIcons.length; i++) {
            final Rect rect = new Rect(this.actionX[i], this.actionY[i], this.actionIcons[i].getWidth(), this.actionIcons[i].getHeight());
            if (rect.contains(x, y)) {
                // Tapping the already selected icon activates it.
                if (this.selectedIcon == i) {
                    onCommand(0, 0);
                } else {
                    setSelectedIcon(i);
                }
                return;
            }
        }
    }

    /**
     * Handles every command from this screen and the dialogs it opens, since each one registers
     * this screen as its listener. syncMood runs at the end unless an early return is taken.
     */
    public void onCommand(int source, int command) {
        if (this.kissPending) {
            return;
        }
        // While the shop snapshot is up, the shop receives the command first. Command 1 also hides
        // the overlay, and command 5 repaints the snapshot.
        if (this.snapshotShowing) {
            this.shopScreen.onCommand(source, command);
            switch (command) {
                case 1:
                    this.snapshotShowing = false;
                    break;
                case 5:
                    captureSnapshot();
                    break;
            }
            return;
        }
        switch (command) {
            // Answers from the bonus-item box. -12 declines and takes the same exit as a normal
            // leave; -10 goes to another target.
            case -12:
                ScreenManager.getInstance().navigate(12, 6);
                break;
            case -10:
                ScreenManager.getInstance().navigate(12, -100004);
                break;
            case 0:
                switch (this.selectedIcon) {
                    case 0:
                        // Gift tab, allowed once. It opens the item menu for gift items 1, 0 and
                        // 2, and its confirm key sends command 6.
                        if (this.giftsGiven < 1) {
                            this.giftMenu = new ItemShopScreen(new int[] { 1, 0, 2 }, this.dialogX, this.dialogY);
                            this.giftMenu.setLeftCommand(new Command2(6, MapScreen.yesIconSmall, MapScreen.yesIcon));
                            this.giftMenu.setCenterCommand(new Action("    ", 6));
                            this.giftMenu.setRightCommand(new Command2(9, MapScreen.cancelIconSmall, MapScreen.cancelIcon));
                            this.giftMenu.setCommandListener(this);
                            ScreenManager.getInstance().show(this.giftMenu);
                        } else {
                            showPickOtherDialog();
                        }
                        break;
                    case 1:
                        // Photo tab, allowed once. It needs lives at or above levelPointGains[3].
                        // It adds 30 points, or 50 at progress 4 or more, capped at the top
                        // threshold, and makes paint flash white.
                        if (this.photosTaken < 1) {
                            System.out.println("player.statusPoint_Girl   " + this.playerData.lives);
                            if (this.playerData.lives >= ChatData.levelPointGains[3]) {
                                this.flashPending = true;
                                this.photosTaken++;
                                SoundManager.playSound(17);
                                if (this.playerData.getProgress(this.girlIndex) >= 4) {
                                    this.photoReward = 50;
                                }
                                this.playerData.lives += this.photoReward;
                                if (this.playerData.lives > ChatData.levelPointGains[4]) {
                                    this.playerData.lives = ChatData.levelPointGains[4];
                                }
                            } else {
                                SoundManager.playSound(5);
                                this.flashPending = false;
                                // A refusal costs no counter, so the photo can be tried again
                                // after points rise.
                                final ScrollableTextPanel notice = new ScrollableTextPanel(ChatData.profiles[this.girlIndex][0], "Mình không muốn chụp hình, O_o", this.dialogX, this.dialogY, 0);
                                notice.setCenterCommand(new Command2(9, MapScreen.playIconSmall, MapScreen.playIcon));
                                notice.setCommandListener(this);
                                ScreenManager.getInstance().show(notice);
                            }
                        } else {
                            showPickOtherDialog();
                        }
                        break;
                    case 2:
                        // Use tab, with no count limit. It opens the menu for items 4 and 5,
                        // handled under command 6.
                        this.giftMenu = new ItemShopScreen(new int[] { 4, 5 }, this.dialogX, this.dialogY);
                        this.giftMenu.setLeftCommand(new Command2(6, MapScreen.yesIconSmall, MapScreen.yesIcon));
                        this.giftMenu.setCenterCommand(new Action("    ", 6));
                        this.giftMenu.setRightCommand(new Command2(9, MapScreen.cancelIconSmall, MapScreen.cancelIcon));
                        this.giftMenu.setCommandListener(this);
                        ScreenManager.getInstance().show(this.giftMenu);
                        break;
                    case 3:
                        // Kiss tab, allowed once. It needs lives at the top threshold, vibrates
                        // and flashes the backlight, and starts the 20-tick lips overlay during
                        // which input is blocked.
                        if (this.kissesGiven < 1) {
                            if (this.playerData.lives >= ChatData.levelPointGains[4]) {
                                this.kissPending = true;
                                SoundManager.playSound(0);
                                MGMIDlet.getInstance().display.vibrate(10);
                                MGMIDlet.getInstance().display.flashBacklight(5);
                                this.kissesGiven++;
                                this.playerData.lives += this.kissReward;
                                // Lives finishes at the top threshold whatever kissReward adds.
                                this.playerData.lives = ChatData.levelPointGains[4];
                                SoundManager.playSound(0);
                            } else {
                                SoundManager.playSound(5);
                                this.kissPending = false;
                                final ScrollableTextPanel notice = new ScrollableTextPanel(ChatData.profiles[this.girlIndex][0], "Không được, O_o", this.dialogX, this.dialogY, 0);
                                notice.setCenterCommand(new Command2(9, MapScreen.playIconSmall, MapScreen.playIcon));
                                notice.setCommandListener(this);
                                ScreenManager.getInstance().show(notice);
                            }
                        } else {
                            showPickOtherDialog();
                        }
                        break;
                    case 4:
                        // Chat tab, up to four times. The first pickedIndexes.length chats are
                        // quizzes from the picked ids, and later chats show a random tip. For
                        // example, with 2 picks, chats 1–2 are quizzes and chats 3–4 are tips.
                        if (this.chatsOpened < 4) {
                            // Wraps the cursor so it always indexes a valid pick.
                            if (this.pickCursor >= this.pickedIndexes.length) {
                                this.pickCursor = 0;
                            }
                            if (this.chatsOpened < this.pickedIndexes.length) {
                                final String question = ChatData.selfQuestions[this.pickedIndexes[this.pickCursor]];
                                final String text = GameData2.getProfileField(this.girlIndex, this.pickedIndexes[this.pickCursor]);
                                final String[] options = GameData2.getThreeChoices(this.girlIndex, this.pickedIndexes[this.pickCursor]);
                                this.quizDialog = new QuizItem(this.dialogX, this.dialogY, question, text, options);
                                this.quizDialog.setAlignmentAndLoad(0, 6);
                                this.quizDialog.setCenterCommand(new Command2(7, MapScreen.playIconSmall, MapScreen.playIcon));
                                this.quizDialog.setCommandListener(this);
                                ScreenManager.getInstance().show(this.quizDialog);
                            } else {
                                final int index = RandomUtil.nextInt(0, 5);
                                final String message = GameData2.getStringAt(this.girlIndex, index, ChatData.tips);
                                this.textPanel = new ScrollableTextPanel("", message, this.dialogX, this.dialogY, 6);
                                // Closing a tip sends command 21, which adds quizReward points.
                                this.textPanel.setCenterCommand(new Command2(21, MapScreen.playIconSmall, MapScreen.playIcon));
                                this.textPanel.setCommandListener(this);
                                ScreenManager.getInstance().show(this.textPanel);
                            }
                            // Counts the chat whether it was a quiz or a tip.
                            this.chatsOpened++;
                        } else {
                            showPickOtherDialog();
                        }
                        break;
                }
                break;
            case 1:
                // Leaving turns the points into level at two per point. For example, lives of 40
                // adds 80 to the level before saving.
                this.newLevel = this.playerData.getLevel(this.girlIndex) + this.playerData.lives * 2;
                this.playerData.setLevel(this.girlIndex, this.newLevel);
                this.playerData.save();
                // This girl's message becomes the day prefix followed by levelIndex + 1.
                this.messages[this.girlIndex] = new StringBuffer(String.valueOf(ChatData.dayPrefix)).append(MapScreen.levelIndex + 1).toString();
                saveMessages();
                // The bonus item is granted only when lives is at least 80, a roll of 0–99 comes
                // in under 30, record 17 is absent, and GameData.getFreeSlots() is not negative.
                // Otherwise the player leaves straight away.
                if (this.playerData.lives < 80 || RandomUtil.nextInt(100) >= 30 || RecordStore2.hasRecord(GameData.mainStore, 17) || GameData.getFreeSlots() < 0) {
                    ScreenManager.getInstance().navigate(12, 6);
                } else {
                    // Writing record 17 marks the bonus as given, so the check above refuses it on
                    // every later exit.
                    RecordStore2.writeRecord(GameData.mainStore, 17, new byte[2]);
                    RecordStore2.commit(GameData.mainStore);
                    SoundManager.playSound(2);
                    final MessageBox box = new MessageBox(1, "Vật phẩm", "Bạn đã nhận được 1 vật phẩm. Bạn có muốn mở vật phẩm ngay không? (Tham khảo giá tại http://store.example.)");
                    box.setCommandListener(this);
                    box.setLeftCommand(new Command2(-10, MapScreen.yesIconSmall, MapScreen.yesIcon));
                    box.setCenterCommand(new Command2("    ", -10, true));
                    box.setRightCommand(new Command2(-12, MapScreen.cancelIconSmall, MapScreen.cancelIcon));
                    ScreenManager.getInstance().show(box);
                }
                break;
            case 2:
            case 9:
                ScreenManager.getInstance().closeDialog();
                break;
            case 5:
                // Opens the shop with a snapshot overlay. captureSnapshot needs shopScreen set, so
                // the shop is created first.
                this.snapshotShowing = true;
                this.shopScreen = new ShopScreen(this.playerData);
                this.shopScreen.setCommandListener(this);
                captureSnapshot();
                ScreenManager.getInstance().show(this.shopScreen);
                break;
            case 6:
                // Confirm from an item menu. With nothing selected, it offers the shop through
                // command 5 on yes.
                if (this.giftMenu.getSelectedCount() <= 0) {
                    final MessageBox box = new MessageBox(1, "Chú ý", "Hiện tại bạn không có quà trong giỏ, bạn có muốn mua để tặng quà cho bạn gái không?");
                    box.setCommandListener(this);
                    box.setLeftCommand(new Command2(5, MapScreen.yesIconSmall, MapScreen.yesIcon));
                    box.setCenterCommand(new Command2("   ", 5, true));
                    box.setRightCommand(new Command2(9, MapScreen.cancelIconSmall, MapScreen.cancelIcon));
                    ScreenManager.getInstance().show(box);
                } else if (this.giftMenu.consumeSelected()) {
                    SoundManager.playSound(2);
                    switch (this.giftMenu.getSelectedItemId()) {
                        // Gift items 0, 1 and 2 add 10, 20 and 40 points and use up the gift turn.
                        // If the item id equals LevelTable.kinds[bgIndex],
                        // LevelTable.widths[giftIndex] is added too. A hint panel then shows.
                        case 0:
                            this.giftsGiven++;
                            this.playerData.lives += 10;
                            if (LevelTable.kinds[this.bgIndex] == this.giftMenu.getSelectedItemId()) {
                                this.playerData.lives += LevelTable.widths[this.giftIndex];
                            }
                            final ScrollableTextPanel notice = new ScrollableTextPanel(ChatData.profiles[this.girlIndex][0], this.playerData.getHint(this.girlIndex, this.playerData.getProgress(this.girlIndex)), this.dialogX, this.dialogY, 0);
                            notice.setCenterCommand(new Command2(9, MapScreen.playIconSmall, MapScreen.playIcon));
                            notice.setCommandListener(this);
                            ScreenManager.getInstance().show(notice);
                            break;
                        case 1:
                            this.giftsGiven++;
                            this.playerData.lives += 20;
                            if (LevelTable.kinds[this.bgIndex] == this.giftMenu.getSelectedItemId()) {
                                this.playerData.lives += LevelTable.widths[this.giftIndex];
                            }
                            final ScrollableTextPanel notice2 = new ScrollableTextPanel(ChatData.profiles[this.girlIndex][0], this.playerData.getHint(this.girlIndex, this.playerData.getProgress(this.girlIndex)), this.dialogX, this.dialogY, 0);
                            notice2.setCenterCommand(new Command2(9, MapScreen.playIconSmall, MapScreen.playIcon));
                            notice2.setCommandListener(this);
                            ScreenManager.getInstance().show(notice2);
                            break;
                        case 2:
                            this.giftsGiven++;
                            this.playerData.lives += 40;
                            if (LevelTable.kinds[this.bgIndex] == this.giftMenu.getSelectedItemId()) {
                                this.playerData.lives += LevelTable.widths[this.giftIndex];
                            }
                            final ScrollableTextPanel notice3 = new ScrollableTextPanel(ChatData.profiles[this.girlIndex][0], this.playerData.getHint(this.girlIndex, this.playerData.getProgress(this.girlIndex)), this.dialogX, this.dialogY, 0);
                            notice3.setCenterCommand(new Command2(9, MapScreen.playIconSmall, MapScreen.playIcon));
                            notice3.setCommandListener(this);
                            ScreenManager.getInstance().show(notice3);
                            break;
                        // Item 4 helps only in mood 1 and item 5 only in mood 0, adding 20 and 25
                        // points. In any other mood the item is used up with no gain.
                        case 4:
                            if (this.moodLevel == 1) {
                                this.playerData.lives += 20;
                            }
                            ScreenManager.getInstance().closeDialog();
                            break;
                        case 5:
                            if (this.moodLevel == 0) {
                                this.playerData.lives += 25;
                            }
                            ScreenManager.getInstance().closeDialog();
                            break;
                    }
                }
                break;
            case 7:
                // Quiz answered. The cursor moves to the next pick, the intro animation replays,
                // and points go up or down by quizReward. The dialog's key is then switched to
                // command 9 so the next press closes it.
                this.pickCursor++;
                this.sceneIntro = true;
                this.sceneTimer = 0;
                if (this.quizDialog.isCorrect()) {
                    this.quizDialog.showPrimaryHint();
                    this.playerData.lives += this.quizReward;
                } else {
                    this.quizDialog.showSecondaryHint();
                    this.playerData.lives -= this.quizReward;
                }
                this.quizDialog.setCenterCommand(new Command2(9, MapScreen.playIconSmall, MapScreen.playIcon));
                break;
            case 21:
                this.playerData.lives += this.quizReward;
                ScreenManager.getInstance().closeDialog();
                break;
            case 26:
                // Bonus command: playerData schedules its bonus, and the dialog closes.
                this.playerData.scheduleBonus();
                ScreenManager.getInstance().closeDialog();
                break;
        }
        syncMood();
    }

    /**
     * Renders the shop into an offscreen image of this screen's size. paint centers it on top
     * while snapshotShowing is true.
     */
    public void captureSnapshot() {
        this.snapshotImage = Image.createImage(this.width, this.height);
        final Graphics graphics = this.snapshotImage.getGraphics();
        this.shopScreen.paint(graphics);
    }

    /**
     * Refusal used when an action's once-per-date limit is spent. It plays sound 5, and the box's
     * OK sends command 2, which closes it.
     */
    public void showPickOtherDialog() {
        SoundManager.playSound(5);
        final MessageBox box = new MessageBox(new Command2(2, MapScreen.yesIconSmall, MapScreen.yesIcon), "Bạn hãy chọn hành động khác.", 1, "Chú ý");
        box.setCommandListener(this);
        ScreenManager.getInstance().show(box);
    }
}
