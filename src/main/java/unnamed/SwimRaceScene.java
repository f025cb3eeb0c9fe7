/*
 * Runs a swimming race minigame with a state machine: a count-in (state 3) leads to the race
 * (state 0), which ends in a win animation (state 1) or a lose animation (state 2). During the
 * race an indicator sweeps along a bar. Each press or tap is judged by the indicator's position
 * and sets the player's step, which decides how often advanceBar moves the player one pixel right,
 * while two rivals move one pixel every count frames each. update and paint both switch on state,
 * and setState resets what each state needs. Coin counts live in record 1 of the main store, and
 * spending slot 5 gives a timed speed bonus.
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SwimRaceScene extends BaseScreen implements CommandListener {


    /**
     * Player's swimmer. advanceBar moves it and the indicator presses change its step.
     */
    protected Player pointerReel;
    /**
     * The two rival swimmers made by createReels; one reaching the finish first means a loss.
     */
    protected RivalSwimmer[] reels;
    PoolScene playfield;
    /**
     * Finish x: a swimmer arrives when x + width - 50 reaches it.
     */
    private int rightEdge;


    /**
     * Pixels each half of the lose image moves per frame; it grows by one each frame, so the
     * halves speed up.
     */
    private int flyStep = 20;
    private int leftX;
    private int rightX;
    private int topY;
    private int centerX;
    /**
     * Slice positions and fall speeds for the second phase of the lose animation.
     */
    private int[] bounceX;
    private int[] bounceY;
    private int[] bounceVelocity;
    /**
     * Source rectangles of the four lose-image slices that fall apart.
     */
    private Rect[] sliceRects;
    /**
     * Pointer input is ignored while either flag is set.
     */
    public boolean inputBlocked = false;
    public boolean showingResult = false;
    public boolean outcomeAnnounced = false;
    public boolean bounceDone = false;


    public int coinX;
    public int coinY;
    /**
     * Six counts read from record 1; only slot 5 is used here, as the coins spent on the speed
     * bonus.
     */
    private int[] coinCounts;
    /**
     * 0 race, 1 win animation, 2 lose animation, 3 count-in.
     */
    public int state;
    public PlayerData gameData;
    private Image coinIcon;
    public TextStyle audio;
    /**
     * Defaults to 3 and is overridden by record 5; it is passed to the rivals and indexes the gold
     * reward.
     */
    protected int difficulty;


    /**
     * A spent coin adds comboBonus 10 to the player's step for comboDuration race frames.
     */
    private int comboDuration = 100;
    private int comboTimer;
    private int comboBonus = 0;

    public boolean comboActive = false;

    /**
     * Select which third of textImage is drawn as the hit label; cleared 15 frames after a press.
     */
    public boolean leftHit = false;
    public boolean centerHit = false;
    public boolean rightHit = false;
    /**
     * Allows one judged press per sweep; cleared when the indicator restarts.
     */
    public boolean stopped = false;


    protected Image barImage;
    protected Image reelImage;
    protected Image textImage;
    protected Image poolImage;

    protected int barX;
    protected int barY;
    protected int indicatorX;
    protected int indicatorY;
    protected int indicatorStep;

    /**
     * Sweep length in pixels; indicatorStep is a 25th of it per frame.
     */
    protected int barSpan;
    /**
     * Frames in the current sweep; at 28 the indicator jumps back to the start.
     */
    protected int turnCounter;

    /**
     * Judge zones measured from barX: a left part below 94, a middle part from 94 to 110, a fast
     * part from 110 to 117, and an end part split at 131.
     */
    protected int leftZone;
    protected int midZone;
    protected int rightZone;
    protected int spinDuration;

    protected int reelWidth;
    protected int stopZone;
    protected int edgeZone;
    protected int stepSize;
    /**
     * Frames between one-pixel player moves, 25 / step; values of 0 and 1 both move every frame.
     */
    protected int stepDelay;
    protected int stepTimer;
    /**
     * reelFrames counts frames per rival toward its next one-pixel move; reelCounters only
     * supplies the rival count for the sweep reset.
     */
    protected int[] reelCounters;
    protected int[] reelFrames;


    TileAnimation barSprite;
    TileAnimation indicatorSprite;
    TileAnimation effectSprite;

    private int textX;
    private int textY;


    /**
     * Digit shown during the count-in, counting down from 3.
     */
    private int repeatCount = 3;


    private Image countImage;
    private Image loseImage;
    /**
     * Frames of the current digit: drawn while below 10 and switched at 26, so each digit blinks
     * once.
     */
    private int countFrame;
    /**
     * Frames the halves have rested at the centre; at 10 the slices start to fall.
     */
    private int bounceCount;
    /**
     * Frames since the last press; drives the hiding of the label and the speed decay.
     */
    private int hitTimer;
    /** Set by the constructor; nothing in this code reads it. */
    boolean pointerEnabled;

    public SwimRaceScene() {

        this.gameData = new PlayerData();
        this.gameData.load();
        this.playfield = new PoolScene(0, 0);

        // Images come first because the bar geometry, the zones and the lose animation all read
        // their sizes.
        loadImages();


        this.audio = new TextStyle();

        loadProgress();


        this.pointerEnabled = true;

        // Rivals use playfield lanes 0 and 1 and the player uses lane 2, all shifted 30 pixels
        // left.
        createReels();
        if (this.reels != null)
            for (int i = 0; i < this.reels.length; i++) {

                if (this.reels[i] != null) {
                    this.playfield.addObject(this.reels[i]);
                }
            }
        this.playfield.setTarget(this.pointerReel);
        if (this.reels != null) {
            this.reelCounters = new int[this.reels.length];
            this.reelFrames = new int[this.reels.length];
        }


        // Finish line is the right side of the playfield area.
        this.rightEdge = (this.playfield.areaBounds.x + this.playfield.areaBounds.width);


        this.coinX = 0;
        this.coinY = 0;


        this.spinDuration = 78;

        this.reelWidth = 256;

        // The race opens with the count-in.
        setState(3);


        this.stepSize = 4;
        // Starting step is speed + 4; with a speed of 1 that is 5, so stepDelay 25 / 5 moves the
        // player every 5 frames. step must stay above zero for the division.
        this.pointerReel.step = (this.pointerReel.speed + this.stepSize);


        this.stepDelay = (25 / this.pointerReel.step);

        this.turnCounter = 0;

        this.sliceRects = new Rect[4];


        sliceRects[0] = new Rect(0, 0, 35, 49);
        sliceRects[1] = new Rect(35, 0, 47, 49);
        sliceRects[2] = new Rect(81, 0, 47, 49);
        sliceRects[3] = new Rect(128, 0, 51, 49);

        // Unequal start speeds make the slices spread as they fall.
        this.bounceVelocity = new int[]{3, 5, 2, 4};


        // Win animation: a 6-by-1 strip centred on screen, played once through the listed frames
        // at delay 2; updateEffect waits for its end.
        this.effectSprite = new TileAnimation(ImageLoader.loadImage("/graphics/effect/st"), 6, 1);
        this.effectSprite.setPosition((screenWidth - this.effectSprite.getFrameWidth()) / 2, (screenHeight - this.effectSprite.getFrameHeight()) / 2);
        this.effectSprite.setFrames(new int[]{0, 1, 2, 3, 2, 3, 4, 4, 5, 5, 5, 5});
        this.effectSprite.setDelay(2);
        this.effectSprite.setLoop(false);
        setCommandListener(null);
        SoundManager.resumeMusic();
    }

    public void onShow() {
        super.onShow();
        SoundManager.pauseSounds();
    }

    public void onHide() {
        super.onHide();
        SoundManager.resumeMusic();
    }


    /**
     * Reads six 4-byte ints from record 1 when it exists; otherwise all counts stay 0.
     */
    public void loadProgress() {
        this.coinCounts = new int[6];
        byte[] data;
        int offset;
        if (RecordStore2.hasRecord(GameData.mainStore, 1)) {
            data = RecordStore2.readRecord(GameData.mainStore, 1);
            offset = 0;

            for (int i = 0; i < this.coinCounts.length; i++) {
                this.coinCounts[i] = ByteUtil.readInt(data, offset);
                offset += 4;
            }
        }
    }

    /**
     * Writes the six counts as 24 bytes into record 1 and commits them; the 999-byte buffer only
     * holds them.
     */
    public void saveProgress() {

        byte[] data = new byte[999];
        int offset = 0;


        for (int i = 0; i < this.coinCounts.length; i++) {
            byte[] temp = ByteUtil.toBytes(this.coinCounts[i]);
            System.arraycopy(temp, 0, data, offset, 4);
            offset += 4;
        }


        RecordStore2.writeRecord(GameData.mainStore, 1, data, 0, offset);
        RecordStore2.commit(GameData.mainStore);
    }


    public void createReels() {
        this.difficulty = 3;

        if (RecordStore2.hasRecord(GameData.mainStore, 5)) {
            this.difficulty =
                    ByteUtil.readInt(RecordStore2.readRecord(GameData.mainStore, 5), 0);
        }


        this.reels = new RivalSwimmer[2];
        for (int i = 0; i < this.reels.length; i++) {
            this.reels[i] = new RivalSwimmer("/graphics/sw/cpc", this.difficulty);
            this.reels[i].setPosition(this.playfield.xPositions[i] - 30, this.playfield.yPositions[i]);
            this.reels[i].setState(0);
        }
        this.pointerReel = new Player("/graphics/sw/cpl");
        this.pointerReel.setPosition(this.playfield.xPositions[2] - 30, this.playfield.yPositions[2]);
        this.pointerReel.setState(0);
    }


    /**
     * Entering state 0 unblocks input, state 1 blocks it, and state 2 marks a result shown and
     * sets up the lose animation.
     */
    public void setState(int st) {
        this.state = st;

        switch (this.state) {
            case 0:
                this.showingResult = false;
                this.inputBlocked = false;
                SoundManager.playSound(14);
                break;
            case 1:
                SoundManager.playSound(16);
                this.bounceCount = 0;
                this.inputBlocked = true;
                break;
            case 2:
                SoundManager.playSound(10);
                this.bounceCount = 0;
                this.showingResult = true;
                // The left half starts fully off the left edge and the right half at the right
                // edge. Both fly toward centerX, with the image bottom at mid-screen.
                this.leftX = (-this.loseImage.getWidth() / 2);
                this.rightX = screenWidth;
                this.centerX = (screenWidth / 2);
                this.topY = (screenHeight / 2 - this.loseImage.getHeight());
                this.bounceY = new int[]{this.topY, this.topY, this.topY, this.topY};
                break;
            case 3:
                SoundManager.playSound(3);
                break;
        }
    }


    public void loadImages() {
        this.coinIcon = ImageLoader.loadImage("/graphics/shop/s5");


        this.reelImage = ImageLoader.loadImage("/graphics/sw/b");


        this.barImage = ImageLoader.loadImage("/graphics/sw/bar");


        this.textImage = ImageLoader.loadImage("/graphics/text/sw");

        this.countImage = ImageLoader.loadImage("/graphics/text/nbcount");

        this.poolImage = ImageLoader.loadImage("/graphics/sw/bgpool");

        this.loseImage = ImageLoader.loadImage("/graphics/bx/lose");

        this.indicatorSprite = new TileAnimation(this.reelImage, 1, 2);
        this.indicatorSprite.setDelay(3);
        this.barSprite = new TileAnimation(this.barImage, 2, 1);
        this.barSprite.setDelay(5);

        this.barX = ((screenWidth - this.barImage.getWidth()) / 2);
        this.barY = (screenHeight - 40);

        this.indicatorX = (this.barX + 3);
        this.indicatorY = (this.barY + 3);

        this.barSpan = (this.barImage.getWidth() - this.reelImage.getWidth() / 2);
        this.indicatorStep = (this.barSpan / 25);

        this.barSprite.setPosition(this.barX, this.barY);
        this.indicatorSprite.setPosition(this.indicatorX, this.indicatorY);

        this.leftZone = this.barX;
        this.midZone = (this.barX + 94);
        this.rightZone = (this.barX + 110);

        this.edgeZone = (this.barX + 117);
        this.stopZone = (this.barX + 131);
    }

    public void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);


        this.playfield.render(g);
        switch (this.state) {
            // The race view draws the bar, the indicator and the coin counter, plus the hit label
            // for the active flag, each label a third of textImage high.
            case 0:
                paintSlots(g);
                if (leftHit) {
                    g.drawRegion(textImage, 0, 0, textImage.getWidth(), textImage.getHeight() / 3,
                            0, textX, textY, 20);
                }
                if (centerHit) {
                    g.drawRegion(textImage, 0, textImage.getHeight() / 3, textImage.getWidth(), textImage.getHeight() / 3,
                            0, textX, textY, 20);
                }

                if (rightHit) {
                    g.drawRegion(textImage, 0, 2 * textImage.getHeight() / 3, textImage.getWidth(), textImage.getHeight() / 3,
                            0, textX, textY, 20);
                }

                break;
            case 1:
                paintEffect(g);
                break;
            case 2:
                // Before bounceDone the two halves are drawn; after it, the four slices at their
                // falling positions.
                if (!this.bounceDone) {
                    g.drawRegion(this.loseImage, 0, 0, this.loseImage.getWidth() / 2, this.loseImage.getHeight(), 0, this.leftX, this.topY, 20);
                    // phai
                    g.drawRegion(this.loseImage, this.loseImage.getWidth() / 2, 0, this.loseImage.getWidth() / 2, this.loseImage.getHeight(), 0, this.rightX, this.topY, 20);
                } else {
                    for (int i = 0; i < this.sliceRects.length; i++) {
                        g.drawRegion(this.loseImage, this.sliceRects[i].x, this.sliceRects[i].y,
                                this.sliceRects[i].width, this.sliceRects[i].height,
                                0, this.bounceX[i], this.bounceY[i], 20);
                    }
                }
                break;

            case 3:
                if (countFrame < 10) {
                    // countImage holds ten digits side by side; with repeatCount 3 the region
                    // starts at 3/10 of its width, and its top-left corner sits at the screen
                    // centre.
                    g.drawRegion(countImage, repeatCount * countImage.getWidth() / 10, 0, countImage.getWidth() / 10, countImage.getHeight(),
                            0, screenWidth / 2, screenHeight / 2, 20);
                }
                break;
        }
    }


    public void paintEffect(Graphics g) {
        this.effectSprite.draw(g, 0, 0);
    }


    public void paintSlots(Graphics g) {
        g.drawImage(this.coinIcon, this.coinX, this.coinY, 20);
        TextRenderer.drawText(g, TextRenderer.defaultFont, "x " + this.coinCounts[5], this.coinX,
                this.coinY + this.coinIcon.getHeight(), screenWidth, 20, 0);


        this.barSprite.draw(g, 0, 0);


        this.indicatorSprite.draw(g, 0, 0);
    }


    public void update() {
        switch (this.state) {
            case 0:
                updateSpin();
                break;
            case 1:
                updateEffect();

                break;
            case 2:
                updateLose();
                break;
            case 3:
                countFrame++;
                // Each digit lasts 26 frames: 3, 2 and 1 give 78 frames before the race starts,
                // with sound 3 at each change.
                if (countFrame >= 26) {
                    countFrame = 0;
                    if (repeatCount <= 1) {
                        setState(0);

                        break;
                    } else {
                        repeatCount--;
                        SoundManager.playSound(3);
                    }
                }
                break;
        }
    }


    public void updateEffect() {
        this.effectSprite.update();
        // The win dialog opens when curFrame equals lastFrame - 1, and the sprite is then
        // deactivated.
        if (effectSprite.curFrame == effectSprite.lastFrame - 1) {
            showWinDialog();
            effectSprite.setActive(false);
        }
    }

    /**
     * First the halves close in and rest for 10 frames. Then each slice falls with a speed that
     * grows by one per frame. The lose dialog is shown once slice 0 is more than 50 pixels below
     * the screen.
     */
    public void updateLose() {
        //rot xuong
        if (this.bounceDone) {
            for (int i = 0; i < this.bounceY.length; i++) {
                this.bounceY[i] += this.bounceVelocity[i];
                this.bounceVelocity[i]++;
            }
            if (this.bounceY[0] > screenHeight + 50) {
                showLoseDialog();

            }
            return;
        }
        leftX += flyStep;
        rightX -= flyStep;
        flyStep++;
        if (leftX > centerX - loseImage.getWidth() / 2 || rightX < centerX) {
            leftX = centerX - loseImage.getWidth() / 2;
            rightX = centerX;
            // Each slice keeps its place in the image, from the clamped left half. bounceY must
            // already exist from setState(2).
            bounceX = new int[]{leftX + sliceRects[0].x, leftX + sliceRects[1].x, leftX + sliceRects[2].x, leftX + sliceRects[3].x};
            bounceCount++;
            if (bounceCount >= 10) {
                bounceDone = true;
            }
        }
    }


    /**
     * Rivals are checked before the player, so a frame where both reach the finish counts as a
     * loss.
     */
    public void updateSpin() {
        this.playfield.update();
        this.indicatorSprite.update();
        this.barSprite.update();

        /*check qua*/
        if (this.reels != null) {
            for (int i = 0; i < this.reels.length; i++) {
                if (this.reels[i].getX() + this.reels[i].getWidth() - 50 >= this.rightEdge) {
                    setState(2);
                    return;
                }
            }
        }
        if (this.pointerReel.getX() + this.pointerReel.getWidth() - 50 >= this.rightEdge) {
            setState(1);
            return;
        }
        advanceBar();
        advanceReels();
        this.turnCounter += 1;
        hitTimer++;


        if (hitTimer >= 15) {
            leftHit = false;
            centerHit = false;
            rightHit = false;

        }
        // Without a press for 25 frames, stepSize drops to 1 and only speed and any active bonus
        // remain, so the player slows down.
        if (hitTimer >= 25) {
            hitTimer = 0;
            this.stepSize = 1;
            this.pointerReel.step = (this.pointerReel.speed + this.stepSize + this.comboBonus);

            this.stepDelay = (25 / this.pointerReel.step);
            this.stepTimer = 0;

        }

        // The hit label rises 2 pixels per frame.
        textY -= 2;


        // After 28 frames the sweep restarts: rivals recompute their steps for 25, their frame
        // counters reset, the indicator returns to barX + 3 and a new press is allowed.
        if (this.turnCounter >= 28) {
            if (this.reelCounters != null) {
                for (int i = 0; i < this.reelCounters.length; i++) {
                    this.reels[i].computeSteps(25);
                    this.reelFrames[i] = 0;
                }
            }

            this.indicatorX = (this.barX + 3);
            this.indicatorSprite.setX(this.indicatorX);

            this.stopped = false;
            this.turnCounter = 0;
        } else {

            this.indicatorX += this.indicatorStep;
            this.indicatorSprite.setX(this.indicatorX);
        }


        // The bonus lasts 100 race frames from the coin press, then drops to 0.
        if (this.comboActive) {

            this.comboTimer += 1;
            if (this.comboTimer >= this.comboDuration) {

                this.comboActive = false;
                this.comboTimer = 0;
                this.comboBonus = 0;


            }
        }
    }


    public void advanceBar() {
        // stepTimer counts up to stepDelay, so the player moves one pixel every stepDelay frames.
        this.stepTimer += 1;
        if (this.stepTimer >= this.stepDelay) {
            this.stepTimer = 0;

            this.pointerReel.setX(this.pointerReel.getX() + 1);
        }
    }


    public void advanceReels() {
        if (this.reels != null)
            for (int i = 0; i < this.reels.length; i++) {
                this.reelFrames[i] += 1;

                // Each rival moves one pixel every count frames, where count comes from the rival
                // itself.
                if (this.reelFrames[i] >= this.reels[i].count) {
                    this.reels[i].setX(this.reels[i].getX() + 1);

                    this.reelFrames[i] = 0;
                }
            }
    }


    public void onKeyReleased(int keyCode) {
        // Keys only act during the race, and the player object sees the key first.
        if (this.state != 0)
            return;

        this.pointerReel.onKeyPressed(keyCode);
        switch (keyCode) {
            case 95:
                if (this.stopped) return;
                // With d = indicatorX - barX: 0 < d < 94 or d >= 131 gives stepSize 4; 94 <= d <
                // 110 or 117 < d < 131 gives 10; 110 <= d < 117 gives 20 with sound 2. At d
                // exactly 117 no zone matches and the previous stepSize is kept.
                if (this.indicatorX > this.leftZone && this.indicatorX < this.midZone ||
                        this.indicatorX >= this.stopZone) {
                    this.stepSize = 4;
                    leftHit = true;
                    centerHit = false;
                    rightHit = false;

                } else if ((this.indicatorX >= this.midZone) && (this.indicatorX < this.rightZone) ||
                        (this.indicatorX > this.edgeZone) && (this.indicatorX < this.stopZone)) {
                    this.stepSize = 10;
                    centerHit = true;
                    leftHit = false;
                    rightHit = false;

                } else if ((this.indicatorX >= this.rightZone) && (this.indicatorX < this.edgeZone)) {
                    this.stepSize = 20;
                    SoundManager.playSound(2);
                    rightHit = true;
                    leftHit = false;
                    centerHit = false;

                }
                this.stepTimer = 0;
                // With speed 2 and no bonus, a fast hit gives step 22 and delay 1, while a slow
                // hit gives step 6 and delay 4.
                this.pointerReel.step = (this.pointerReel.speed + this.stepSize + this.comboBonus);
                this.stepDelay = (25 / this.pointerReel.step);
                this.hitTimer = 0;
                // The label starts just above the bar, centred on the indicator, and then rises.
                textY = barY - textImage.getHeight() / 3;
                textX = indicatorX - textImage.getWidth() / 2;
                stopped = true;


                break;
            case 142:
                // Spends one slot-5 coin and saves at once. The bonus enters step only at the next
                // press or speed decay.
                if (this.coinCounts[5] > 0) {
                    this.coinCounts[5] -= 1;
                    this.comboBonus = 10;
                    this.comboActive = true;
                    saveProgress();
                }

                break;
        }
    }


    public void onPointerPressed(int x, int y) {
        if (this.showingResult) return;
        if (this.inputBlocked) return;

        // A tap on the coin icon acts as key 142 and a tap anywhere else on screen acts as key 95.
        Rect coinArea = new Rect(this.coinX, this.coinY, this.coinIcon.getWidth(), this.coinIcon.getHeight());
        if (coinArea.contains(x, y)) {
            onKeyReleased(142);

        } else {

            Rect screenArea = new Rect(0, 0, screenWidth, screenHeight);
            if (screenArea.contains(x, y)) {
                onKeyReleased(95);
            }
        }
    }


    public void onCommand(int id, int sub) {

        switch (sub) {

            // Type 8 saves player data, including gold added by showWinDialog, then clears dialogs
            // and navigates with (17, 6).
            case 8:

                this.gameData.save();

                ScreenManager.getInstance().clearDialogs();
                ScreenManager.getInstance().navigate(17, 6);
                break;
        }
    }

    public void showWinDialog() {
        // The reward for the current difficulty is added here but saved only when onCommand type 8
        // runs.
        this.gameData.setGold(this.gameData.getGold() +
                ShopTable.goldRewards[this.difficulty]);

        MessageBox win = new MessageBox(new Command2(8, MapScreen.yesIconSmall, MapScreen.yesIcon),
                "Bạn đã chiến thắng, bạn nhận được số tiền thưởng : " +
                        GameData2.formatWithCommas(ShopTable.goldRewards[this.difficulty]),
                1, "Chú ý");

        win.setCommandListener(this);
        ScreenManager.getInstance().show(win);
    }


    public void showLoseDialog() {
        MessageBox lose = new MessageBox(new Command2(8, MapScreen.yesIconSmall, MapScreen.yesIcon),
                "Bạn đã thất bại. ",
                1, "Chú ý");
        lose.setCommandListener(this);
        ScreenManager.getInstance().show(lose);
        // The lose box is made modal after it is shown.
        lose.setModal(true);
    }
}
