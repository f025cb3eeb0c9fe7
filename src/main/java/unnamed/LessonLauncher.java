package unnamed;

/**
 * Background task that saves player data and then opens the next screen.
 */
class LessonLauncher implements Runnable {

	final LessonScreen owner;

	LessonLauncher(LessonScreen owner) {
		this.owner = owner;
	}

	// Save data, then open the stage scene or switch screens
	public void run() {
		// Progress is saved before any screen change, and this runs on its own thread.
		owner.playerData.save();
		if (GameData2.unlockNextLevel(MapScreen.levelIndex, owner.getScreenId())) {
			ScreenManager.getInstance().navigate(3, 20);
		} else {
			ScreenManager.getInstance().navigate(3, 2);
		}
		ScreenManager.getInstance().closeDialog();
	}
}
