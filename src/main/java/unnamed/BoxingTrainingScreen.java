/*
 * Runs a boxing training session on top of the BoxerScreen game loop. While `running` is true,
 * update and paint draw only the backdrop and a character panel, and update builds and shows a
 * fresh prompt on every sixth call. onCommand handles the prompt's choices; paying 40 energy
 * clears `running`, so later frames go to the superclass game. When the superclass enters state 1,
 * setState adds a strength gain chosen by character type, and updateEffect then raises the gain
 * label until the completion dialog appears. Command 8 from either closing dialog saves and
 * navigates to screen 16.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BoxingTrainingScreen extends BoxerScreen {

    /**
     * True until the player pays for a session; while true, update and paint bypass the superclass
     * game.
     */
    boolean running = true;
    /**
     * Counts update calls while running and is reset once it exceeds 5, so a prompt is built on
     * every sixth call.
     */
    int frameCounter;
    TextMenu promptDialog;
    OptionPicker confirmDialog;
    private CharacterPart characterPart;
    /**
     * Set once the effect animation reaches its last frame; from then on the gain label rises and
     * is drawn.
     */
    private boolean finished = false;
    private Image strengthLabel;
    private Image addLabel;
    NumberDisplay energyCounter;
    /**
     * Label position, set in setState state 1 to the screen centre shifted 30 right; effectY then
     * drops by 5 per updateEffect call.
     */
    int effectX;
    int effectY;
    /**
     * Set when the player picks the paid option, even if energy turns out too low; it lets the
     * back command leave before level index 4.
     */
    private boolean trained = false;

    public BoxingTrainingScreen() {
        // Clears the camera target inherited from the superclass; loadBoxer builds a new camera
        // aimed at the boxer.
        backdrop.setTarget(null);
        energyCounter = new NumberDisplay(0, ImageLoader.loadImage("/graphics/text/numberblue"));
    }

    public void loadBoxer() {
        Image image = ImageLoader.loadImage("/graphics/bx/bgbx");
        backdrop = new Camera(image, 0, 0, image.getWidth(), image.getHeight());
        // Boxer tier from strength: below 80 gives 0, 80–199 gives 1, 200–249 gives 2, 250 and up
        // gives 3. For example, strength 150 loads boxer1 and icon1.
        int level = 0;
        if (playerData.getStrength() < 80) {
            level = 0;
        } else if (playerData.getStrength() < 200) {
            level = 1;
        } else if (playerData.getStrength() < 250) {
            level = 2;
        } else {
            level = 3;
        }
        boxer = new Enemy("/graphics/bx/boxer" + level, level, playerData);
        backdrop.setTarget(boxer);
        boxer.setSpawnArea(new Rect(backdrop.minX + 100, backdrop.minY + 280, 30, 30));
        // Puts the boxer's bottom edge at the vertical middle of the 30×30 spawn area: y = spawn.y
        // + 15 − height.
        boxer.moveTo(boxer.spawnArea.x, boxer.spawnArea.y + boxer.spawnArea.height / 2 - boxer.getHeight());
        boxIconImage = ImageLoader.loadImage("/graphics/bx/icon" + level);
        boxer.setState(0);
        boxer.setFrameDelay(5);
    }

    public void loadImages() {
        super.loadImages();
        characterPart = new CharacterPart(1, 1, 1, 0);
        characterPart.setPosition(0, screenHeight - characterPart.bodyImage.getHeight());
        addLabel = ImageLoader.loadImage("/graphics/text/addyello");
        strengthLabel = ImageLoader.loadImage("/graphics/text/txtstre");
    }

    public void update() {
        if (running) {
            frameCounter++;
            if (frameCounter > 5) {
                frameCounter = 0;
                // The center and left commands send id 0, which reads the list selection, and the
                // right command sends id 1 to leave.
                promptDialog = new TextMenu("",
                    "Đấm bốc -40$ @Xem hướng dẫn.", 0, screenHeight - 98, 0);
                promptDialog.setCommandListener(this);
                promptDialog.setCenterCommand(new Command2(0, MapScreen.yesIconSmall, MapScreen.yesIcon));
                promptDialog.setLeftCommand(new Command2("   ", 0, true));
                promptDialog.setRightCommand(new Command2(1, MapScreen.backIcon, MapScreen.backIcon));
                ScreenManager.getInstance().show(promptDialog);
            }

        } else {
            // After payment the superclass drives the game.
            super.update();
        }
    }

    public void updateEffect() {
        effect.update();
        // When the one-shot effect ends, looping is turned off and the label starts rising.
        if (effect.curFrame == effect.lastFrame) {
            finished = true;
            effect.setLoop(false);
        }
        if (finished) {
            effectY -= 5;
            // Starting from screenHeight/2, the label needs (h/2 − 40)/5 calls to get here; with h
            // = 320 that is 24 calls.
            if (effectY <= 40) {
                awardMoney();
            }
        }
    }

    /**
     * Shows the completion notice; its command 8 makes onCommand save and go to screen 16.
     */
    public void awardMoney() {

        MessageBox dialog = new MessageBox(new Command2(8, MapScreen.yesIconSmall, MapScreen.yesIcon),
            "Bạn đã hoàn thành khóa luyện tập.", 1, "Chú ý");
        ScreenManager.getInstance().show(dialog);
        dialog.setCommandListener(this);
    }

    /**
     * Same route as awardMoney with the non-completion text; neither method changes money or
     * player data.
     */
    public void chargeMoney() {
        MessageBox dialog = new MessageBox(new Command2(8, MapScreen.yesIconSmall, MapScreen.yesIcon),
            "Ban đã không hoàn thành khóa luyện tập", 1, "Chú ý");
        ScreenManager.getInstance().show(dialog);
        dialog.setCommandListener(this);
    }

    public void paint(Graphics g) {
        g.setColor(0);
        // Clears to black first, so both branches draw on a blank frame.
        g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
        if (running) {
            backdrop.render(g);
            characterPart.draw(g);

        } else {
            super.paint(g);
        }
    }

    public void paintEffect(Graphics g) {
        super.paintEffect(g);
        if (finished) {
            // The add label is left-anchored at effectX with the number just right of it, while
            // the strength label is right-anchored, so it ends at effectX and sits to the left.
            g.drawImage(addLabel, effectX, effectY, Graphics.TOP | Graphics.LEFT);
            energyCounter.paint(g, effectX + addLabel.getWidth(), effectY);
            g.drawImage(strengthLabel, effectX, effectY, Graphics.TOP | Graphics.RIGHT);
        }
    }

    /**
     * optionIndex carries the command id; list choices are read from promptDialog instead.
     */
    public void onCommand(int type, int optionIndex) {
        switch (optionIndex) {
            case 0:
                switch (promptDialog.getSelected()) {
                    case 0:
                        // Marked before the energy check, so a failed attempt still counts as
                        // trained.
                        trained = true;
                        ScreenManager.getInstance().closeDialog();
                        // Needs at least 40 energy: energy 40 leaves 0, while energy 39 shows the
                        // low-energy notice instead.
                        if (playerData.getEnergy() >= 40) {
                            backdrop.setTarget(boxer);
                            playerData.setEnergy(playerData.getEnergy() - 40);
                            SoundManager.playSound(3);
                            // Hands update and paint to the superclass from the next frame.
                            running = false;
                        } else {
                            showLowEnergy();
                        }

                        break;
                    case 1:
                        // Tips picker: center and left send 21 to page or close, and right sends 9
                        // to close.
                        confirmDialog = new OptionPicker("", GameTables.boxingTips, 0, screenHeight - 98, 0);
                        confirmDialog.setCommandListener(this);
                        confirmDialog.setCenterCommand(new Command2(21, MapScreen.yesIconSmall, MapScreen.yesIcon));
                        confirmDialog.setLeftCommand(new Command2("  ", 21, true));
                        confirmDialog.setRightCommand(new Command2(9, MapScreen.cancelIconSmall, MapScreen.cancelIcon));
                        ScreenManager.getInstance().show(confirmDialog);
                        break;

                }
                break;
            case 1:
                // Before level index 4 the player must have trained before leaving; the notice's
                // command 25 only closes it.
                if (MapScreen.levelIndex < 4 && !trained) {
                    MessageBox dialog = new MessageBox(1,
                        "Chú ý", "Bạn phải tham gia luyện tập Đấm Bốc");
                    dialog.setCommandListener(this);
                    dialog.setCenterCommand(new Command2(25, MapScreen.yesIconSmall, MapScreen.yesIcon));
                    ScreenManager.getInstance().show(dialog);
                } else {
                    playerData.save();
                    ScreenManager.getInstance().navigate(getScreenId(), 2);
                }
                break;
            case 25:
                ScreenManager.getInstance().closeDialog();
                break;
            case 8:
                playerData.save();
                ScreenManager.getInstance().navigate(16, 2);
                break;
            case 9:
                ScreenManager.getInstance().closeDialog();
                break;
            case 21:
                // If the tips fit on one page, id 21 acts like 9 and closes; otherwise key code 98
                // is passed to the picker.
                if (confirmDialog.fitsWithoutScroll) {
                    onCommand(0, 9);
                } else {
                    confirmDialog.handleKey(98);
                }
                break;
        }

    }

    public void showLowEnergy() {
        SoundManager.playSound(5);
        MessageBox dialog = new MessageBox(new Command2(9, MapScreen.yesIconSmall, MapScreen.yesIcon),
            "Bạn không đủ năng lượng để thực hiện. Bạn có thể về nhà nghỉ ngơi hoặc sử dụng bánh kẹp để phục hồi năng lượng.",
            1, "Chú ý");
        dialog.setCommandListener(this);
        ScreenManager.getInstance().show(dialog);
    }

    public void setState(int state) {
        super.setState(state);
        // Branches on the state kept by the superclass, not on the argument
        switch (this.state) {
            // Strength gain by character type: 0→5, 1→7, 2→5, 3→3, any other type 0. For example,
            // type 1 with strength 100 becomes 107 and the counter shows 7.
            case 1:
                // The label starts at mid-height, and updateEffect moves it up.
                effectY = screenHeight / 2;
                effectX = screenWidth / 2 + 30;
                int strength = 0;
                switch (playerData.getCharacterType()) {
                    case 0:
                        strength = 5;
                        break;
                    case 1:
                        strength = 7;
                        break;
                    case 2:
                        strength = 5;
                        break;
                    case 3:
                        strength = 3;
                        break;
                }
                playerData.setStrength(playerData.getStrength() + strength);
                energyCounter.setNumber(strength);
                break;
        }

    }
}
