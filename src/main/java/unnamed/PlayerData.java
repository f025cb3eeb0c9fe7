/*
 * Holds one player's profile: base stats, gold and energy. For each of three characters it also
 * keeps a points total, a current level, and per-level grids of unlocked and completed question
 * flags, plus three named slots. save packs every field into one record in a fixed order and load
 * reads them back in that same order, so the two must change together. Conversation code calls
 * loadMessage to fetch a character's text and unlock matching questions, and pickQuestion to
 * choose the next question index. buildDialog chooses between a question marker and an opener
 * line, and tryAdvance moves a character up once its level is fully completed and its points
 * suffice.
 */
package unnamed;

public class PlayerData {
    private int strength = 1;
    private int intelligence = 1;
    private int charm = 1;
    private int energy = 0;
    private int timer = 0;
    private int health = 0;
    /**
     * Points per character 0 to 2, compared with ChatData.levelPoints by meetsRequirement;
     * setLevel clamps it at 0.
     */
    private int[] levels = null;
    /**
     * Current level of each character, 0 to 5. tryAdvance raises it one step at a time, and
     * pickQuestion scans levels up to it.
     */
    private int[] progress = null;
    public int lives = 0;
    private int gold = 0;
    /**
     * Indexed [character][level][question position]; each row is as long as the matching
     * ChatData.levelQuestionIndexes row, and completed has the same shape.
     */
    public boolean[][][] unlocked;
    public boolean[][][] completed;
    private int characterType = 0;
    private String playerName = "Người chơi";
    public String userTag = "player_0000";
    /**
     * Character in focus. buildDialog and setCurrentFlag index flags and progress with it, so it
     * must stay in 0 to 2.
     */
    public int selectedIndex = 0;
    public String[] names;
    /**
     * Parallel to names: the character held by each of three slots, or -1 for an empty slot whose
     * name stays the string "null". loadMessage fills the slots in order.
     */
    public int[] slotLevels;
    /**
     * Per-character flag that unlock sets to whether the level row it touched is fully unlocked.
     * tryAdvance clears it on each level-up, and buildDialog reads it to decide whether a question
     * may be offered.
     */
    private boolean[] flags = new boolean[3];
    /**
     * One rotating position shared by every pickQuestion fallback list across all characters and
     * levels; the modulo there brings it back into range for whichever list is used next.
     */
    int cursor = 0;

    public PlayerData() {
        this.energy = 100;
        this.gold = 0;
        this.strength = 1;
        this.intelligence = 1;
        this.charm = 1;
        this.names = new String[3];
        this.slotLevels = new int[3];
        for (int i = 0; i < this.names.length; i++) {
            this.names[i] = "null";
        }
        for (int i2 = 0; i2 < this.slotLevels.length; i2++) {
            this.slotLevels[i2] = -1;
        }
        // names and slotLevels must exist before this call, because initDefaults writes slot 0.
        // load is not called here, so a new object holds only defaults until its owner calls load.
        initDefaults();
        initTables();
    }

