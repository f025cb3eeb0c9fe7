package unnamed;

public class QuestScreen extends SlotGameScene {

    public QuestScreen() {
    }

    public void onShow() {
        super.onShow();
    }

    public void onHide() {
        super.onHide();
    }

    public void createReels() {
        sprite = new Player("/graphics/sw/cpl");
        sprite.setPosition(playfield.positionsX[1] - 30, playfield.positionsY[1]);
        sprite.setState(0);
        dialog = null;
    }

    public void updateEffect() {
        showWinDialog();
    }

    public void showWinDialog() {
        MessageBox messageBox =
                new MessageBox(1, "Chú ý", "Chúc mừng bạn đã hoàn thành nhiệm vụ.");
        messageBox.setListener(this);
        // Command id 9 is the only action value that handleAction reacts to.
        messageBox.setCommand(new Command2(9, MapScreen.yesIconSmall, MapScreen.yesIcon));
        ScreenManager.currentScreen().show(messageBox);
    }

    public void handleAction(int command, int action) {
        // Navigates only when unlockNextLevel returns true. Any other action, or a false result,
        // leaves this screen as it is.
        if (action == 9 && GameData2.unlockNextLevel(MapScreen.levelIndex, getState())) {
            ScreenManager.instance().navigate(getState(), 20);
        }
    }
}
