/*
 * Reuses the swim race scene as a quest end: it places only a pointer reel, and each updateEffect
 * call shows a congratulation box whose OK (id 9) navigates on once GameData2.unlockNextLevel
 * allows it.
 */
package unnamed;

public class QuestScreen extends SwimRaceScene {

    public QuestScreen() {
    }

    public void onShow() {
        super.onShow();
    }

    public void onHide() {
        super.onHide();
    }

    public void createReels() {
        pointerReel = new Player("/graphics/sw/cpl");
        pointerReel.setPosition(playfield.xPositions[1] - 30, playfield.yPositions[1]);
        pointerReel.setState(0);
        // No reels are kept, only the pointer reel set above.
        reels = null;
    }

    public void updateEffect() {
        showWinDialog();
    }

    public void showWinDialog() {
        MessageBox messageBox =
                new MessageBox(1, "Chú ý", "Chúc mừng bạn đã hoàn thành nhiệm vụ.");
        messageBox.setCommandListener(this);
        // Command id 9 is the only action value that onCommand reacts to.
        messageBox.setCenterCommand(new Command2(9, MapScreen.yesIconSmall, MapScreen.yesIcon));
        ScreenManager.getInstance().show(messageBox);
    }

    public void onCommand(int command, int action) {
        if (action == 9 && GameData2.unlockNextLevel(MapScreen.levelIndex, getScreenId())) {
            ScreenManager.getInstance().navigate(getScreenId(), 20);
        }
    }
}