    // Serialises the profile into the record store.
    public void save() {
        // Layout: eight 4-byte ints from offset 0, then levels and progress, then gold. On a fresh
        // profile both arrays hold three ints, so levels start at 32, progress at 44, gold at 56
        // and the flag bytes at 60.
        int pos = 0;
        byte[] data = new byte[999];
        System.arraycopy(ByteUtil.toBytes(this.characterType), 0, data, pos, 4);
        int pos2 = pos + 4;
        System.arraycopy(ByteUtil.toBytes(this.strength), 0, data, pos2, 4);
        int pos3 = pos2 + 4;
        System.arraycopy(ByteUtil.toBytes(this.intelligence), 0, data, pos3, 4);
        int pos4 = pos3 + 4;
        System.arraycopy(ByteUtil.toBytes(this.charm), 0, data, pos4, 4);
        int pos5 = pos4 + 4;
        System.arraycopy(ByteUtil.toBytes(this.energy), 0, data, pos5, 4);
        int pos6 = pos5 + 4;
        System.arraycopy(ByteUtil.toBytes(this.timer), 0, data, pos6, 4);
        int pos7 = pos6 + 4;
        System.arraycopy(ByteUtil.toBytes(this.health), 0, data, pos7, 4);
        int pos8 = pos7 + 4;
        System.arraycopy(ByteUtil.toBytes(this.selectedIndex), 0, data, pos8, 4);
        int pos9 = pos8 + 4;
        for (int i = 0; i < this.levels.length; i++) {
            System.arraycopy(ByteUtil.toBytes(this.levels[i]), 0, data, pos9, 4);
            pos9 += 4;
        }
        for (int i2 = 0; i2 < this.progress.length; i2++) {
            System.arraycopy(ByteUtil.toBytes(this.progress[i2]), 0, data, pos9, 4);
            pos9 += 4;
        }
        System.arraycopy(ByteUtil.toBytes(this.gold), 0, data, pos9, 4);
        int pos10 = pos9 + 4;
        // Only level rows 0 to 4 of each character are written, one byte per flag. load reads
        // exactly the same rows, so the two loops must stay in step.
        for (int l = 0; l < 3; l++) {
            for (int i3 = 0; i3 < 5; i3++) {
                for (int j = 0; j < this.unlocked[l][i3].length; j++) {
                    data[pos10] = GameData2.toByte(this.unlocked[l][i3][j]);
                    pos10++;
                }
            }
        }
        for (int l2 = 0; l2 < 3; l2++) {
            for (int i4 = 0; i4 < 5; i4++) {
                for (int j2 = 0; j2 < this.completed[l2][i4].length; j2++) {
                    data[pos10] = GameData2.toByte(this.completed[l2][i4][j2]);
                    pos10++;
                }
            }
        }
        // Each string is written as a 4-byte byte count followed by the encodeString bytes; load
        // uses that count to know how much to copy.
        byte[] b = GameData2.encodeString(this.playerName);
        System.arraycopy(ByteUtil.toBytes(b.length), 0, data, pos10, 4);
        int pos11 = pos10 + 4;
        System.arraycopy(b, 0, data, pos11, b.length);
        int pos12 = pos11 + b.length;
        byte[] b2 = GameData2.encodeString(this.userTag);
        System.arraycopy(ByteUtil.toBytes(b2.length), 0, data, pos12, 4);
        int pos13 = pos12 + 4;
        System.arraycopy(b2, 0, data, pos13, b2.length);
        int pos14 = pos13 + b2.length;
        for (int i5 = 0; i5 < this.names.length; i5++) {
            byte[] b3 = GameData2.encodeString(this.names[i5]);
            System.arraycopy(ByteUtil.toBytes(b3.length), 0, data, pos14, 4);
            int pos15 = pos14 + 4;
            System.arraycopy(b3, 0, data, pos15, b3.length);
            pos14 = pos15 + b3.length;
        }
        for (int i6 = 0; i6 < this.slotLevels.length; i6++) {
            System.arraycopy(ByteUtil.toBytes(this.slotLevels[i6]), 0, data, pos14, 4);
            pos14 += 4;
        }
        for (int i7 = 0; i7 < this.flags.length; i7++) {
            data[pos14] = GameData2.toByte(this.flags[i7]);
            pos14++;
        }
        // Only the first pos14 bytes of the 999-byte buffer go to record 0, and the store is
        // committed afterwards. Output longer than the buffer throws inside the copies above,
        // before anything is written.
        RecordStore2.writeRecord(GameData.mainStore, 0, data, 0, pos14);
        RecordStore2.commit(GameData.mainStore);
    }

