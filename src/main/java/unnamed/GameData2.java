/*
 * Keeps story progress in numbered records of GameData.mainStore and supplies helpers for chat
 * text, profile quizzes, images and number formatting. Record 8 holds the reached (day, scene
 * index) and record 10 the next unlocked scene: unlockNextLevel and unlockLevel scan the scenes
 * after record 8 and write record 10, and loadSavedPosition later moves record 10 into record 8.
 * Record 11 holds per-day exam completion flags; completeItem writes a chosen exam index to record
 * 12, and pickDayItem consumes it and sets its flag. Record 20 holds the step reached in the
 * scripted action sequence, and record 7 holds optional profile strings.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Image;

public class GameData2 {
      
	/**
	 * Hands the pending position over once: record 10 is copied into progress record 8 and then
	 * deleted. Returns null when there is no pending position, when its day is outside 0..100, or
	 * when its index is negative. The returned scene carries its day in StageData.day.
	 */
	public static StageData loadSavedPosition() {
		if (!RecordStore2.hasRecord(GameData.mainStore, 10)) {
			return null;
		}
		// Record 10 must hold at least two 4-byte ints, the day followed by the scene index.
		byte[] bytes = RecordStore2.readRecord(GameData.mainStore, 10);
		int pos = 0;

		int day = ByteUtil.readInt(bytes, pos);
		pos += 4;
		int index = ByteUtil.readInt(bytes, pos);
		pos += 4;

		if ((day < 0 || day > 100) || index < 0) {
			return null;
		}
		RecordStore2.deleteRecord(GameData.mainStore, 10);
		// Record 10 uses the same 8-byte layout as record 8, so its bytes are stored unchanged as
		// the new progress.
		saveProgressBytes(bytes);
		StageData sd = Scenario.getScenes(day)[index];
		sd.day = day;
		return sd;
	}
      
	/**
	 * Finds the first playable scene after the stored progress, scanning up to day+1,
	 * and stores it in record 10. The bumped day must stay below 100.
	 */
	public static boolean unlockNextLevel(int day,int playerChoice) {
		day += 1;
		// 999 means no failing scene has been seen yet; each scene that fails canPlay sets minday
		// to its day.
		int minday = 999;
		if (day >= 100) {
			return false;
		}
		byte[] bytes = loadProgressBytes();
		int pos = 0;
		int remember_day = ByteUtil.readInt(bytes, pos);
		pos += 4;
		int remember_index = ByteUtil.readInt(bytes, pos);
		pos += 4;
		// On the stored day only indices after the stored index count, so scenes already reached
		// are not offered again.
		for (int i = remember_day; i <= day; i++) {
			StageData[] sd = Scenario.getScenes(i);
			if (sd == null) {
				continue;
			}
			for (int j = 0; j < sd.length; j++) {
				if (i == remember_day && j <= remember_index) {
					continue;
				}
                                if(canPlay(i, playerChoice,j, sd)){
                                    // A playable scene on a later day than a failed one ends the
                                    // search with false. Example: with stored (2,1) and day 2,
                                    // days 2 and 3 are scanned; if scene 2 of day 2 fails and
                                    // scene 0 of day 3 is playable, minday 2 < 3 returns false.
                                    if(minday < i){
                                        System.out.println("============== minday  "+minday +"  ,  "+i);
                                        return false;
                                    }
					// Record 10 gets the scene's day and index as two 4-byte ints, which is the
					// layout loadSavedPosition reads.
					byte[] datas = new byte[8];
					int array_pos = 0;
					System.arraycopy(ByteUtil.toBytes(i), 0, datas, array_pos,
							4);
					array_pos += 4;
					System.arraycopy(ByteUtil.toBytes(j), 0, datas, array_pos,
							4);
					array_pos += 4;
					RecordStore2.writeRecord(GameData.mainStore, 10,
							datas, 0, array_pos);
					RecordStore2.commit(GameData.mainStore);
					return true;
                                        
                                    }else{
                                        minday = i;
                                    }
			}
		}

		return false;
	}

	/**
	 * Uses the same scan, minday rule and record 10 write as unlockNextLevel, except that a scene
	 * must also have a screenId equal to selected, which canPlayWithType checks.
	 */
	public static boolean unlockLevel(int day,int playerChoice,int selected) {
		day += 1;
		int minday = 999;
		if (day >= 100) {
			return false;
		}
		byte[] bytes = loadProgressBytes();
		int pos = 0;
		int remember_day = ByteUtil.readInt(bytes, pos);
		pos += 4;
		int remember_index = ByteUtil.readInt(bytes, pos);
		pos += 4;
		for (int i = remember_day; i <= day; i++) {
			StageData[] sd = Scenario.getScenes(i);
			if (sd == null) {
				continue;
			}
			for (int j = 0; j < sd.length; j++) {
				if (i == remember_day && j <= remember_index) {
					continue;
				}
                                if(canPlayWithType(i, playerChoice,j,selected, sd)){
                                    if(minday < i){
                                        return false;
                                    }
					byte[] datas = new byte[8];
					int array_pos = 0;
					System.arraycopy(ByteUtil.toBytes(i), 0, datas, array_pos,
							4);
					array_pos += 4;
					System.arraycopy(ByteUtil.toBytes(j), 0, datas, array_pos,
							4);
					array_pos += 4;
					RecordStore2.writeRecord(GameData.mainStore, 10,
							datas, 0, array_pos);
					RecordStore2.commit(GameData.mainStore);
					return true;
                                        
                                    }else{
                                        minday = i;
                                    }
			}
		}

		return false;
	}
   
	public static boolean isKnownCode(int screenId) {
		switch (screenId) {
		case 20:
		case 100:
		case 102:
		case 104:
		case 105:
		case 106:
		case 107:
		case 114:
			return true;
		default:
			return false;
		}

	}

	/**
	 * A scene is playable only when playerChoice equals its requirement's fromScreenId. In that
	 * case statIndex 3, 4, 999 or any negative value passes at once, and any other statIndex
	 * passes when requiredLevel is 999 or the stored progress at statIndex reaches requiredLevel.
	 * Example: statIndex 1, requiredLevel 5 and progress 4 give false.
	 */
	private static boolean canPlay(int day, int playerChoice,int index,
			StageData[] sd) {
		if (day >= 100) {
			return false;
		}else if(sd == null){
                    return false;
                } else if (index >= sd.length) {
			return false;
		}
		StageData scene = sd[index];
		int fromScreenId = scene.requirement.fromScreenId;
		int requiredLevel = scene.requirement.requiredLevel;
		int statIndex = scene.requirement.statIndex;
                
		// special stats (3, 4, negative, 999) need no progress check for the matching character
		if ((statIndex == 4||statIndex == 3||statIndex < 0 || statIndex == 999) && playerChoice == fromScreenId){
                    return true;
		}else{
                    // Progress is read from a PlayerData that is created and loaded on each call.
                    PlayerData playerData = new PlayerData();
                    playerData.load();
                    if(playerChoice == fromScreenId){
                        if(requiredLevel == 999){
                            return true;
                        }else{
                            if(playerData.getProgress(statIndex) >= requiredLevel){
                               return true;
                            }
                        }
                    }
                    return false;
                }
	}
        
        /**
         * Applies the canPlay rules after first requiring scene.screenId to equal selected; sd
         * must not be null, which unlockLevel ensures by skipping days without scenes.
         */
        private static boolean canPlayWithType(int day, int playerChoice,int index,int selected,
			StageData[] sd) {
		if (day >= 100) {
			return false;
		} else if (index >= sd.length) {
			return false;
		}

		StageData scene = sd[index];
		int fromScreenId = scene.requirement.fromScreenId;
		int requiredLevel = scene.requirement.requiredLevel;
		int statIndex = scene.requirement.statIndex;
                if(selected != scene.screenId){
                    return false;
                }
		// special stats (3, 4, negative, 999) need no progress check for the matching character
		if ((statIndex == 4||statIndex == 3||statIndex < 0 || statIndex == 999) && playerChoice == fromScreenId){
                    return true;
		}else{
                    PlayerData playerData = new PlayerData();
                    playerData.load();
                    if(playerChoice == fromScreenId){
                        if(requiredLevel == 999){
                            return true;
                        }else{
                            if(playerData.getProgress(statIndex) >= requiredLevel){
                               return true;
                            }
                        }
                    }
                    return false;
                }
	}

	/**
	 * Without record 8 it returns a fresh (0, 0) pair and does not store it, so scans begin at day
	 * 0 and skip its scene 0.
	 */
	public static byte[] loadProgressBytes() {
		byte[] bytes = null;
		if (!RecordStore2.hasRecord(GameData.mainStore, 8)) {
                        bytes = new byte[8];
                        int pos = 0;
                        System.arraycopy(ByteUtil.toBytes(0), 0, bytes, pos,
					4);
				pos = pos + 4;
                        System.arraycopy(ByteUtil.toBytes(0), 0, bytes, pos,
					4);
				pos = pos + 4;
		}else{
                    bytes = RecordStore2.readRecord(GameData.mainStore, 8);
                }
		return bytes;
	}

	/**
	 * Stores (day, last scene index of that day) as progress, so the next scan skips every scene
	 * of that day; a day without scenes stores index 0. Example: day 3 with 5 scenes saves (3, 4).
	 */
	public static void saveDayProgress(int day) {
		byte[] bytes = new byte[8];
		int pos = 0;
		System.arraycopy(ByteUtil.toBytes(day), 0, bytes, pos, 4);
		pos += 4;

		if (Scenario.getScenes(day) == null) {
			System.arraycopy(ByteUtil.toBytes(0), 0, bytes, pos, 4);
			pos += 4;
		} else {
			System.arraycopy(
					ByteUtil.toBytes(Scenario.getScenes(day).length - 1), 0,
					bytes, pos, 4);
			pos += 4;
		}
		saveProgressBytes(bytes);
	}

	public static void saveProgressBytes(byte[] bytes) {
		RecordStore2.writeRecord(GameData.mainStore, 8, bytes, 0, bytes.length);
		RecordStore2.commit(GameData.mainStore);
	}
    
	/**
	 * Record 11 holds 100 entries, each a 4-byte length followed by that many flag bytes, where 1
	 * means done. Without the record, a table is built from Scenario.getExams with every flag 0
	 * and null for days without exams, and it is not stored.
	 */
	public static byte[][] loadCompletionTable() {
		byte[][] entries = null;
		entries = new byte[100][];

		if (RecordStore2.hasRecord(GameData.mainStore, 11)) {
			byte[] bytes = RecordStore2.readRecord(GameData.mainStore, 11);
			int pos = 0;
			pos = 0;
			for (int i = 0; i < entries.length; i++) {
				int len = ByteUtil.readInt(bytes, pos);
				pos += 4;
				// A day saved as null comes back as an empty array, so after a save and reload no
				// entry is null.
				entries[i] = new byte[len];
				System.arraycopy(bytes, pos, entries[i], 0, len);
				pos += len;
			}
			return entries;
		} else {
			for (int i = 0; i < entries.length; i++) {
				CharacterDef[] examInfos = Scenario
						.getExams(i);
				if (examInfos != null) {
					entries[i] = new byte[examInfos.length];
					for(int j = 0; j <entries[i].length; j++){
						entries[i][j] =0;
					}
				} else {
					entries[i] = null;
				}
			}
			return entries;
		}
	}

	/**
	 * Null entries are written as length 0. The table, 4 bytes per day plus all flags, has to fit
	 * the 999-byte buffer, which leaves 599 flag bytes across 100 days; only the pos bytes used
	 * are written.
	 */
	public static void saveCompletionTable(byte[][] entries) {
		byte[] bytes = new byte[999];
		int pos = 0;
		for (int i = 0; i < entries.length; i++) {
			int len = 0;
			if (entries[i] != null) {
				len = entries[i].length;
				System.arraycopy(ByteUtil.toBytes(len), 0, bytes, pos, 4);
				pos += 4;
				System.arraycopy(entries[i], 0, bytes, pos, len);
				pos += len;
			} else {
				System.arraycopy(ByteUtil.toBytes(len), 0, bytes, pos, 4);
				pos += 4;
			}
		}
		RecordStore2.writeRecord(GameData.mainStore, 11, bytes, 0, pos);
		RecordStore2.commit(GameData.mainStore);
	}

	/**
	 * Sets the completion flag of each exam, on any day, whose kind equals the argument and whose
	 * day has a flag entry.
	 */
	public static void markCompleted(int kind) {
		byte[][] completion = loadCompletionTable();
		for (int i = 0; i < 100; i++) {
			CharacterDef[] exams = Scenario
					.getExams(i);
			if (exams == null) {
				continue;
			}
			for (int j = 0; j < exams.length; j++) {
				if (exams[j] == null) {
					continue;
				}
				if (exams[j].kind != kind) {
					continue;
				}
                                
                                if(completion[i] != null){
                                    for(int k = 0 ; k< completion[i].length ;k++){
                                        completion[i][j] = 1;
                                    }
                                }
				saveCompletionTable(completion);
			}
		}
	}
              
	/**
	 * Returns the first day after startday that has an exam of the given kind, or -1; days at or
	 * before startday are passed over by the i > startday test. Example: with exams of that kind
	 * on days 2 and 5, startday 2 gives 5.
	 */
	public static int findNextDayWith(int category, int startday) {
		for (int i = 0; i < 100; i++) {
			CharacterDef[] exams = Scenario
					.getExams(i);
			if (exams == null) {
				continue;
			}
			for (int j = 0; j < exams.length; j++) {
				if ((exams[j].kind == category)
						&& i > startday) {
					return i;
				}
			}
		}
		return -1;
	}
        
	/**
	 * Consumes the exam index that completeItem stored in record 12. It deletes the record, flags
	 * that exam on day+1, and returns the exam. Without the record it goes back to the
	 * map and returns null.
	 */
	public static CharacterDef pickDayItem(int day) {
            
               day += 1;
                if (!RecordStore2.hasRecord(GameData.mainStore, 12)) {
			ScreenManager.getInstance().clearDialogs();
			                        
			ScreenManager.getInstance().navigate(0, 6);
			return null;
		}
                                     
		int selectedIndex = -1;
		byte[] data = RecordStore2.readRecord(GameData.mainStore, 12);
		int remaining = ByteUtil.readInt(data, 0);
		RecordStore2.deleteRecord(GameData.mainStore, 12);
                byte[][] completion = loadCompletionTable();
                // day is already one past the argument, which matches the day completeItem
                // searched.
                completion[day][remaining] = 1;
                System.out.println("-------------- day  "+day +" ,   "+remaining);
		saveCompletionTable(completion);
                selectedIndex = remaining;
                CharacterDef[] exams = null;
		if (day >= 0 && day <= 100) {
			if (selectedIndex >= 0) {
				exams = Scenario
						.getExams(day);
				return exams[selectedIndex];
			}
		}
		return null;
	}

	/**
	 * True only if day+1 is below 100 and still has a zero flag. A missing or empty
	 * entry gives false.
	 */
	public static boolean hasUnfinishedItem(int day) {
		day += 1;
		if (day >= 100) {
			return false;
		}
                byte[][] completion = loadCompletionTable();
                if(completion == null || completion[day] == null){
                    return false;
                }
	    

		for (int i = 0; i < completion[day].length; i++) {
			if (completion[day][i] == 0) {
				return true;
			}
		}
               
                CharacterDef[] exams = Scenario
						.getExams(day);
		if(exams == null){
                    return false;
                }
                       
		return false;
	}

	/**
	 * Stores in record 12, for pickDayItem, the index of the first unfinished exam of day
	 * day+1 whose character is playerChoice.
	 */
	public static boolean completeItem(int day,int playerChoice) {
		day += 1;
		if (day >= 100) {
			return false;
		}
		byte[][] completion = loadCompletionTable();
                if(completion == null || completion[day] == null){
                    return false;
                }
		// Example: with flags {1,0,0}, exam 1 from screen 2 and exam 2 from screen 3, playerChoice
		// 3 stores 2, while playerChoice 4 returns false.
		for (int i = 0; i < completion[day].length; i++) {
			if (completion[day][i] == 0) {
                            int  selectedExam= -1;
                            CharacterDef[] exams = Scenario
					.getExams(day);
                    if(exams  == null){
                        return false;
                     }
                    if(playerChoice == exams[i].requirement.fromScreenId){
                        selectedExam = i;
                        RecordStore2.writeRecord(GameData.mainStore, 12, ByteUtil.toBytes(selectedExam), 0, 4);		
                        RecordStore2.commit(GameData.mainStore);
                         return true;		
                    }
			}
		}

		return false;
	}

	public static String randomDeferredReply() {
		int randomNum = 0;
		randomNum = RandomUtil.nextInt(ChatData.deferredReplies.length);

		return ChatData.deferredReplies[randomNum];
	}

	public static String getStringAt(int playerChoice, int choice,	String[][] chatThread) {
		String profile = "";
		profile = chatThread[playerChoice][choice];
		return profile;
	}

	public static String getGiftReply(int playerChoice, int choice) {
		String profile = "";
		profile = ChatData.giftReplies[playerChoice][choice];
		return profile;
	}

	/**
	 * Field 18 comes from record 7 when that record exists. The record holds three strings, each a
	 * 4-byte length plus bytes decoded with decodeString, and the one at playerChoice is returned,
	 * so playerChoice must be 0 to 2 there. Every other case reads ChatData.profiles.
	 */
	public static String getProfileField(int playerChoice, int field) {
		String profile = "";
		if (field == 18) {
			int remember_pos = 0;
			String[] strs = new String[3];
			if (RecordStore2.hasRecord(GameData.mainStore, 7)) {
				byte[] bytes = RecordStore2.readRecord(GameData.mainStore, 7);
				for (int i = 0; i < strs.length; i++) {
					int len = ByteUtil.readInt(bytes, remember_pos);
					remember_pos = remember_pos + 4;
					byte[] b = new byte[len];
					System.arraycopy(bytes, remember_pos, b, 0, len);
					remember_pos = remember_pos + len;
					strs[i] = GameData2.decodeString(b);
				}
				return strs[playerChoice];
			} else {
				return ChatData.profiles[playerChoice][field];
			}
		}
		return ChatData.profiles[playerChoice][field];
	}

	/**
	 * Builds three quiz options: the value of field for playerChoice goes in a random slot, and
	 * the two free slots are filled in order with the same field from two other profiles. Example:
	 * with the correct value in slot 1, the first distractor goes in slot 0 and the second in slot
	 * 2.
	 */
	public static String[] getThreeChoices(int playerChoice, int field) {
		String[] names = new String[3];
		String correct = getProfileField(playerChoice, field);
		int mid = RandomUtil.nextInt(names.length);
		names[mid] = correct;
		// -100 lies outside the 0..4 range passed in, so only playerChoice is excluded here; the
		// second draw also excludes otherIndex1, so the two distractors differ.
		int otherIndex1 = randomIndexExcluding(0, 4, playerChoice, -100);
		for (int i = 0; i < names.length; i++) {
			if (names[i] == null) {
				names[i] = ChatData.profiles[otherIndex1][field];
				break;
			}
		}
		int otherIndex2 = randomIndexExcluding(0, 4, playerChoice,
				otherIndex1);
		for (int i = 0; i < names.length; i++) {
			if (names[i] == null) {
				names[i] = ChatData.profiles[otherIndex2][field];
				break;
			}
		}
		return names;
	}
       
	/**
	 * Draws again until the value matches neither exclusion; the range must hold some other value,
	 * or the loop never ends.
	 */
	public static int randomIndexExcluding(int min, int max, int exclude1,
			int exclude2) {
		int index = RandomUtil.nextInt(min, max);
		while (index == exclude1 || index == exclude2) {
			index = RandomUtil.nextInt(min, max);
		}
		return index;
	}

	/**
	 * Days 0 to 5 return fixed arrays; day 2 gives {0} because a new int array is zero-filled, and
	 * any other day gives null.
	 */
	public static int[] getPattern(int day) {
		int[] pattern = null;
		switch (day) {
		case 0:
		case 1:
			pattern = new int[] { -1 };
			break;
		case 2:
			pattern = new int[1];
			break;
		case 3:
			pattern = new int[] { 1, 2, 0 };
			break;
		case 4:
			pattern = new int[] { 3, 4, 1, 2, 0 };
			break;
		case 5:
			pattern = new int[] { 5, 3, 4, 1, 2, 0 };
			break;
		}
		return pattern;
	}

	public static boolean isPositive(byte value) {
		return value >= 1;
	}

	public static byte toByte(boolean value) {
		return (byte) (value ? 1 : 0);
	}

	/**
	 * If StringUtil.toBytes throws UnsupportedEncodingException, the stack trace is printed and
	 * null is returned.
	 */
	public static byte[] encodeString(String text) {
		byte[] bytes = null;

		try {
			bytes = StringUtil.toBytes(text);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return bytes;
	}

	public static String decodeString(byte[] text) {
		String text_final = "";
		text_final = StringUtil.decodeWhole(text);
		return text_final;
	}

	public static Image loadImage(String path, int code) {
		byte[] bytes = ImageLoader.readBytes(path);
		ImageDecoder.unpack(bytes, code);
		return ImageLoader.decodeImage(bytes);
	}

	public static Image loadScaledImage(String path, int code) {
		byte[] bytes = ImageLoader.readBytes(path);
		ImageDecoder.unpackScaled(bytes, code);
                if(bytes == null){
                    System.out.println("======nulllllllllllllllll");
                }
                return ImageLoader.decodeImage(bytes);
	}

	/**
	 * Groups digits in threes from the right: 1234567 becomes "1,234,567". No comma goes at the
	 * front or after a minus sign, so 123456 gives "123,456" and -123456 "-123,456".
	 */
	public static String formatWithCommas(int number) {
		String formatter = "";
		String text = "" + number;
		int k = 0;
		// Characters are gathered from the right, so 1234 first becomes "432,1", and the loop at
		// the end reverses it to "1,234".
		for (int i = text.length() - 1; i >= 0; i--) {
			k++;
			formatter += text.charAt(i);
			if (k == 3 && i != 0 && text.charAt(i - 1) != '-') {
				formatter += ",";
				k = 0;
			}
		}
		String rs = "";
		for (int i = formatter.length() - 1; i >= 0; i--) {
			rs += formatter.charAt(i);
		}
		return rs;
	}
	
	/**
	 * Deletes records 11 and 12, then 8 and 10, committing after each pair, and sets
	 * MapScreen.levelIndex to 0; records 7, 17 and 20 are kept.
	 */
	public static void resetSaveData(){
                MapScreen.levelIndex =0;
		RecordStore2.deleteRecord(GameData.mainStore, 11);
		RecordStore2.deleteRecord(GameData.mainStore, 12);
		RecordStore2.commit(GameData.mainStore);
                		
		RecordStore2.deleteRecord(GameData.mainStore, 8);
                RecordStore2.deleteRecord(GameData.mainStore, 10);
                RecordStore2.commit(GameData.mainStore);
	}

	/**
	 * Sets up a start at day: after clearing, progress becomes (day-1, last scene of day-1), and
	 * every exam of days 0 to day-1 is flagged done. Example: day 3 stores day 2's last index and
	 * flags days 0, 1 and 2.
	 */
	public static void initProgress(int day) {
		resetSaveData();
				saveDayProgress(day - 1);
		byte[][] completion = loadCompletionTable();
                for(int i = 0; i < day ; i ++){
                     if(completion[i] == null){
                         continue;
                     }
                     for(int j = 0; j< completion[i].length ;j++){
                         completion[i][j] = 1;
                     }
                }
                saveCompletionTable(completion);
		
	}

	public static Question getQuestionAt(int index, Question[] questions) {
		return questions[index];
	}
        
        /**
         * Returns min consecutive indices counting down from a random start, with min capped at
         * frames.length. Example: min 3, 10 frames and start 7 give {7, 6, 5}; a start of at least
         * min-1 keeps the lowest index at 0 or above.
         */
        public static int[] pickRandomIndices(int min , Question[] frames) {
                if(min > frames.length){
                    min= frames.length;
                }
		int[] output = new int[min];
                int addIndex = 0;
                int startIndex = RandomUtil.nextInt(min - 1,frames.length - 1);
                for(int i = startIndex  ;i > startIndex - min ; i--){
                    output[addIndex] = i;
                    addIndex++;
                }
                
		return output;
	}

	public static boolean containsString(String name, String[] queryWords) {
		for (int i = 0; i < queryWords.length; i++) {
			if (name.equals(queryWords[i])) {
				return true;
			}
		}
		return false;
	}
              
        //sequence system =================================================================================================================================================================================================================================================
        
        //return -1 = step matched and advanced ------- return -3 = don't know player action ------- otherwise the current step
	public static int checkScoreRule(int action_teacher, int action_player,int day,int index) {
            if(day >= 4){
                return -3;
            }
                //action_player --- what player type
                int script_pos = 0;
                if (RecordStore2.hasRecord(GameData.mainStore, 20)) {
			byte[] sc = RecordStore2.readRecord(GameData.mainStore, 20);
                        script_pos = ByteUtil.readInt(sc, 0);
		}
                int[][][] s_data = GameTables.eventTable;
                
                int[][] script  = s_data[day];
                
                if(script_pos >= script.length ){
                 return -3;
                }else{
                if(action_player == script[script_pos][2]){
                    if(action_teacher != script[script_pos][0]){
                        return script_pos;
                    }
                    if(script[script_pos][1] >= 0){
                        if(index == script[script_pos][1]){
                                 script_pos++;
                                  RecordStore2.writeRecord(GameData.mainStore,20,ByteUtil.toBytes(script_pos));	
                                        return -1;
                                }else{
                                    return script_pos;
                                }
                    }else{
                        script_pos++;
                        RecordStore2.writeRecord(GameData.mainStore,20,ByteUtil.toBytes(script_pos));
                       return -1;
                    }
                }else{
                    return -3;
                }
                }
	}
	
    /**
     * Without record 17 it draws persen and returns the band i with thresholds[i] <= persen <
     * thresholds[i+1]; for example, persen 65 with {0, 50, 80, 100} gives 1. With record 17
     * present, or when no band matches, it returns -1.
     */
    public static int rollPercentTier() {
        int result = -1;
        if (!RecordStore2.hasRecord(GameData.mainStore, 17)) {
        	int persen = RandomUtil.nextInt(100);
        	System.out.println("===========persen   " + persen);
        	int[] arr = LevelTable.thresholds;
        	for (int i = 0; i < arr.length - 1; i++) {
				if (persen >= arr[i] && persen < arr[i+1]) {
						return i;
				}
			}
        }
        return result;
    }
	//==========================================================================================================================================================================================================================
    
}
