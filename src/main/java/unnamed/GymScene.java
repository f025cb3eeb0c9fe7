/*
 * Runs the gym training session as a state machine that update, paint and key or pointer input
 * drive together. The constructor loads the art, lays out the bar, slider and scoring zones
 * relative to barX, and enters state 1. From then on, update advances per-tick timers and calls
 * setState, which applies side effects when a state is entered. During the exercise the slider
 * sweeps along the bar, and each press scores by where sliderX lies, adding to the energy field.
 * Menu and message buttons return through onCommand by command id, which charges player energy,
 * shows tips, or saves and leaves.
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Training screen. State 1 waits a few ticks and then offers the menu. State 2 counts down a digit
 * from 3 to 0. State 3 runs the timed slider exercise. State 4 shows the stage gain on success,
 * and state 5 reports failure.
 */
public class GymScene extends BaseScreen implements CommandListener {

    /**
     * The player record is loaded in the constructor. The strength gain from setState(4) and the
     * energy charge from onCommand change it only in memory until onCommand case 1 calls save on
     * leaving.
     */
    public PlayerData player = new PlayerData();
    public TileAnimation gym;
    public TileAnimation bar;
    public TileAnimation slider;
    private Image backgroundImage;
    private Image iconImage;
    private Image hpImage;
    private Image numberImage;
    private Image addImage;
    private Image subIconImage;
    private Image lockImage;
    private Image countImage;
    private Image textImage;
    private Image shadowImage;
    private int backgroundX;
    private int backgroundY;
    private int iconX;
    private int iconY;
    private int barX;
    private int barY;
    /**
     * This is the session score, not the player's stored energy. Only handleKey raises it, capped
     * at 100, and state 5 resets it to 0. paint uses it to clip the hp bar width.
     */
    private int energy;
    /**
     * The exercise length in update ticks. updateTimeText also counts the remaining time down from
     * this value.
     */
    private int totalTicks = 200;
    /**
     * Divides travelWidth into per-tick steps. A sweep restarts once stepCounter reaches
     * sliderStep + 3, which is 33.
     */
    private int sliderStep = 30;
    private int stepCounter;
    private int elapsedTicks;
    private int sliderX;
    private int sliderY;
    private int travelWidth;
    private int stepWidth;
    /**
     * The five zone bounds are absolute x positions, all offsets from barX: great is [barX+109,
     * barX+116), good lies on either side up to barX+94 and barX+131, and anything else scores the
     * lowest.
     */
    private int zoneLeft;
    private int zoneGoodStart;
    private int zoneGreatStart;
    private int zoneGreatEnd;
    private int zoneGoodEnd;
    /**
     * Set by a press and cleared when the sweep restarts, so each sweep accepts at most one press.
     */
    private boolean sliding;
    /**
     * Exactly one of the three hit flags is set per scored press. Each flag picks one third of
     * swImage to draw, and all three are cleared 15 ticks later.
     */
    private boolean hitRowOne = false;
    private boolean hitRowTwo = false;
    private boolean hitRowThree = false;
    /**
     * Counts ticks since the last press. update clears the hit flags once it reaches 15.
     */
    private int feedbackTicks;
    private int swY;
    private int swX;
    private Image swImage;
    private int pointGain;
    private int textX;
    private int textY;
    private String timeText = "";
    /**
     * Never reset, so once it passes 5, re-entering state 1 through onCommand case 9 brings the
     * menu back on the next update.
     */
    private int introTicks;
    private TextMenu dialog;
    private OptionPicker choiceDialog;
    private CharacterPart animation;
    public int state;
    /**
     * Picks which cell of the count image is drawn. It starts at 3 and update lowers it once per
     * count period.
     */
    private int countdown = 3;
    private int countdownTicks;
    private int ticksPerCount = 25;
    private int[] idleFrames;
    private int[] pressPattern;
    NumberDisplay numberDisplay;
    /**
     * Set when the paid training entry is chosen. onCommand case 1 reads it to decide whether
     * leaving is allowed before level index 4.
     */
    private boolean trainingStarted = false;