    // Restores the profile from the record store, in the order written by save().
    public void load() {
        try {
            int pos = 0;
            // With no record 0 the fields keep their constructor defaults. The arrays must already
            // have the sizes save used, since their lengths decide how many values are read.
            if (RecordStore2.hasRecord(GameData.mainStore, 0)) {
                byte[] bytes = RecordStore2.readRecord(GameData.mainStore, 0);
                this.characterType = ByteUtil.readInt(bytes, pos);
                pos += 4;
                this.strength = ByteUtil.readInt(bytes, pos);
                pos += 4;
                this.intelligence = ByteUtil.readInt(bytes, pos);
                pos += 4;
                this.charm = ByteUtil.readInt(bytes, pos);
                pos += 4;
                this.energy = ByteUtil.readInt(bytes, pos);
                pos += 4;
                this.timer = ByteUtil.readInt(bytes, pos);
                pos += 4;
                this.health = ByteUtil.readInt(bytes, pos);
                pos += 4;
                this.selectedIndex = ByteUtil.readInt(bytes, pos);
                pos += 4;
                for (int i3 = 0; i3 < this.levels.length; i3++) {
                    this.levels[i3] = ByteUtil.readInt(bytes, pos);
                    pos += 4;
                }
                for (int i4 = 0; i4 < this.progress.length; i4++) {
                    this.progress[i4] = ByteUtil.readInt(bytes, pos);
                    pos += 4;
                }
                this.gold = ByteUtil.readInt(bytes, pos);
                pos += 4;
                for (int l = 0; l < 3; l++) {
                    for (int i5 = 0; i5 < 5; i5++) {
                        for (int j = 0; j < this.unlocked[l][i5].length; j++) {
                            this.unlocked[l][i5][j] = GameData2.isPositive(bytes[pos]);
                            pos++;
                        }
                    }
                }
                for (int l2 = 0; l2 < 3; l2++) {
                    for (int i6 = 0; i6 < 5; i6++) {
                        for (int j2 = 0; j2 < this.completed[l2][i6].length; j2++) {
                            this.completed[l2][i6][j2] = GameData2.isPositive(bytes[pos]);
                            pos++;
                        }
                    }
                }
                int length = ByteUtil.readInt(bytes, pos);
                pos += 4;
                byte[] b = new byte[length];
                System.arraycopy(bytes, pos, b, 0, length);
                pos += length;
                this.playerName = GameData2.decodeString(b);
                int length2 = ByteUtil.readInt(bytes, pos);
                pos += 4;
                byte[] b2 = new byte[length2];
                System.arraycopy(bytes, pos, b2, 0, length2);
                pos += length2;
                this.userTag = GameData2.decodeString(b2);
                for (int i11 = 0; i11 < this.names.length; i11++) {
                    int length3 = ByteUtil.readInt(bytes, pos);
                    pos += 4;
                    byte[] b3 = new byte[length3];
                    System.arraycopy(bytes, pos, b3, 0, length3);
                    pos += length3;
                    this.names[i11] = GameData2.decodeString(b3);
                }
                for (int i13 = 0; i13 < this.slotLevels.length; i13++) {
                    this.slotLevels[i13] = ByteUtil.readInt(bytes, pos);
                    pos += 4;
                }
                for (int i14 = 0; i14 < this.flags.length; i14++) {
                    this.flags[i14] = GameData2.isPositive(bytes[pos]);
                    pos++;
                }
                return;
            }
        } catch (Exception e) {
            // Any failure, such as a record shorter than expected, is printed and swallowed;
            // fields read before the failure keep their new values.
            System.out.println("++++++++++++++++++++++++++++++++++ player to object");
            e.printStackTrace();
        }
    }

    /**
     * Character 0 starts at progress 3 with ChatData.levelPoints[2] points, character 1 at
     * progress 0 with levelPoints[1] points, and character 2 with nothing. Slot 0 goes to
     * character 0 under its profile name.
     */
    public void initDefaults() {
        this.levels = new int[]{ChatData.levelPoints[2], ChatData.levelPoints[1], 0};
        this.progress = new int[]{3, 0, 0};
        this.names[0] = ChatData.profiles[0][2];
        this.slotLevels[0] = 0;
    }

