/*
 * Runs on a background thread for CharacterCreateScreen. It reads the three row texts into the
 * owner's statValues and stores the name and stats in PlayerData. After saving, it calls
 * GameData2.unlockNextLevel, navigates and closes the dialog.
 */
package unnamed;

class SaveCharacterTask implements Runnable {

    final CharacterCreateScreen owner;


    SaveCharacterTask(CharacterCreateScreen owner) {
        this.owner = owner;
    }

    public void run() {
        for (int i = 0; i < owner.statRows.length; i++)
            owner.statValues[i] = Integer.parseInt(((Component) owner.statRows[i]).getText());

        owner.playerData.setPlayerName(((Component) owner.nameField).getText());
        owner.playerData.setStrength(owner.statValues[0]);
        owner.playerData.setIntelligence(owner.statValues[1]);
        owner.playerData.setCharm(owner.statValues[2]);
        owner.playerData.save();
        // Comes after save, so the screen changes only once the data has been written.
        GameData2.unlockNextLevel(0, owner.getScreenId());
        ScreenManager.getInstance().navigate(31, 20);
        ScreenManager.getInstance().closeDialog();
    }
}