    public GymScene() {

        this.player.load();
        this.backgroundImage = ImageLoader.loadImage("/graphics/menu/bg");
        // Builds the idle frame sequence {1, 0, 1, 0, 0}. update restores it after a press
        // animation finishes.
        int[] steps = new int[5];
        steps[0] = 1;
        steps[2] = 1;
        this.idleFrames = steps;
        // The frame sequence played on each press. It replaces idleFrames until curFrame reaches
        // lastFrame.
        this.pressPattern = new int[]{2, 2, 2};
        this.gym = new TileAnimation(ImageLoader.loadImage("/graphics/trainning/gym"), 1, 3);
        this.gym.setFrames(this.idleFrames);
        this.iconImage = ImageLoader.loadImage("/graphics/bx/icon");
        this.hpImage = ImageLoader.loadImage("/graphics/bx/hp");
        this.swImage = ImageLoader.loadImage("/graphics/text/sw");
        this.numberImage = ImageLoader.loadImage("/graphics/text/numberblue");
        this.countImage = ImageLoader.loadImage("/graphics/text/nbcount");
        this.addImage = ImageLoader.loadImage("/graphics/text/addyello");
        this.subIconImage = ImageLoader.loadImage("/graphics/iconplayer/subicon");
        this.lockImage = ImageLoader.loadImage("/graphics/text/lock");
        this.textImage = ImageLoader.loadImage("/graphics/text/txtstre");
        this.shadowImage = ImageLoader.loadImage("/graphics/menu/shadow");
        this.numberDisplay = new NumberDisplay(0, this.numberImage);
        this.animation = new CharacterPart(1, 1, 1, 0);
        // Places the character at the bottom-left edge. It is drawn only in state 1, behind the
        // menu.
        this.animation.setPosition(0, this.height - this.animation.bodyImage.getHeight());
        this.backgroundX = (this.screenWidth - this.backgroundImage.getWidth()) / 2;
        this.backgroundY = 0;
        this.iconX = 0;
        this.iconY = 0;
        this.gym.setPosition((this.screenWidth - this.gym.getFrameWidth()) / 2, (this.screenHeight - this.gym.getFrameHeight()) / 2);
        this.gym.setDelay(5);
        this.gym.setLoop(true);
        this.bar = new TileAnimation(ImageLoader.loadImage("/graphics/sw/bar"), 2, 1);
        this.slider = new TileAnimation(ImageLoader.loadImage("/graphics/sw/b"), 1, 2);
        // Centres the bar horizontally, 50 px above the screen bottom. The slider starts 3 px
        // inside the bar's top-left corner.
        this.barX = (this.screenWidth - this.bar.sheet.getWidth()) / 2;
        this.barY = this.screenHeight - 50;
        this.sliderX = this.barX + 3;
        this.sliderY = this.barY + 3;
        this.bar.setPosition(this.barX, this.barY);
        this.slider.setPosition(this.sliderX, this.sliderY);
        // The distance the slider can travel. For example, a 160 px bar and a 20 px slider sheet
        // give 160 - 6 - 10 = 144, and integer division by 30 gives stepWidth 4.
        this.travelWidth = this.bar.sheet.getWidth() - 6 - this.slider.sheet.getWidth() / 2;
        this.stepWidth = this.travelWidth / this.sliderStep;
        // The zones are fixed pixel offsets from barX and do not scale with the bar width.
        this.zoneLeft = this.barX;
        this.zoneGoodStart = this.barX + 94;
        this.zoneGreatStart = this.barX + 109;
        this.zoneGreatEnd = this.barX + 116;
        this.zoneGoodEnd = this.barX + 131;
        this.setCommandListener(null);
        this.setCommandListener(this);
        SoundManager.resumeMusic();
        this.setState(1);
    }

    public void setState(int newState) {
        this.state = newState;
        switch (this.state) {
            // Entering state 2 plays sound 3 for the first count. update plays it again for each
            // later count.
            case 2:
                SoundManager.playSound(3);
                break;
            case 4:
                // The gain text starts at mid height, 30 px right of centre. update then raises it
                // by 5 px per tick.
                this.textY = this.height / 2;
                this.textX = this.screenWidth / 2 + 30;
                SoundManager.playSound(2);
                int gain = 0;
                // The random gain range depends on the character type. A type outside 0 to 3
                // leaves gain at 0, so strength does not change but the number display still shows
                // 0.
                switch (this.player.getCharacterType()) {
                    case 0:
                        gain = RandomUtil.nextInt(3, 5);
                        break;
                    case 1:
                        gain = RandomUtil.nextInt(5, 7);
                        break;
                    case 2:
                        gain = RandomUtil.nextInt(3, 5);
                        break;
                    case 3:
                        gain = RandomUtil.nextInt(2, 3);
                }
                this.player.setStrength(this.player.getStrength() + gain);
                this.numberDisplay.setNumber(gain);
        }
    }

