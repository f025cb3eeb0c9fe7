/*
 * When run, adds 5000 gold to the owner's PlayerData through its static gold accessors and plays a
 * sound.
 */
package unnamed;

import com.mg.smsgame.main.Action;

class BonusAction extends Action {
    final PlayerData owner;

    BonusAction(PlayerData ownerIn) {
        this.owner = ownerIn;
    }

    public void run() {
        PlayerData.writeGold(this.owner, PlayerData.readGold(this.owner) + 5000);
        SoundManager.playSound(6);
    }
}
