/*
 * Adds end-of-race handling to the swim race scene: an optional rival set up from a stored flag,
 * an automatic move to state 2 when no rivals exist, a win reward, and the navigation that follows
 * the result dialogs. createReels reads and then clears record 13 in GameData.mainStore, so the
 * rival appears only in the race that follows the flag being set. After a dialog closes, onCommand
 * chooses between screen 27, screen 6, or offering a one-off item.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class WinScreen extends SwimRaceScene {
    /**
     * Number of updateSpin calls before a race with no rivals moves to state 2.
     */
    private int timeoutFrames = 75;
    private int idleFrames;
    private boolean showTimer = false;

    public WinScreen() {
        GameData.init();
        // When no rival reels exist at this point, showTimer turns on the idle countdown in
        // updateSpin and paint.
        if (this.reels == null) {
            this.showTimer = true;
        }

    }

    /**
     * Creates one rival, only when record 13 holds a positive int. The rival takes the first lane
     * position and the player always takes the third.
     */
    public void createReels() {
        if (ByteUtil.readInt(RecordStore2.readRecord(GameData.mainStore, 13), 0) > 0) {
            this.difficulty = 2;
            this.reels = new RivalSwimmer[1];

            for(int index = 0; index < this.reels.length; ++index) {
                this.reels[index] = new RivalSwimmer("/graphics/sw/cth", this.difficulty);
                this.reels[index].setPosition(this.playfield.xPositions[index], this.playfield.yPositions[index]);
                this.reels[index].setState(0);
            }
        }

        this.pointerReel = new Player("/graphics/sw/cpl");
        this.pointerReel.setPosition(this.playfield.xPositions[2], this.playfield.yPositions[2]);
        this.pointerReel.setState(0);
        // Clears the flag and commits it, so later races start without the rival until the flag is
        // written again.
        RecordStore2.writeRecord(GameData.mainStore, 13, ByteUtil.toBytes(0));
        RecordStore2.commit(GameData.mainStore);
    }

    /**
     * Runs the normal race step, then counts idle frames and moves to state 2 once 75 have passed.
     */
    public void updateSpin() {
        super.updateSpin();
        if (this.showTimer) {
            ++this.idleFrames;
            if (this.idleFrames >= this.timeoutFrames) {
                this.setState(2);
            }
        }

    }

    public void showWinDialog() {
        // Adds the bonus score before showing the win message, whose command 9 leads into
        // onCommand.
        GameData.addScore(Config.bonusScore);
        MessageBox winBox = new MessageBox(1, "Chú ý", "Chúc mừng thắng cuộc.");
        winBox.setCommandListener(this);
        winBox.setRightCommand(new Command2(9, MapScreen.yesIconSmall, MapScreen.yesIcon));
        ScreenManager.getInstance().show(winBox);
    }

    public void onCommand(int source, int commandId) {
        switch(commandId) {
            // -12 goes to screen 6 and -10 to screen -100004; the item dialog's buttons send these
            // two codes.
            case -12:
                ScreenManager.getInstance().navigate(this.getScreenId(), 6);
                break;
            case -10:
                ScreenManager.getInstance().navigate(this.getScreenId(), -100004);
                break;
            case 8:
            case 9:
                ScreenManager.getInstance().closeDialog();
                // If completeItem returns true for the current level, screen 27 is shown instead
                // of any reward.
                if (GameData2.completeItem(MapScreen.levelIndex, this.getScreenId())) {
                    ScreenManager.getInstance().navigate(this.getScreenId(), 27);
                } else if (!this.inputBlocked || RandomUtil.nextInt(100) >= 50 || RecordStore2.hasRecord(GameData.mainStore, 17) || GameData.getFreeSlots() < 0) {
                    ScreenManager.getInstance().navigate(this.getScreenId(), 6);
                } else {
                    // Half the time a one-off item reward is granted
                    RecordStore2.writeRecord(GameData.mainStore, 17, new byte[2]);
                    RecordStore2.commit(GameData.mainStore);
                    SoundManager.playSound(2);
                    MessageBox itemBox = new MessageBox(1, "Vật phẩm", "Bạn đã nhận được 1 vật phẩm. Bạn có muốn mở vật phẩm ngay không? (Tham khảo giá tại http://shop.example.)");
                    itemBox.setCommandListener(this);
                    // Both side commands open the item through -10, while the centre command
                    // returns to screen 6.
                    itemBox.setLeftCommand(new Command2(-10, MapScreen.yesIconSmall, MapScreen.yesIcon));
                    itemBox.setRightCommand(new Command2("    ", -10, true));
                    itemBox.setCenterCommand(new Command2(-12, MapScreen.cancelIconSmall, MapScreen.cancelIcon));
                    ScreenManager.getInstance().show(itemBox);
                }
                break;
            default:
                break;
        }

    }

    public void paint(Graphics graphics) {
        super.paint(graphics);
        // While the idle countdown runs, shows the frames so far against the 75-frame limit.
        if (this.showTimer) {
            TextRenderer.drawText(graphics, TextRenderer.defaultFont, new StringBuffer(String.valueOf(this.idleFrames)).append(" : ").append(this.timeoutFrames).toString(), 0, 0, this.width, this.height, 1);
        }

    }
}