    public void paint(Graphics graphics) {
        // Clears to black before drawing the background. Anchor 20 is TOP|LEFT, so positions name
        // the top-left corner.
        graphics.setColor(0);
        graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
        graphics.drawImage(this.backgroundImage, this.backgroundX, this.backgroundY, 20);
        switch (this.state) {
            case 1:
                this.animation.draw(graphics);
                break;
            case 2:
                // Draws this character's portrait, cut from the sub-icon sheet using the rectangle
                // in LevelTable.hitAreas for the player's character type.
                graphics.drawRegion(this.subIconImage, LevelTable.hitAreas[this.player.getCharacterType()].x, LevelTable.hitAreas[this.player.getCharacterType()].y, LevelTable.hitAreas[this.player.getCharacterType()].width, LevelTable.hitAreas[this.player.getCharacterType()].height, 0, this.iconX, this.iconY, 20);
                graphics.drawImage(this.iconImage, this.iconX, this.iconY, 20);
                // The hp bar is clipped to a width proportional to energy, so an energy of 0 draws
                // nothing.
                graphics.drawRegion(this.hpImage, 0, 0, this.energy * this.hpImage.getWidth() / 30, this.hpImage.getHeight(), 0, this.iconX + 36, this.iconY + 3, 20);
                graphics.drawImage(this.shadowImage, this.gym.getX() + (this.gym.getFrameWidth() - this.shadowImage.getWidth()) / 2, this.gym.getY() + this.gym.getFrameHeight() - this.shadowImage.getHeight() / 2, 20);
                this.gym.draw(graphics, 0, 0);
                this.bar.draw(graphics, 0, 0);
                this.slider.draw(graphics, 0, 0);
                // The countdown cell is visible only in the first half of each 25-tick period,
                // which makes it blink. The count image holds ten equal-width cells, and countdown
                // picks which one is shown.
                if (this.countdownTicks <= this.ticksPerCount / 2) {
                    graphics.drawRegion(this.countImage, this.countdown * this.countImage.getWidth() / 10, 0, this.countImage.getWidth() / 10, this.countImage.getHeight(), 0, (this.width - this.countImage.getWidth() / 10) / 2, this.height / 2, 20);
                }
                break;
            case 3:
                graphics.drawRegion(this.subIconImage, LevelTable.hitAreas[this.player.getCharacterType()].x, LevelTable.hitAreas[this.player.getCharacterType()].y, LevelTable.hitAreas[this.player.getCharacterType()].width, LevelTable.hitAreas[this.player.getCharacterType()].height, 0, this.iconX, this.iconY, 20);
                graphics.drawImage(this.iconImage, this.iconX, this.iconY, 20);
                // The clip width is energy over 100 of the bar image. For example, energy 60 with
                // a 100 px image shows 60 px.
                graphics.drawRegion(this.hpImage, 0, 0, this.energy * this.hpImage.getWidth() / 100, this.hpImage.getHeight(), 0, this.iconX + 36, this.iconY + 3, 20);
                graphics.drawImage(this.shadowImage, this.gym.getX() + (this.gym.getFrameWidth() - this.shadowImage.getWidth()) / 2, this.gym.getY() + this.gym.getFrameHeight() - this.shadowImage.getHeight() / 2, 20);
                this.gym.draw(graphics, 0, 0);
                this.bar.draw(graphics, 0, 0);
                this.slider.draw(graphics, 0, 0);
                if (this.hitRowOne) {
                    // Each hit flag draws one horizontal third of swImage at (swX, swY). The top
                    // third is for the 10-point hit, the middle for 20, and the bottom for 30.
                    graphics.drawRegion(this.swImage, 0, 0, this.swImage.getWidth(), this.swImage.getHeight() / 3, 0, this.swX, this.swY, 20);
                }
                if (this.hitRowTwo) {
                    graphics.drawRegion(this.swImage, 0, this.swImage.getHeight() / 3, this.swImage.getWidth(), this.swImage.getHeight() / 3, 0, this.swX, this.swY, 20);
                }
                if (this.hitRowThree) {
                    graphics.drawRegion(this.swImage, 0, 2 * this.swImage.getHeight() / 3, this.swImage.getWidth(), this.swImage.getHeight() / 3, 0, this.swX, this.swY, 20);
                }
                // Anchor 24 is TOP|RIGHT, so the lock image's right edge sits on the screen edge.
                // The countdown text is drawn just below it.
                graphics.drawImage(this.lockImage, this.width, 0, 24);
                TextRenderer.drawText(graphics, TextRenderer.defaultFont, this.timeText, 0, this.lockImage.getHeight(), this.width, 10, 2);
                break;
            case 4:
                graphics.drawRegion(this.subIconImage, LevelTable.hitAreas[this.player.getCharacterType()].x, LevelTable.hitAreas[this.player.getCharacterType()].y, LevelTable.hitAreas[this.player.getCharacterType()].width, LevelTable.hitAreas[this.player.getCharacterType()].height, 0, this.iconX, this.iconY, 20);
                graphics.drawImage(this.iconImage, this.iconX, this.iconY, 20);
                graphics.drawRegion(this.hpImage, 0, 0, this.energy * this.hpImage.getWidth() / 100, this.hpImage.getHeight(), 0, this.iconX + 36, this.iconY + 3, 20);
                graphics.drawImage(this.shadowImage, this.gym.getX() + (this.gym.getFrameWidth() - this.shadowImage.getWidth()) / 2, this.gym.getY() + this.gym.getFrameHeight() - this.shadowImage.getHeight() / 2, 20);
                this.gym.draw(graphics, 0, 0);
                this.bar.draw(graphics, 0, 0);
                this.slider.draw(graphics, 0, 0);
                // Draws the "+" image at textX with the gain number to its right. textImage uses
                // anchor TOP|RIGHT, so it ends at textX and sits to the left of the "+".
                graphics.drawImage(this.addImage, this.textX, this.textY, 20);
                this.numberDisplay.paint(graphics, this.textX + this.addImage.getWidth(), this.textY);
                graphics.drawImage(this.textImage, this.textX, this.textY, 24);
        }
    }