    /**
     * Needs at least six rows in ChatData.levelQuestionIndexes. Every flag starts false because
     * new boolean arrays are zeroed; the inner loops only restate that. Character 0 then gets
     * question 0 of level 0 and question 1 of level 1, both unlocked and completed.
     */
    public void initTables() {
        int[][] index = ChatData.levelQuestionIndexes;
        this.unlocked = new boolean[3][6][];
        for (int l = 0; l < 3; l++) {
            for (int i = 0; i < 6; i++) {
                this.unlocked[l][i] = new boolean[index[i].length];
                for (int j = 1; j < this.unlocked[l][i].length; j++) {
                    this.unlocked[l][i][j] = false;
                }
            }
        }
        this.unlocked[0][0][0] = true;
        this.unlocked[0][1][1] = true;
        this.completed = new boolean[3][6][];
        for (int l2 = 0; l2 < 3; l2++) {
            for (int m = 0; m < 6; m++) {
                this.completed[l2][m] = new boolean[index[m].length];
                for (int c = 1; c < this.completed[l2][m].length; c++) {
                    this.completed[l2][m][c] = false;
                }
            }
        }
        this.completed[0][0][0] = true;
        this.completed[0][1][1] = true;
    }

    /**
     * Scans levels 0 up to the character's progress for the first locked question. If the
     * character's points fall short of that level's requirement, it returns the next entry of the
     * previous level's list; at level 0 that list is a one-element array holding 0, so it returns
     * 0. Otherwise it returns the locked question's index. When nothing is locked it rotates
     * through the current level's list. Characters 3 and above return 0.
     */
    public int pickQuestion(int character) {
        if (character >= 3) {
            return 0;
        }
        int selectedLevel = -1;
        int currentLevel = this.progress[character];
        boolean[][] curLockedStates = this.unlocked[character];
        int maxLevel = 0;
        while (true) {
            if (maxLevel > currentLevel) {
                break;
            }
            int[] questions = ChatData.levelQuestionIndexes[maxLevel];
            int idx = 0;
            while (true) {
                if (idx < curLockedStates[maxLevel].length) {
                    if (!curLockedStates[maxLevel][idx]) {
                        if (this.levels[character] < ChatData.levelPoints[maxLevel]) {
                            int[] previousQuestions = new int[1];
                            if (maxLevel > 0) {
                                previousQuestions = ChatData.levelQuestionIndexes[maxLevel - 1];
                            }
                            // For a non-negative cursor, (cursor + 1 + n) % n equals (cursor + 1)
                            // % n: with n = 4, cursor 3 becomes 0 and entry 0 is returned.
                            this.cursor = (this.cursor + 1 + previousQuestions.length) % previousQuestions.length;
                            return previousQuestions[this.cursor];
                        }
                        // selectedLevel holds a question index here, not a level; setting it ends
                        // both loops.
                        selectedLevel = questions[idx];
                        System.out.println(new StringBuffer("=====leve  ").append(maxLevel).append("  ,  ").append(idx).toString());
                        break;
                    }
                    idx++;
                } else {
                    break;
                }
            }
            if (selectedLevel != -1) {
                break;
            }
            maxLevel++;
        }
        if (selectedLevel == -1) {
            int[] previousQuestions2 = ChatData.levelQuestionIndexes[currentLevel];
            this.cursor = (this.cursor + 1 + previousQuestions2.length) % previousQuestions2.length;
            selectedLevel = previousQuestions2[this.cursor];
        }
        return selectedLevel;
    }

    /**
     * Same as loadMessage, including its slot and unlock side effects.
     */
    public String getMessage(int i, int j) {
        return loadMessage(i, j);
    }

    public String getHint(int i, int j) {
        return GameData2.getGiftReply(i, j);
    }

