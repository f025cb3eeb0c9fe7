package unnamed;

public class GameSetup extends GameData {
	public GameSetup(){
		
	}
	/**
	 * Sets the map back to level 0 and sets a fixed group of flags. mainFlags is saved before any
	 * extraFlags are set, then extraFlags are saved.
	 */
	public static void resetUnlocks(){
		MapScreen.levelIndex  = 0;
		RecordStore2.setFlag(mainFlags, 0);
		RecordStore2.setFlag(mainFlags, 7);
		RecordStore2.setFlag(mainFlags, 4);
		RecordStore2.setFlag(mainFlags, 3);
		RecordStore2.setFlag(mainFlags, 1);
		RecordStore2.setFlag(mainFlags, 5);
		RecordStore2.setFlag(mainFlags, 11);
		RecordStore2.setFlag(mainFlags, 6);
		RecordStore2.setFlag(mainFlags, 12);
		RecordStore2.setFlag(mainFlags, 15);
		RecordStore2.save(mainFlags);
		
		RecordStore2.setFlag(extraFlags, 8);
		RecordStore2.setFlag(extraFlags, 10);
		RecordStore2.setFlag(extraFlags, 9);
		RecordStore2.setFlag(extraFlags, 2);
		RecordStore2.setFlag(extraFlags, 17);
		RecordStore2.setFlag(extraFlags, 16);
		RecordStore2.setFlag(extraFlags, 20);
		RecordStore2.save(extraFlags);
		
	}
/**
 * A new game resets unlocks, player, level, shop and score data.
 */
public static void newGame(){
	resetUnlocks();
	resetPlayerData();
	resetLevelData();
	resetShopData();
	resetScoreData();
}
/**
 * Restarting redoes only unlocks and level data, so player, shop and score data carry over.
 */
public static void restartLevel(){
	resetUnlocks();
	resetLevelData();
}
}