    public void update() {
        switch (this.state) {
            case 1:
                ++this.introTicks;
                // The strict check means the menu first appears on the sixth update in state 1.
                if (this.introTicks > 5) {
                    // Entries are split by '@'. The left and centre commands carry id 0, which
                    // confirms the selected entry, and the right command carries id 1, which
                    // leaves through onCommand.
                    this.dialog = new TextMenu("", "Tập tạ -40$ @Xem hướng dẫn", 0, this.height - 98, 0);
                    this.dialog.setCommandListener(this);
                    this.dialog.setLeftCommand(new Command2(0, MapScreen.yesIconSmall, MapScreen.yesIcon));
                    this.dialog.setCenterCommand(new Command2("   ", 0, true));
                    this.dialog.setRightCommand(new Command2(1, MapScreen.backIcon, MapScreen.backIcon));
                    ScreenManager.getInstance().show(this.dialog);
                }
                break;
            case 2:
                ++this.countdownTicks;
                // Each count is shown for 26 ticks because the check is strictly greater than 25.
                // Three counts give 78 ticks before the slider phase.
                if (this.countdownTicks > this.ticksPerCount) {
                    this.countdownTicks = 0;
                    --this.countdown;
                    // Starting from 3, the third period brings countdown to 0, which starts the
                    // slider phase. The break skips playing the sound for that final count.
                    if (this.countdown <= 0) {
                        this.setState(3);
                        break;
                    }
                    SoundManager.playSound(3);
                }
                break;
            case 3:
                ++this.elapsedTicks;
                // The exercise ends once 200 ticks have passed, and energy 80 or more counts as
                // success. Reaching 100 in handleKey ends it earlier.
                if (this.elapsedTicks > this.totalTicks) {
                    if (this.energy >= 80) {
                        this.setState(4);
                    } else {
                        this.setState(5);
                    }
                    return;
                }
                // The slider, bar and gym animations advance only while the exercise runs, so they
                // freeze in states 4 and 5.
                this.slider.update();
                this.bar.update();
                this.gym.update();
                ++this.feedbackTicks;
                if (this.feedbackTicks >= 15) {
                    this.hitRowOne = false;
                    this.hitRowTwo = false;
                    this.hitRowThree = false;
                }
                // Moves the feedback label up 2 px per tick so it floats away from the bar.
                this.swY -= 2;
                // stepCounter values 1 to 32 each move the slider by stepWidth. At 33 the slider
                // jumps back to barX + 3 and sliding clears, so a full sweep lasts 33 ticks.
                ++this.stepCounter;
                if (this.stepCounter >= this.sliderStep + 3) {
                    this.sliding = false;
                    this.stepCounter = 0;
                    this.sliderX = this.barX + 3;
                    this.slider.setX(this.sliderX);
                } else {
                    this.sliderX += this.stepWidth;
                    this.slider.setX(this.sliderX);
                    // Swaps back to the idle frames once the press animation reaches its last
                    // frame.
                    if (this.gym.curFrame == this.gym.lastFrame) {
                        this.gym.setFrames(this.idleFrames);
                    }
                }
                this.updateTimeText();
                break;
            case 4:
                // The gain text rises 5 px per tick. For example, with height 320 it starts at 160
                // and reaches 40 after 24 ticks, then shows the finish message. That message's
                // centre command id 1 leads out through onCommand.
                this.textY -= 5;
                if (this.textY <= 40) {
                    MessageBox message = new MessageBox(1, "Chú ý", "Bạn đã hoàn thành bài tập luyện.");
                    message.setCommandListener(this);
                    message.setCenterCommand(new Command2(1, MapScreen.playIconSmall, MapScreen.playIcon));
                    ScreenManager.getInstance().show(message);
                }
                break;
            case 5:
                // Clears the session score and shows the failure message. Its centre command id 1
                // leads out through onCommand, just as after a success.
                this.energy = 0;
                MessageBox message = new MessageBox(1, "Chú ý", "Bạn chưa hoàn thành bài tập luyện.");
                message.setCommandListener(this);
                message.setCenterCommand(new Command2(1, MapScreen.playIconSmall, MapScreen.playIcon));
                ScreenManager.getInstance().show(message);
        }
    }

