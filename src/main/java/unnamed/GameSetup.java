package unnamed;

public class GameSetup extends GameData {
	public GameSetup(){
		
	}
	/**
	 * Sets the map back to level 0 and deletes a fixed group of records. The first group is saved
	 * before any of the second group are deleted, then the second group is saved.
	 */
	public static void resetUnlocks(){
		MapScreen.levelIndex  = 0;
		RecordStore2.deleteRecord(mainStore, 7);
		RecordStore2.deleteRecord(mainStore, 4);
		RecordStore2.deleteRecord(mainStore, 3);
		RecordStore2.deleteRecord(mainStore, 5);
		RecordStore2.deleteRecord(mainStore, 11);
		RecordStore2.deleteRecord(mainStore, 6);
		RecordStore2.deleteRecord(mainStore, 12);
		RecordStore2.deleteRecord(mainStore, 15);
		RecordStore2.commit(mainStore);
		
		RecordStore2.deleteRecord(mainStore, 8);
		RecordStore2.deleteRecord(mainStore, 10);
		RecordStore2.deleteRecord(mainStore, 9);
		RecordStore2.deleteRecord(mainStore, 2);
		RecordStore2.deleteRecord(mainStore, 17);
		RecordStore2.deleteRecord(mainStore, 20);
		RecordStore2.commit(mainStore);
		
	}
/**
 * A new game resets unlocks, player, level, shop and score data.
 */
public static void newGame(){
	resetUnlocks();
	resetPlayerData();
	GameData2.resetSaveData();
	resetShopData();
	resetScoreData();
}
/**
 * Restarting redoes only unlocks and level data, so player, shop and score data carry over.
 */
public static void restartLevel(){
	resetUnlocks();
	GameData2.resetSaveData();
}
/**
 * Deletes the player's profile (record 0, see PlayerData).
 */
public static void resetPlayerData(){
	RecordStore2.deleteRecord(mainStore, 0);
	RecordStore2.commit(mainStore);
}
/**
 * Deletes what the shops keep: the owned item counts (record 1) and the rice cakes used (record 16).
 */
public static void resetShopData(){
	RecordStore2.deleteRecord(mainStore, 1);
	RecordStore2.deleteRecord(mainStore, 16);
	RecordStore2.commit(mainStore);
}
/**
 * Deletes the results kept between screens: the exam count (record 13), the map's reward counts
 * (18), the last passed exam (19) and the quiz show's once-a-day mark (21).
 */
public static void resetScoreData(){
	RecordStore2.deleteRecord(mainStore, 13);
	RecordStore2.deleteRecord(mainStore, 18);
	RecordStore2.deleteRecord(mainStore, 19);
	RecordStore2.deleteRecord(mainStore, 21);
	RecordStore2.commit(mainStore);
}
}
