package unnamed;

class SchoolRunnable implements Runnable {
	SchoolScreen schoolScreen;

	SchoolRunnable(SchoolScreen schoolScreen) {
		this.schoolScreen = schoolScreen;
	}

	@Override
	public void run() {
		// SchoolScreen.onCommand sets lastAction before it starts this thread. A value of 0 comes
		// from the study activity and 1 from command 1.
		switch (SchoolScreen.getLastAction(schoolScreen)) {
		case 0:
			if (GameData2.completeItem(MapScreen.levelIndex, schoolScreen.getScreenId())) {
				ScreenManager.getInstance().navigate(2, 27);
			} else {
				ScreenManager.getInstance().navigate(2, 3);
			}
			break;

		case 1:
			if (GameData2.unlockNextLevel(MapScreen.levelIndex, schoolScreen.getScreenId()))
				ScreenManager.getInstance().navigate(2, 20);
			else
				ScreenManager.getInstance().navigate(2, 6);
			break;
		}

		ScreenManager.getInstance().closeDialog();
	}
}