    /**
     * A character outside 0 to 2 or an index outside 0 to 16 returns an error text with no side
     * effects. Otherwise the text comes from ChatData.selfProfiles. Fetching it also unlocks, for
     * that character, every level position in levelQuestionIndexes whose value equals index.
     */
    public String loadMessage(int character, int index) {
        String message = "";
        if (character >= 3 || character < 0 || index < 0 || index >= 17) {
            message = "dữ liệu không hợp lệ";
            return message;
        }
        message = ChatData.selfProfiles[character][index];
        // Index 2 puts the character into the first empty slot, named after
        // profiles[character][2]. The scan stops at the character's own slot, so it is never added
        // twice, and nothing changes when all three slots hold other characters.
        if (index == 2) {
            int i = 0;
            while (true) {
                if (i < this.slotLevels.length) {
                    if (this.slotLevels[i] != character) {
                        if (this.slotLevels[i] == -1) {
                            this.names[i] = ChatData.profiles[character][index];
                            this.slotLevels[i] = character;
                            break;
                        }
                        i++;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        int[][] index2 = ChatData.levelQuestionIndexes;
        int selectedLevel = -1;
        // Only the first match within each level row is unlocked, but a value found in several
        // rows unlocks one position in each of them.
        for (int level = 0; level <= 5; level++) {
            int pos = 0;
            while (true) {
                if (pos >= index2[level].length) {
                    break;
                } else if (index2[level][pos] == index) {
                    unlock(character, level, pos);
                    break;
                } else {
                    pos++;
                }
            }
        }
        return message;
    }

    public String getDeferredReply() {
        return GameData2.randomDeferredReply();
    }

    /**
     * The loop acts as a bounds check: a position past the row's end, or any negative argument,
     * changes nothing. On success, flags[character] is overwritten with whether this level row is
     * now fully unlocked, replacing any value set from another level.
     */
    public void unlock(int indexCharacter, int indexLevel, int index) {
        if (index >= 0 && indexCharacter >= 0 && indexLevel >= 0) {
            for (int i = 0; i < this.unlocked[indexCharacter][indexLevel].length; i++) {
                if (index == i) {
                    this.unlocked[indexCharacter][indexLevel][i] = true;
                    this.flags[indexCharacter] = allUnlocked(indexCharacter, indexLevel);
                    return;
                }
            }
        }
    }

    /**
     * Same bounds behaviour as unlock, but it touches only the completed grid and leaves flags
     * alone.
     */
    public void markComplete(int indexCharacter, int indexLevel, int index) {
        if (index >= 0 && indexCharacter >= 0 && indexLevel >= 0) {
            for (int i = 0; i < this.completed[indexCharacter][indexLevel].length; i++) {
                if (index == i) {
                    this.completed[indexCharacter][indexLevel][i] = true;
                    return;
                }
            }
        }
    }

    /**
     * Passes -1 and a BonusAction bound to this profile to GameData.requestPurchase; gold grows by
     * 5000 whenever that action's run is called.
     */
    public void scheduleBonus() {
        GameData.requestPurchase(-1, new BonusAction(this));
    }

    /**
     * Returns {text, marker}: marker "1" means a question prompt, and "0" means an opener from
     * ChatData.chatOpeners for the selected character at its progress. A question is possible only
     * when the selected character's flag is set, flag is false, and level row character is fully
     * unlocked but not fully completed. The argument is used as a level index. Then a roll below
     * 80 out of 100 picks the question.
     */
    public String[] buildDialog(int character, boolean flag) {
        String[] data = new String[2];
        if (this.flags[this.selectedIndex] && !flag) {
            int rand = RandomUtil.nextInt(100);
            int i = 10;
            if (this.flags[this.selectedIndex] && !allCompleted(this.selectedIndex, character) && allUnlocked(this.selectedIndex, character)) {
                if (rand < 80) {
                    data[0] = "câu hoi nè";
                    data[1] = "1";
                } else {
                    data[0] = GameData2.getStringAt(this.selectedIndex, this.progress[this.selectedIndex], ChatData.chatOpeners);
                    data[1] = "0";
                }
                return data;
            }
            data[0] = GameData2.getStringAt(this.selectedIndex, this.progress[this.selectedIndex], ChatData.chatOpeners);
            data[1] = "0";
            return data;
        }
        data[0] = GameData2.getStringAt(this.selectedIndex, this.progress[this.selectedIndex], ChatData.chatOpeners);
        data[1] = "0";
        return data;
    }

    /**
     * From any level 0 to 4, moves the character up one level when that level is fully completed
     * and its points meet the requirement, clears its flag and returns true. At most one step
     * happens per call. Example: at progress 2 with row 2 all completed and points at least
     * levelPoints[2], progress becomes 3. At level 5 the same test returns true without changes,
     * and any other value returns false before the grid is read.
     */
    public boolean tryAdvance(int stage) {
        switch (this.progress[stage]) {
            case 0:
                if (allCompleted(stage, this.progress[stage]) && meetsRequirement(stage, this.progress[stage])) {
                    this.flags[stage] = false;
                    this.progress[stage] = 1;
                    return true;
                }
                break;
            case 1:
                if (allCompleted(stage, this.progress[stage]) && meetsRequirement(stage, this.progress[stage])) {
                    this.flags[stage] = false;
                    this.progress[stage] = 2;
                    return true;
                }
                break;
            case 2:
                if (allCompleted(stage, this.progress[stage]) && meetsRequirement(stage, this.progress[stage])) {
                    this.progress[stage] = 3;
                    this.flags[stage] = false;
                    return true;
                }
                break;
            case 3:
                if (allCompleted(stage, this.progress[stage]) && meetsRequirement(stage, this.progress[stage])) {
                    this.progress[stage] = 4;
                    this.flags[stage] = false;
                    return true;
                }
                break;
            case 4:
                if (allCompleted(stage, this.progress[stage]) && meetsRequirement(stage, this.progress[stage])) {
                    this.progress[stage] = 5;
                    this.flags[stage] = false;
                    return true;
                }
                break;
        }
        if (this.progress[stage] != 5 || !allCompleted(stage, this.progress[stage]) || !meetsRequirement(stage, this.progress[stage])) {
            return false;
        }
        return true;
    }

    /**
     * True when the character's points reach ChatData.levelPoints for the given level; equal
     * points count.
     */
    public boolean meetsRequirement(int indexCharacter, int indexLevel) {
        return this.levels[indexCharacter] >= ChatData.levelPoints[indexLevel];
    }

    public boolean allUnlocked(int indexCharacter, int indexLevel) {
        boolean[] flags = this.unlocked[indexCharacter][indexLevel];
        for (int i = 0; i < flags.length; i++) {
            if (!flags[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * A negative level counts as completed; allUnlocked has no such guard.
     */
    public boolean allCompleted(int indexCharacter, int indexLevel) {
        if (indexLevel < 0) {
            return true;
        }
        boolean[] flags = this.completed[indexCharacter][indexLevel];
        for (int i = 0; i < flags.length; i++) {
            if (!flags[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets the flag of the character in selectedIndex, the same flag buildDialog reads.
     */
    public void setCurrentFlag(boolean flag) {
        this.flags[this.selectedIndex] = flag;
    }

    public int getStrength() {
        return this.strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public int getIntelligence() {
        return this.intelligence;
    }

    public void setIntelligence(int intelligence) {
        this.intelligence = intelligence;
    }

    public int getCharacterType() {
        return this.characterType;
    }

    public void setCharacterType(int characterType) {
        this.characterType = characterType;
    }

    public int getCharm() {
        return this.charm;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public int getEnergy() {
        return this.energy;
    }

    /**
     * Negative values are stored as 0. setLevel and setGold clamp the same way, while writeGold
     * does not.
     */
    public void setEnergy(int energy) {
        if (energy < 0) {
            energy = 0;
        }
        this.energy = energy;
    }

    /**
     * Returns the live array, so writes by callers change this profile and what save stores.
     */
    public int[] getLevels() {
        return this.levels;
    }

    public int getLevel(int index) {
        return this.levels[index];
    }

    public int getProgress(int l) {
        return this.progress[l];
    }

    public void setLevel(int index, int level) {
        if (level < 0) {
            level = 0;
        }
        this.levels[index] = level;
    }

    public int getGold() {
        return this.gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
        if (this.gold < 0) {
            this.gold = 0;
        }
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerName() {
        return this.playerName;
    }

    /**
     * Package-level access to gold for BonusAction; writeGold skips the clamp in setGold.
     */
    static int readGold(PlayerData data) {
        return data.gold;
    }

    static void writeGold(PlayerData data, int gold) {
        data.gold = gold;
    }
}
