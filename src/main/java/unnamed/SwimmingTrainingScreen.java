/*
 * Runs a swimming training session on top of the SwimRaceScene race. While `running` is true, the
 * screen draws only the playfield and a character panel and shows a fresh prompt on every sixth
 * update. Paying 40 energy removes the rival swimmers, points the playfield at the player and
 * clears `running`, so the superclass runs the race. When the superclass enters state 1, setState
 * adds a random charm gain by character type, and updateEffect raises the gain label until a modal
 * completion dialog appears. Command 8 saves and navigates to screen 17.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SwimmingTrainingScreen extends SwimRaceScene {

    /**
     * True until the player pays; while true, update and paint skip the superclass race.
     */
    private boolean running = true;
    /**
     * Reset after it exceeds 5, so a prompt is built on every sixth update call.
     */
    private int frameCounter;
    private TextMenu promptDialog;
    private CharacterPart hudPanel;
    private OptionPicker confirmDialog;
    /**
     * Set when the effect animation reaches its last frame; it starts the rise and draw of the
     * gain label.
     */
    private boolean finished = false;
    private Image charLabel;
    private Image addLabel;
    /**
     * Shows the charm gain; created in loadImages, and setState's state 1 relies on it already
     * existing.
     */
    NumberDisplay counter;
    int effectX;
    int effectY;
    /**
     * Set on the paid choice even when energy is too low; it lets the back command leave before
     * level index 4.
     */
    private boolean trained = false;

    public SwimmingTrainingScreen() {
        playfield.setTarget(null);
    }

    public void createReels() {
        // Rival difficulty from strength: below 70 gives 0, 70–199 gives 1, 200–299 gives 2, 300
        // and up gives 3. For example, strength 250 gives 2.
        if (gameData.getStrength() < 70) {
            difficulty = 0;
        } else if (gameData.getStrength() < 200) {
            difficulty = 1;
        } else if (gameData.getStrength() < 300) {
            difficulty = 2;
        } else {
            difficulty = 3;
        }
        // Only one rival is made, in lane 0; the player takes lane 2, and both are shifted 30 px
        // left of their lane positions.
        reels = new RivalSwimmer[1];
        for (int i = 0; i < reels.length; i++) {
            reels[i] = new RivalSwimmer("/graphics/sw/cpc", difficulty);
            reels[i].setPosition(playfield.xPositions[i] - 30, playfield.yPositions[i]);
            reels[i].setState(0);
        }

        pointerReel = new Player("/graphics/sw/cpl");
        pointerReel.setPosition(playfield.xPositions[2] - 30, playfield.yPositions[2]);
        pointerReel.setState(0);
    }

    public void loadImages() {
        super.loadImages();
        hudPanel = new CharacterPart(1, 1, 1, 0);
        hudPanel.setPosition(0, screenHeight - hudPanel.bodyImage.getHeight());
        counter = new NumberDisplay(0, ImageLoader.loadImage("/graphics/text/numberblue"));
        addLabel = ImageLoader.loadImage("/graphics/text/addyello");
        charLabel = ImageLoader.loadImage("/graphics/text/txtchar");
    }

    public void update() {
        if (running) {
            frameCounter++;
            if (frameCounter > 5) {
                frameCounter = 0;
                // The center and left commands send id 0, which reads the list selection; the
                // right command sends id 1 to leave.
                promptDialog = new TextMenu("",
                    "Tập bơi -40$ @Xem hướng dẫn", 0, screenHeight - 98, 0);
                promptDialog.setCommandListener(this);
                promptDialog.setCenterCommand(new Command2(0, MapScreen.yesIconSmall, MapScreen.yesIcon));
                promptDialog.setLeftCommand(new Command2("   ", 0, true));
                promptDialog.setRightCommand(new Command2(1, MapScreen.backIcon, MapScreen.backIcon));
                ScreenManager.getInstance().show(promptDialog);
            }

        } else {
            super.update();
        }
    }

    public void updateEffect() {
        effectSprite.update();
        // When the one-shot effect ends, looping is turned off and the label starts rising.
        if (effectSprite.curFrame == effectSprite.lastFrame) {
            finished = true;
            effectSprite.setLoop(false);
        }
        if (finished) {
            effectY -= 5;
            // From screenHeight/2 the label takes (h/2 − 70)/5 calls to reach this; with h = 320
            // that is 18 calls.
            if (effectY <= 70) {
                showWinDialog();
            }
        }

    }

    public void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
        if (running) {
            playfield.render(g);
            hudPanel.draw(g);
        } else {
            super.paint(g);
        }
    }

    public void paintEffect(Graphics g) {
        super.paintEffect(g);
        if (finished) {
            // The add label is left-anchored at effectX with the number right of it; the charm
            // label is right-anchored, so it ends at effectX.
            g.drawImage(addLabel, effectX, effectY, Graphics.TOP | Graphics.LEFT);
            counter.paint(g, effectX + addLabel.getWidth(), effectY);
            g.drawImage(charLabel, effectX, effectY, Graphics.TOP | Graphics.RIGHT);
        }
    }

    public void setState(int state) {
        super.setState(state);
        // Checks the state kept by the superclass, not the argument
        if (this.state == 1) {
            int rand = 0;
            // The swimming gain is drawn from the range given to nextInt per tier; any other
            // tier adds 0.
            switch (gameData.getCharacterType()) {
                case 0:
                    rand = RandomUtil.nextInt(2, 3);
                    break;
                case 1:
                    rand = RandomUtil.nextInt(2, 3);
                    break;
                case 2:
                    rand = RandomUtil.nextInt(5, 7);
                    break;
                case 3:
                    rand = RandomUtil.nextInt(3, 5);
                    break;
            }
            // The gain goes to charm. For example, type 2 adds the value drawn by nextInt(5, 7),
            // and the counter shows the same value.
            gameData.setCharm(gameData.getCharm() + rand);
            // The label starts at mid-height, and updateEffect moves it up.
            effectY = screenHeight / 2;
            effectX = screenWidth / 2 + 30;
            counter.setNumber(rand);

        }

    }

    /**
     * id is the command id from whichever dialog sent it.
     */
    public void onCommand(int type, int id) {
        switch (id) {
            case 0:
                switch (promptDialog.getSelected()) {
                    case 0:
                        // Marked before the energy check, so a failed attempt still counts as
                        // trained.
                        trained = true;
                        ScreenManager.getInstance().closeDialog();
                        if (gameData.getEnergy() >= 40) {
                            // The playfield follows the player and each non-null rival is removed,
                            // leaving the player alone in the race.
                            playfield.setTarget(pointerReel);
                            if (reels != null) {
                                for (int i = 0; i < reels.length; i++) {
                                    if (reels[i] != null) {
                                        playfield.remove(reels[i]);
                                    }
                                }
                            }

                            // At least 40 energy is needed: 40 leaves 0, and 39 shows the
                            // low-energy notice instead.
                            gameData.setEnergy(gameData.getEnergy() - 40);
                            running = false;
                        } else {
                            showLowEnergy();
                        }

                        break;
                    case 1:
                        // Tips picker: center and left send 21 to page or close, and right sends 9
                        // to close.
                        confirmDialog = new OptionPicker("", GameTables.swimmingTips, 0, screenHeight - 98, 0);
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
                        "Chú ý", "Bạn phải tham gia luyên tập bơi lội");
                    dialog.setCommandListener(this);
                    dialog.setCenterCommand(new Command2(25, MapScreen.yesIconSmall, MapScreen.yesIcon));
                    ScreenManager.getInstance().show(dialog);
                } else {
                    gameData.save();
                    ScreenManager.getInstance().navigate(getScreenId(), 2);
                }
                break;
            case 25:
                ScreenManager.getInstance().closeDialog();
                break;
            // Saves, closes the win or lose dialog, then navigates to screen 17.
            case 8:
                gameData.save();
                ScreenManager.getInstance().closeDialog();
                ScreenManager.getInstance().navigate(17, 2);
                break;
            case 9:
                ScreenManager.getInstance().closeDialog();
                break;
            case 21:
                // If the tips fit on one page, id 21 acts like 9 and closes; otherwise key code 98
                // goes to the picker.
                if (confirmDialog.fitsWithoutScroll) {
                    onCommand(0, 9);
                } else {
                    confirmDialog.handleKey(98);
                }
                break;
        }

    }

    /**
     * Modal notice whose command 8 leads to saving and screen 17; setModal is called after show.
     */
    public void showLoseDialog() {
        MessageBox dialog = new MessageBox(new Command2(8, MapScreen.yesIconSmall, MapScreen.yesIcon),
            "Bạn đã không hoàn thành khóa luyện tập.", 1, "Chú ý");
        dialog.setCommandListener(this);
        ScreenManager.getInstance().show(dialog);
        dialog.setModal(true);
    }

    public void showWinDialog() {
        MessageBox dialog = new MessageBox(new Command2(8, MapScreen.yesIconSmall, MapScreen.yesIcon),
            "Bạn đã hoàn thành khóa luyện tập.", 1, "Chú ý");
        dialog.setCommandListener(this);
        ScreenManager.getInstance().show(dialog);
        dialog.setModal(true);
    }

    /**
     * Command 9 only closes this notice; energy and `running` stay unchanged, so the prompt comes
     * back on a later update.
     */
    public void showLowEnergy() {
        SoundManager.playSound(5);
        MessageBox dialog = new MessageBox(new Command2(9, MapScreen.yesIconSmall, MapScreen.yesIcon),
            "Bạn không đủ năng lượng để thực hiện. Bạn có thể về nhà nghỉ ngơi hoặc sử dụng bánh kẹp để phục hồi năng lượng.",
            1, "Chú ý");
        dialog.setCommandListener(this);
        ScreenManager.getInstance().show(dialog);
    }
}