    public void updateTimeText() {
        // Uses remaining ticks split into groups of 60. For example, elapsedTicks 50 leaves 150,
        // giving "02:30", and 195 leaves 5, giving "00:05". At most 200 remain, so the minutes
        // never need a second digit.
        int minutes = (this.totalTicks - this.elapsedTicks) / 60;
        int seconds = (this.totalTicks - this.elapsedTicks) % 60;
        // A single-digit seconds value is padded with a leading zero.
        if (seconds >= 10) {
            this.timeText = new StringBuffer("0").append(minutes).append(":").append(seconds).toString();
        } else {
            this.timeText = new StringBuffer("0").append(minutes).append(":0").append(seconds).toString();
        }
    }

    public void handleKey(int key) {
        if (this.state != 3) {
            return;
        }
        // Key 95 is the only action key. onPointerPressed also sends it for any tap during the
        // exercise.
        if (key == 95) {
            // Ignored until the sweep restarts, so holding or repeating the key cannot score twice
            // in one sweep.
            if (this.sliding) {
                return;
            }
            this.pointGain = 0;
            // Starts the press animation whether or not the press lands in a scoring zone.
            this.gym.setFrames(this.pressPattern);
            // For example, with barX 40 and stepWidth 4, sliderX 151 (offset 111) falls in [149,
            // 156) and scores 30. Offset 100 scores 20, and offset 60 scores 10. sliderX exactly
            // at zoneGreatEnd matches no branch, so pointGain stays 0.
            if (this.sliderX > this.zoneLeft && this.sliderX < this.zoneGoodStart || this.sliderX >= this.zoneGoodEnd) {
                this.hitRowOne = true;
                this.hitRowTwo = false;
                this.hitRowThree = false;
                this.pointGain = 10;
            } else if (this.sliderX >= this.zoneGoodStart && this.sliderX < this.zoneGreatStart || this.sliderX > this.zoneGreatEnd && this.sliderX < this.zoneGoodEnd) {
                this.hitRowTwo = true;
                this.hitRowOne = false;
                this.hitRowThree = false;
                this.pointGain = 20;
            } else if (this.sliderX >= this.zoneGreatStart && this.sliderX < this.zoneGreatEnd) {
                SoundManager.playSound(2);
                this.hitRowThree = true;
                this.hitRowTwo = false;
                this.hitRowOne = false;
                this.pointGain = 30;
            }
            // Restarts the 15-tick display window for the hit label.
            this.feedbackTicks = 0;
            this.energy += this.pointGain;
            // Reaching 100 ends the exercise at once, without waiting for the timer. For example,
            // three 30-point hits and one 10-point hit reach 100.
            if (this.energy >= 100) {
                this.energy = 100;
                this.setState(4);
            }
            // Places the feedback label one third-row above the bar, centred horizontally on the
            // slider's current x.
            this.swY = this.barY - this.swImage.getHeight() / 3;
            this.swX = this.sliderX - this.swImage.getWidth() / 2;
            this.sliding = true;
        }
    }

