/*
 * Full-screen phone dialog with three modes held in modalState: 0 lists the contacts, 1 shows a
 * call in progress, and 2 shows an incoming call with answer and deny buttons. Placing a call from
 * mode 0 (command 10) costs 5 energy, raises the called character's level by a stat-based bonus
 * and enters mode 1. Answering in mode 2 (command 11) gives the same bonus without the cost.
 * relayout drives the timers: mode 1 ends after ringLimit calls and either returns to the list or,
 * after an incoming call, saves and closes; mode 2 closes by itself after answerLimit calls.
 * Commands 9 and 17 save the player data and close the dialog.
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PhoneCallScreen extends MessageBox implements CommandListener {
    public Image phoneImage;
    public Image nameImage;
    public Image timeImage;
    public Image avatarSheet;
    public Image blackBarImage;
    public Image denyImage;
    public Image acceptImage;
    public Image endCallImage;
    public Image contactImage;
    public Image focusImage;
    private int phoneX;
    private int phoneY;
    private int portraitX;
    private int portraitY;
    private int denyX;
    private int denyY;
    private int acceptX;
    private int acceptY;
    private int endCallX;
    private int endCallY;
    /**
     * Number of relayout calls a mode-1 call lasts; it also bounds the time-strip frame, since
     * ringCounter / 25 then only gives 0, 1 or 2.
     */
    private int ringLimit = 55;
    private int ringCounter;
    /**
     * Number of relayout calls mode 2 waits for an answer before the dialog closes without saving.
     */
    private int answerLimit = 200;
    private int answerCounter;
    public String[] displayNames;
    public String[] characterNames;
    /**
     * Contact rows all share one x, and row i sits at phoneY + 80 + i × (focus image height + 2).
     */
    private int[] portraitXs;
    private int[] portraitYs;
    /**
     * For each slot, the character id in it or -1 when the slot is empty; taken from
     * gameState.slotLevels.
     */
    private int[] characterIds;
    /**
     * selectedIndex is a slot from 0 to 2; selectedGirl is the character id in that slot, used to
     * index the images, the name strip and the level.
     */
    public int selectedIndex;
    public int selectedGirl;
    public Command2 callCommand;
    public Command2 closeCommand;
    public Command2 answerCommand;
    public Command2 okCommand;
    public Command2 declineCommand;
    public Command2 endCallCommand;
    private PlayerData gameState;
    private TextStyle normalText;
    private TextStyle highlightText;
    /**
     * Indexed by character id rather than slot, so ids must be 0 to 2; a character in no slot
     * keeps a null entry.
     */
    private Image[] bodyImages;
    private Image[] headImages;
    /**
     * Screen rectangle of the phone's display, fixed at 135 by 202 at offset (7, 45) inside the
     * phone image; paintBox clips to it and the buttons are placed from it.
     */
    private Rect phoneBounds;
    public int modalState;
    /**
     * Set on entering mode 2, so the call that follows an answer ends by closing the dialog
     * instead of going back to the list.
     */
    private boolean endOnTimeout = false;

    public PhoneCallScreen(PlayerData gameState) {
        super(1);
        this.width = Config.screenWidth;
        this.height = Config.screenHeight;
        this.x = 0;
        this.y = 0;
        this.phoneImage = ImageLoader.loadImage("/graphics/home/phone");
        this.nameImage = ImageLoader.loadImage("/graphics/home/name");
        this.timeImage = ImageLoader.loadImage("/graphics/home/time");
        this.avatarSheet = ImageLoader.loadImage("/graphics/girl/girlavatar");
        this.blackBarImage = ImageLoader.loadImage("/graphics/home/blackbar");
        this.denyImage = ImageLoader.loadImage("/graphics/home/deny");
        this.endCallImage = ImageLoader.loadImage("/graphics/home/endcall");
        this.acceptImage = ImageLoader.loadImage("/graphics/home/accept");
        this.contactImage = ImageLoader.loadImage("/graphics/home/contact");
        this.focusImage = ImageLoader.loadImage("/graphics/home/focusphone");
        this.normalText = new TextStyle();
        // 16777215 is 0xFFFFFF, white, used for the selected contact's name.
        this.highlightText = new TextStyle(16777215);
        // Centers the phone image on the screen; every other position is derived from phoneX and
        // phoneY.
        this.phoneX = (this.width - this.phoneImage.getWidth()) / 2;
        this.phoneY = (this.height - this.phoneImage.getHeight()) / 2;
        this.phoneBounds = new Rect(this.phoneX + 7, this.phoneY + 45, 135, 202);
        this.portraitXs = new int[3];
        for (int i = 0; i < this.portraitXs.length; i++) {
            this.portraitXs[i] = this.phoneX + 10;
        }
        this.portraitYs = new int[3];
        for (int i2 = 0; i2 < this.portraitYs.length; i2++) {
            this.portraitYs[i2] = this.phoneY + 80 + (this.focusImage.getHeight() + 2) * i2;
        }
        this.gameState = gameState;
        this.characterNames = gameState.names;
        this.characterIds = gameState.slotLevels;
        this.displayNames = new String[3];
        // Slots holding -1 get no display name and keep null.
        for (int i3 = 0; i3 < this.characterIds.length; i3++) {
            if (this.characterIds[i3] != -1) {
                this.displayNames[i3] = ChatData.profiles[this.characterIds[i3]][0];
            }
        }
        this.bodyImages = new Image[3];
        for (int i4 = 0; i4 < this.bodyImages.length; i4++) {
            if (this.characterIds[i4] != -1) {
                // Images load only for occupied slots, so only characters present in a slot can be
                // shown in a call.
                this.bodyImages[this.characterIds[i4]] = ImageLoader.loadImage(new StringBuffer().append("/graphics/girl/g").append(this.characterIds[i4]).append("/body").append(2).append("_").append(this.characterIds[i4]).toString());
            }
        }
        this.headImages = new Image[3];
        for (int i5 = 0; i5 < this.headImages.length; i5++) {
            if (this.characterIds[i5] != -1) {
                this.headImages[this.characterIds[i5]] = ImageLoader.loadImage(new StringBuffer().append("/graphics/girl/g").append(this.characterIds[i5]).append("/head").append(1).append("_").append(this.characterIds[i5]).toString());
            }
        }
        this.okCommand = new Command2(0, MapScreen.yesIconSmall, MapScreen.yesIcon);
        this.callCommand = new Command2(10, MapScreen.callIconSmall, MapScreen.callIcon);
        this.closeCommand = new Command2(9, MapScreen.cancelIconSmall, MapScreen.cancelIcon);
        this.answerCommand = new Command2("    ", 11, true);
        this.declineCommand = new Command2("    ", 17, true);
        this.endCallCommand = new Command2("      ", 9, true);
        // The deny button sits at the display's right edge less 2 pixels, and each button's y is
        // raised by half the amount it is taller than the bottom bar, which centers it on the bar;
        // a bar 20 high and a button 30 high puts the button 5 pixels above the bar's top.
        this.denyX = (this.phoneBounds.x + this.phoneBounds.width) - this.denyImage.getWidth();
        this.denyX -= 2;
        this.denyY = (this.phoneBounds.y + this.phoneBounds.height) - this.blackBarImage.getHeight();
        this.denyY -= (this.denyImage.getHeight() - this.blackBarImage.getHeight()) / 2;
        this.acceptX = this.phoneBounds.x + 4;
        this.acceptY = (this.phoneBounds.y + this.phoneBounds.height) - this.blackBarImage.getHeight();
        this.acceptY -= (this.acceptImage.getHeight() - this.blackBarImage.getHeight()) / 2;
        // The end-call button is centered across the display's width.
        this.endCallX = this.phoneBounds.x + ((this.phoneBounds.width - this.endCallImage.getWidth()) / 2);
        this.endCallY = (this.phoneBounds.y + this.phoneBounds.height) - this.blackBarImage.getHeight();
        this.endCallY -= (this.endCallImage.getHeight() - this.blackBarImage.getHeight()) / 2;
        setCommandListener(null);
        setCommandListener(this);
        // The dialog opens on the contact list with close on the right and call on the left.
        setState(0);
    }

    @Override
    protected void relayout() {
        super.relayout();
        // Counters only advance in modes 1 and 2, and each resets to 0 when it fires.
        switch (this.modalState) {
            case 1:
                this.ringCounter++;
                if (this.ringCounter > this.ringLimit) {
                    this.ringCounter = 0;
                    // The flag is cleared before onCommand(0, 9) so it does not carry into a later
                    // call; command 9 saves and closes.
                    if (this.endOnTimeout) {
                        this.endOnTimeout = false;
                        onCommand(0, 9);
                        return;
                    }
                    setState(0);
                    return;
                }
                return;
            case 2:
                this.answerCounter++;
                if (this.answerCounter > this.answerLimit) {
                    this.answerCounter = 0;
                    // An unanswered incoming call closes the dialog without saving.
                    ScreenManager.getInstance().closeDialog();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void setState(int state) {
        this.modalState = state;
        switch (this.modalState) {
            case 0:
                setRightCommand(this.closeCommand);
                setLeftCommand(this.callCommand);
                break;
            case 1:
                // Sound 15 plays at the start of a placed or answered call.
                SoundManager.playSound(15);
                switch (this.selectedGirl) {
                    case 1:
                        // The portrait is right-aligned within the display width measured from
                        // phoneX, with character 1 shifted a further 20 pixels; its top sits two
                        // thirds down the display, and paintBox draws the head above it.
                        this.portraitX = (this.phoneX + (this.phoneBounds.width - this.bodyImages[this.selectedGirl].getWidth())) + 20;
                        break;
                    default:
                        this.portraitX = this.phoneX + (this.phoneBounds.width - this.bodyImages[this.selectedGirl].getWidth());
                        break;
                }
                this.portraitY = this.phoneBounds.y + ((this.phoneBounds.height * 2) / 3);
                // During a call only the centre end-call command remains.
                setLeftCommand(null);
                setRightCommand(null);
                setCenterCommand(this.endCallCommand);
                break;
            case 2:
                this.endOnTimeout = true;
                switch (this.selectedGirl) {
                    case 1:
                        this.portraitX = (this.phoneX + (this.phoneBounds.width - this.bodyImages[this.selectedGirl].getWidth())) + 20;
                        break;
                    default:
                        this.portraitX = this.phoneX + (this.phoneBounds.width - this.bodyImages[this.selectedGirl].getWidth());
                        break;
                }
                this.portraitY = this.phoneBounds.y + ((this.phoneBounds.height * 2) / 3);
                // The incoming call offers answer on the left and decline on the right.
                setLeftCommand(this.answerCommand);
                setRightCommand(this.declineCommand);
                break;
        }
    }

    /**
     * Returns a random character id other than except, or -1 if none fits after the retries. The
     * first pick maps a random slot through characterIds; the retries use the random number
     * directly, and a character in no slot, whose images were not loaded, does not fit. Only
     * those tests stop after four retries; a -1 pick keeps the loop going regardless of k.
     */
    public int pickOtherGirl(int except) {
        this.selectedGirl = this.characterIds[RandomUtil.nextInt(this.characterNames.length)];
        // retry a few times while the pick is empty or equals the excluded one
        for (int k = 0; this.selectedGirl == -1 || ((this.bodyImages[this.selectedGirl] == null || except == this.selectedGirl) && k < 4); k++) {
            this.selectedGirl = RandomUtil.nextInt(this.characterNames.length);
        }
        if (this.bodyImages[this.selectedGirl] == null || except == this.selectedGirl) {
            this.selectedGirl = -1;
        }
        return this.selectedGirl;
    }

    public void onCommand(int layer, int action) {
        // bonus stays 0 when selectedGirl is outside 0 to 2, so the level is set to its own value.
        int bonus = 0;
        switch (action) {
            case 9:
                // Closing always saves the player data first.
                this.gameState.save();
                ScreenManager.getInstance().closeDialog();
                break;
            case 10:
                // Below 5 energy a notice is shown and nothing is spent; its command 9 comes back
                // here and saves and closes.
                if (this.gameState.getEnergy() < 5) {
                    SoundManager.playSound(5);
                    MessageBox date = new MessageBox(1, "Chú ý", "Bạn không đủ năng lượng để thực hiện. Bạn có thể về nhà nghỉ ngơi hoặc sử dụng bánh kẹp để phục hồi năng lượng.");
                    date.setCommandListener(this);
                    date.setCenterCommand(new Command2(9, MapScreen.yesIconSmall, MapScreen.yesIcon));
                    ScreenManager.getInstance().show(date);
                    break;
                } else {
                    this.gameState.setEnergy(this.gameState.getEnergy() - 5);
                    switch (this.selectedGirl) {
                        case 0:
                            // Each character weighs the stats differently, and integer division by
                            // 100 drops the remainder; charm 50, strength 50 and intelligence 100
                            // give (100 + 100 + 900) / 100 = 11 for character 0, (400 + 50 + 500)
                            // / 100 = 9 for character 1 and (350 + 100 + 100) / 100 = 5 for
                            // character 2.
                            bonus = ((this.gameState.getCharm() * 2) + (this.gameState.getStrength() * 2) + (this.gameState.getIntelligence() * 9)) / 100;
                            break;
                        case 1:
                            bonus = ((this.gameState.getCharm() * 8) + (this.gameState.getStrength() * 1) + (this.gameState.getIntelligence() * 5)) / 100;
                            break;
                        case 2:
                            bonus = ((this.gameState.getCharm() * 7) + (this.gameState.getStrength() * 2) + (this.gameState.getIntelligence() * 1)) / 100;
                            break;
                    }
                    this.gameState.setLevel(this.selectedGirl, this.gameState.getLevel(this.selectedGirl) + bonus);
                    setState(1);
                    break;
                }
            case 11:
                // Answering applies the same bonus as placing a call but costs no energy.
                switch (this.selectedGirl) {
                    case 0:
                        bonus = ((this.gameState.getCharm() * 2) + (this.gameState.getStrength() * 2) + (this.gameState.getIntelligence() * 9)) / 100;
                        break;
                    case 1:
                        bonus = ((this.gameState.getCharm() * 8) + (this.gameState.getStrength() * 1) + (this.gameState.getIntelligence() * 5)) / 100;
                        break;
                    case 2:
                        bonus = ((this.gameState.getCharm() * 7) + (this.gameState.getStrength() * 2) + (this.gameState.getIntelligence() * 1)) / 100;
                        break;
                }
                this.gameState.setLevel(this.selectedGirl, this.gameState.getLevel(this.selectedGirl) + bonus);
                setState(1);
                break;
            case 17:
                // Declining saves and closes without any bonus.
                this.gameState.save();
                ScreenManager.getInstance().closeDialog();
                break;
        }
    }

    public void handleKey(int key) {
        // Keys only move the selection while the contact list is shown.
        if (this.modalState != 0) {
            return;
        }
        switch (key) {
            case 98:
                // 98 moves down and 99 up, wrapping over the 3 slots; navigateOrSkip calls
                // handleKey again with the same key while the new slot's name is "null", so empty
                // slots are passed over.
                this.selectedIndex = ((this.selectedIndex + 1) + 3) % 3;
                navigateOrSkip(key);
                break;
            case 99:
                this.selectedIndex = ((this.selectedIndex - 1) + 3) % 3;
                navigateOrSkip(key);
                break;
        }
        // selectedGirl is refreshed after every key that gets past the mode check, including keys
        // that do not move the selection.
        this.selectedGirl = this.characterIds[this.selectedIndex];
        System.out.println(new StringBuffer().append("id char  ").append(this.selectedGirl).toString());
    }

    public void onPointerPressed(int x, int y) {
        switch (this.modalState) {
            case 0:
                // A tap on the row already selected places the call, a tap on another occupied row
                // selects it, and a tap on an empty row does nothing.
                for (int i = 0; i < this.portraitXs.length; i++) {
                    if (new Rect(this.portraitXs[i], this.portraitYs[i], this.focusImage.getWidth(), this.focusImage.getHeight()).contains(x, y)) {
                        if (this.selectedIndex == i) {
                            onCommand(0, 10);
                            return;
                        } else if (!this.characterNames[i].equals("null")) {
                            this.selectedIndex = i;
                            this.selectedGirl = this.characterIds[this.selectedIndex];
                            return;
                        } else {
                            return;
                        }
                    }
                }
                return;
            case 1:
                if (new Rect(this.endCallX, this.endCallY, this.endCallImage.getWidth(), this.endCallImage.getHeight()).contains(x, y)) {
                    // Tapping end call puts the counter at the limit, so the next relayout's
                    // increment passes it and ends the call as a timeout would.
                    this.ringCounter = this.ringLimit;
                    return;
                }
                return;
            case 2:
                if (new Rect(this.acceptX, this.acceptY, this.acceptImage.getWidth(), this.acceptImage.getHeight()).contains(x, y)) {
                    onCommand(0, 11);
                    return;
                } else if (new Rect(this.denyX, this.denyY, this.denyImage.getWidth(), this.denyImage.getHeight()).contains(x, y)) {
                    onCommand(0, 17);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    public void navigateOrSkip(int key) {
        // An occupied slot puts the call command back on the left; an empty one moves again in the
        // same direction.
        if (this.characterNames[this.selectedIndex].equals("null")) {
            handleKey(key);
        } else {
            setLeftCommand(this.callCommand);
        }
    }

    @Override
    public void paintBackground(Graphics g) {
        ClipUtil.fillRect(g, 16777215, this.x, this.y, this.width, this.height);
        // Anchor 20 is Graphics.TOP | Graphics.LEFT, so every drawing position here is a top-left
        // corner.
        g.drawImage(this.phoneImage, this.phoneX, this.phoneY, 20);
    }

    @Override
    public void paintBox(Graphics g) {
        paintBackground(g);
        // All drawing for the mode is clipped to the display rectangle, and the clip goes back to
        // the full screen afterwards.
        ClipUtil.setClip(g, this.phoneBounds);
        switch (this.modalState) {
            case 0:
                g.drawImage(this.focusImage, this.phoneBounds.x, this.portraitYs[this.selectedIndex], 20);
                g.drawImage(this.contactImage, this.phoneBounds.x, this.phoneBounds.y, 20);
                // The selected name is drawn in white over the lower half of its row beside the
                // avatar, while each row's display name sits at the row top.
                TextRenderer.drawText(g, this.highlightText, this.characterNames[this.selectedIndex], this.portraitXs[this.selectedIndex] + (this.avatarSheet.getWidth() / 4) + 5, this.portraitYs[this.selectedIndex] + (this.avatarSheet.getHeight() / 2), this.width, this.avatarSheet.getHeight(), 0);
                for (int i = 0; i < this.characterNames.length; i++) {
                    if (!this.characterNames[i].equals("null")) {
                        // The avatar sheet holds four equal columns, and the column used is the
                        // character id.
                        g.drawRegion(this.avatarSheet, this.characterIds[i] * (this.avatarSheet.getWidth() / 4), 0, this.avatarSheet.getWidth() / 4, this.avatarSheet.getHeight(), 0, this.portraitXs[i], this.portraitYs[i], 20);
                        TextRenderer.drawText(g, this.normalText, this.displayNames[i], this.portraitXs[i] + (this.avatarSheet.getWidth() / 4) + 5, this.portraitYs[i], this.width, this.avatarSheet.getHeight(), 0);
                    }
                }
                break;
            case 1:
                g.drawImage(this.blackBarImage, this.phoneBounds.x, this.phoneBounds.y, 20);
                // The name strip holds three equal rows, and the row used is selectedGirl.
                g.drawRegion(this.nameImage, 0, this.selectedGirl * (this.nameImage.getHeight() / 3), this.nameImage.getWidth(), this.nameImage.getHeight() / 3, 0, this.phoneX + (this.phoneBounds.width - this.nameImage.getWidth()), (this.phoneBounds.y + (this.blackBarImage.getHeight() / 2)) - (this.nameImage.getHeight() / 3), 20);
                // The time strip holds four equal rows; mode 1 steps through rows 0 to 2 with
                // ringCounter / 25 (0–24 row 0, 25–49 row 1, 50–55 row 2), while mode 2 shows row
                // 3 only.
                g.drawRegion(this.timeImage, 0, (this.ringCounter / 25) * (this.timeImage.getHeight() / 4), this.timeImage.getWidth(), this.timeImage.getHeight() / 4, 0, this.phoneBounds.x + ((this.phoneBounds.width - this.timeImage.getWidth()) / 2), (this.phoneBounds.y + this.blackBarImage.getHeight()) - (this.timeImage.getHeight() / 3), 20);
                g.drawImage(this.bodyImages[this.selectedGirl], this.portraitX, this.portraitY, 20);
                g.drawImage(this.headImages[this.selectedGirl], this.portraitX, this.portraitY - this.headImages[this.selectedGirl].getHeight(), 20);
                g.drawImage(this.blackBarImage, this.phoneBounds.x, ((this.phoneBounds.y + this.phoneBounds.height) - this.blackBarImage.getHeight()) - 0, 20);
                g.drawImage(this.endCallImage, this.endCallX, this.endCallY, 20);
                break;
            case 2:
                g.drawImage(this.blackBarImage, this.phoneBounds.x, this.phoneBounds.y, 20);
                g.drawRegion(this.nameImage, 0, this.selectedGirl * (this.nameImage.getHeight() / 3), this.nameImage.getWidth(), this.nameImage.getHeight() / 3, 0, this.phoneX + (this.phoneBounds.width - this.nameImage.getWidth()), (this.phoneBounds.y + (this.blackBarImage.getHeight() / 2)) - (this.nameImage.getHeight() / 3), 20);
                g.drawRegion(this.timeImage, 0, 3 * (this.timeImage.getHeight() / 4), this.timeImage.getWidth(), this.timeImage.getHeight() / 4, 0, this.phoneBounds.x + ((this.phoneBounds.width - this.timeImage.getWidth()) / 2), (this.phoneBounds.y + this.blackBarImage.getHeight()) - (this.timeImage.getHeight() / 3), 20);
                g.drawImage(this.bodyImages[this.selectedGirl], this.portraitX, this.portraitY, 20);
                g.drawImage(this.headImages[this.selectedGirl], this.portraitX, this.portraitY - this.headImages[this.selectedGirl].getHeight(), 20);
                g.drawImage(this.blackBarImage, this.phoneBounds.x, ((this.phoneBounds.y + this.phoneBounds.height) - this.blackBarImage.getHeight()) - 0, 20);
                g.drawImage(this.denyImage, this.denyX, this.denyY, 20);
                g.drawImage(this.acceptImage, this.acceptX, this.acceptY, 20);
                break;
        }
        ClipUtil.setClip(g, ClipUtil.screenClip);
    }
}