    public void onPointerPressed(int pointerX, int pointerY) {
        // Any tap inside the screen rectangle counts as a press, but only during the exercise.
        if (this.state == 3 && new Rect(0, 0, this.width, this.height).contains(pointerX, pointerY)) {
            this.handleKey(95);
        }
    }

    @Override
    public void onCommand(int source, int commandId) {
        MessageBox message;
        switch (commandId) {
            case 0:
                // Command id 0 comes only from the training menu. The selected entry index decides
                // between starting a paid session and showing tips.
                switch (this.dialog.getSelected()) {
                    case 0:
                        // This marks training as started for the leave check in case 1, whether or
                        // not the energy charge below succeeds.
                        trainingStarted = true;
                        ScreenManager.getInstance().closeDialog();
                        // A session costs 40 player energy, which must be available in full. For
                        // example, energy 40 leaves 0 and starts the countdown, while 39 shows the
                        // low-energy message.
                        if (this.player.getEnergy() >= 40) {
                            this.player.setEnergy(this.player.getEnergy() - 40);
                            this.setState(2);
                        } else {
                            this.showLowEnergyDialog();
                        }
                        return;
                    case 1:
                        // The tips picker confirms with id 21 and cancels with id 9.
                        this.choiceDialog = new OptionPicker("", GameTables.trainingTips, 0, this.height - 98, 0);
                        this.choiceDialog.setCommandListener(this);
                        this.choiceDialog.setLeftCommand(new Command2(21, MapScreen.yesIconSmall, MapScreen.yesIcon));
                        this.choiceDialog.setCenterCommand(new Command2("  ", 21, true));
                        this.choiceDialog.setRightCommand(new Command2(9, MapScreen.cancelIconSmall, MapScreen.cancelIcon));
                        ScreenManager.getInstance().show(this.choiceDialog);
                        return;
                }
                return;
            case 1:
                // Before level index 4, leaving is refused until training has been chosen. The
                // warning's button, id 25, only closes it.
                if (MapScreen.levelIndex < 4 && !trainingStarted) {
                    message = new MessageBox(1, "Chú ý", "Bạn phải tham gia tập thể dục");
                    message.setCommandListener(this);
                    message.setCenterCommand(new Command2(25, MapScreen.yesIconSmall, MapScreen.yesIcon));
                    ScreenManager.getInstance().show(message);
                    return;
                }
                ScreenManager.getInstance().closeDialog();
                // Saves the player, including any strength gain and energy charge, before
                // navigating to screen 2.
                this.player.save();
                ScreenManager.getInstance().navigate(this.getScreenId(), 2);
                break;
            case 9:
                // Closes the tips picker or the low-energy message and re-enters state 1. Because
                // introTicks is already past 5, the menu reappears on the next update.
                ScreenManager.getInstance().closeDialog();
                this.setState(1);
                break;
            case 21:
                // Confirming the tips picker closes it when its text fits without scrolling.
                // Otherwise it passes key 98 to the picker and stays open.
                if (this.choiceDialog.fitsWithoutScroll) {
                    this.onCommand(0, 9);
                    break;
                }
                this.choiceDialog.handleKey(98);
                break;
            case 25:
                ScreenManager.getInstance().closeDialog();
                break;
            default:
                return;
        }
        return;
    }

    public void showLowEnergyDialog() {
        // The message's only button carries id 9, which returns to the training menu through
        // onCommand.
        SoundManager.playSound(5);
        MessageBox message = new MessageBox(new Command2(9, MapScreen.yesIconSmall, MapScreen.yesIcon), "Bạn không đủ năng lượng để thực hiện. Bạn có thể về nhà nghỉ ngơi hoặc sử dụng bánh kẹp để phục hồi năng lượng.", 1, "Chú ý");
        message.setCommandListener(this);
        ScreenManager.getInstance().show(message);
    }
}
