/*
 * Drives the running game through its story. Helpers seed the record store: player progress goes
 * in record 0, drinks in record 1 and the pending scene in record 10. The tests then navigate to a
 * screen, press keys and step frames until an expected screen or dialog appears. Afterwards they
 * read back the saved player and the two ints of record 8 to check where the story stopped.
 * Because started is static, only the first start() in a run waits for the menu, and later tests
 * overwrite the records that earlier tests left.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InEmulator.class)
public class StoryTest {
    private static ScreenManager manager() {
        return ScreenManager.getInstance();
    }

    private static boolean started;

    /** Waits for the main menu once, so that the start-up's own screen change is over. */
    private static void start() {
        if (!started) {
            Play.screen(MenuScreen.class);
            started = true;
        }
    }

    /**
     * Each call loads the store again, so values compared before and after a scene come from
     * separate loads.
     */
    private static PlayerData saved() {
        PlayerData p = new PlayerData();
        p.load();
        return p;
    }

    /** A fresh player whose progress with each girl is given (record 0: progress from byte 44). */
    private static void newPlayer(int[] progress) {
        start();
        // Saves a default player first, so that record 0 exists at its normal length before the
        // progress ints are patched into it.
        new PlayerData().save();
        byte[] data = RecordStore2.readRecord(GameData.mainStore, 0);
        // Each value takes 4 bytes at 44 + 4*i, so {3, 1, 0} writes 3 at bytes 44–47, 1 at 48–51
        // and 0 at 52–55.
        for (int i = 0; i < progress.length; i++) {
            System.arraycopy(ByteUtil.toBytes(progress[i]), 0, data, 44 + 4 * i, 4);
        }
        RecordStore2.writeRecord(GameData.mainStore, 0, data);
    }

    /** The pending scene (record 10) as unlockNextLevel stores it, then opened as the program opens it. */
    private static void playScene(int day, int index, int from) {
        // levelIndex is zero-based, so day 10 sets it to 9.
        MapScreen.levelIndex = day - 1;
        // Record 10 is two 4-byte ints: the day in bytes 0–3 and the scene index in bytes 4–7.
        byte[] pos = new byte[8];
        System.arraycopy(ByteUtil.toBytes(day), 0, pos, 0, 4);
        System.arraycopy(ByteUtil.toBytes(index), 0, pos, 4, 4);
        RecordStore2.writeRecord(GameData.mainStore, 10, pos);
        // Screen 20 is opened from the given screen id, and the helper then waits until a
        // StageScene is current.
        manager().navigate(from, 20);
        Play.screen(StageScene.class);
    }

    /** Presses FIRE until the screen or the top dialog is of the type; returns the ids of the scenes passed. */
    private static String fireUntil(Class type) {
        StringBuffer ids = new StringBuffer();
        BaseScreen last = null;
        // Allows at most 60 presses, each followed by two frames; if the type never shows, the
        // error lists the scene ids seen so far.
        for (int i = 0; i < 60; i++) {
            BaseScreen now = manager().current;
            // Compares objects, not ids, so one scene shown across several presses is listed once,
            // while two instances of one id in a row are both listed ("107 107 ").
            if (now != last && now instanceof StageScene) {
                ids.append(now.getScreenId()).append(' ');
            }
            last = now;
            // Checks the top dialog as well as the screen, so the type can be a dialog such as
            // TextMenu; three more frames run before returning.
            if (type.isInstance(now) || type.isInstance(manager().topDialog())) {
                Play.frames(3);
                return ids.toString();
            }
            Play.press(Play.FIRE);
            Play.frames(2);
        }
        throw new AssertionError("no " + type.getName() + " after scenes " + ids + ", at " + manager().current);
    }

    /** Strokes in the bar's best zone, one a sweep, and any drinks (record 1), until the race's box shows. */
    private static void swim(SwimRaceScene race) {
        // Stops after 60 seconds of wall time; the caller's asserts on state then fail if no box
        // showed.
        long end = System.currentTimeMillis() + 60000;
        int drinks = 5;
        while (manager().topDialog() == null && System.currentTimeMillis() < end) {
            // Because of && short-circuiting, the counter only drops while state is 0 and no combo
            // is active, so '*' is pressed at most five times.
            if (race.state == 0 && !race.comboActive && drinks-- > 0) {
                Play.press('*');
            } else if (race.state == 0 && !race.stopped && race.indicatorX >= race.rightZone - race.indicatorStep
                    && race.indicatorX < race.edgeZone) {
                Play.press(Play.FIRE);
            } else {
                Play.frames(1);
            }
        }
    }

    /**
     * Returns the ints in bytes 0–3 and 4–7 of record i.
     */
    private static int[] record(int i) {
        byte[] data = RecordStore2.readRecord(GameData.mainStore, i);
        return new int[] {ByteUtil.readInt(data, 0), ByteUtil.readInt(data, 4)};
    }

    /** A new game as the menu clears it, then as SaveCharacterTask ends: day 1 unlocked for screen 31. */
    private static void newGame() {
        GameSetup.newGame();
        new PlayerData().save();
        // The test fails here if unlockNextLevel refuses day 1 for screen 31.
        assertTrue(GameData2.unlockNextLevel(0, 31));
        manager().navigate(31, 20);
    }

    @Test
    public void aNewGamePlaysTheFirstDaysScenesThenOpensTheMap() {
        start();
        GameSetup.newGame(); // a phone with no saved game, so the menu starts a new game at once
        BaseScreen before = manager().current;
        // Reopens the menu by its id; the loop waits until current is a new object, so Play.screen
        // does not return the old menu.
        manager().navigate(before.getScreenId(), -100003);
        while (manager().current == before) {
            Play.frames(1);
        }
        Play.screen(MenuScreen.class);
        Play.press(Play.FIRE);
        Play.screen(CharacterSelectScreen.class);
        Play.press(Play.RIGHT_SOFT);
        Play.screen(CharacterCreateScreen.class);
        Play.press('a');
        Play.press(Play.DOWN);
        Play.press('9');
        Play.press(Play.DOWN);
        Play.press(Play.RIGHT, 9);
        Play.press(Play.DOWN);
        Play.press('1');
        Play.press('1');
        Play.press(Play.LEFT_SOFT);
        Play.screen(StageScene.class);
        MarkedText line = (MarkedText) Play.dialog(MarkedText.class);
        assertEquals("Zzzz.z.z.z.z..zzZ", line.message);
        assertEquals(7, line.centerCommand.getId());
        // The first day passes scene 100, three separate 106 scenes, then 107, 104 and 102 before
        // the map; record 8 then holds 1 and 6.
        assertEquals("100 106 106 106 107 104 102 ", fireUntil(MapScreen.class));
        assertEquals(1, record(8)[0]);
        assertEquals(6, record(8)[1]);
    }

    @Test
    public void aChoiceChangesAStatAndSaves() {
        // Progress {3, 1, 0}; day 10's scene 0, opened from screen 2, leads to a choice.
        newPlayer(new int[] {3, 1, 0});
        int intelligence = saved().getIntelligence();
        playScene(10, 0, 2);
        fireUntil(TextMenu.class);
        TextMenu choice = (TextMenu) manager().topDialog();
        assertEquals(0, choice.centerCommand.getId());
        // FIRE picks the option whose center command is 0; the 5 extra intelligence is already
        // saved when the press returns.
        Play.press(Play.FIRE);
        assertEquals(intelligence + 5, saved().getIntelligence());
        assertEquals("107 ", fireUntil(MapScreen.class));
        assertEquals(10, record(8)[0]);
    }

    @Test
    public void theSwimQuestUnlocksTheNextSceneAndOpensIt() {
        newPlayer(new int[] {3, 0, 2});
        PlayerData before = saved();
        playScene(15, 0, 2);
        fireUntil(TextMenu.class);
        Play.press(Play.FIRE);
        // This choice opens a QuestScreen that is a SwimRaceScene with id 114 and no reels.
        SwimRaceScene quest = (SwimRaceScene) Play.screen(QuestScreen.class);
        assertEquals(114, quest.getScreenId());
        assertNull(quest.reels);
        swim(quest);
        // The race must end in state 1; FIRE on its box then opens StageScene 104.
        assertEquals(1, quest.state);
        Play.press(Play.FIRE);
        assertEquals(104, Play.screen(StageScene.class).getScreenId());
        fireUntil(MapScreen.class);
        // The quest raises getLevel(2) by 50 and charm by 5.
        assertEquals(before.getLevel(2) + 50, saved().getLevel(2));
        assertEquals(before.getCharm() + 5, saved().getCharm());
        assertEquals(15, record(8)[0]);
    }

    @Test
    public void theSwimContestOfAnExamCompletesTheExam() {
        start();
        new PlayerData().save();
        byte[] drinks = new byte[24];
        // Record 1 holds the drinks that swim() uses; this sets its last byte to 5.
        drinks[23] = 5;
        RecordStore2.writeRecord(GameData.mainStore, 1, drinks);
        MapScreen.levelIndex = 29;
        // Day 30 (levelIndex 29); completeItem(29, 6) must succeed before exam screen 27 opens.
        assertTrue(GameData2.completeItem(29, 6));
        manager().navigate(manager().current.getScreenId(), 27);
        Play.screen(ExamScreen.class);
        fireUntil(WinScreen.class);
        WinScreen contest = (WinScreen) Play.screen(WinScreen.class);
        assertEquals(112, contest.getScreenId());
        // Unlike the quest race, this contest has one reel, and RIGHT_SOFT on its box returns to
        // the exam.
        assertEquals(1, contest.reels.length);
        swim(contest);
        assertEquals(1, contest.state);
        Play.press(Play.RIGHT_SOFT);
        assertEquals(27, Play.screen(ExamScreen.class).getScreenId());
        fireUntil(MapScreen.class);
        byte[][] done = GameData2.loadCompletionTable();
        // After the exam, the first two entries of row 30 of the completion table are 1.
        assertEquals(1, done[30][0]);
        assertEquals(1, done[30][1]);
    }

    @Test
    public void day100EndsTheGameAndItsAnswersRestartIt() {
        start();
        PlayerData tired = saved();
        // Energy 0 on day 100 (levelIndex 99): FIRE on home screen 13 shows a MessageBox, and a
        // second FIRE opens the ending.
        tired.setEnergy(0);
        tired.save();
        MapScreen.levelIndex = 99;
        manager().navigate(manager().current.getScreenId(), 13);
        Play.screen(HomeScene.class);
        Play.press(Play.FIRE);
        Play.dialog(MessageBox.class);
        Play.press(Play.FIRE);
        BaseScreen ending = Play.screen(EndingScreen.class);
        waitForPrompt();
        // LEFT_SOFT on the first prompt resets levelIndex to 0 and deletes record 8, yet the
        // ending stays current; RIGHT_SOFT on the next prompt returns to the menu.
        Play.press(Play.LEFT_SOFT);
        assertEquals(0, MapScreen.levelIndex);
        assertNull(RecordStore2.readRecord(GameData.mainStore, 8));
        assertEquals(ending, manager().current);
        waitForPrompt();
        Play.press(Play.RIGHT_SOFT);
        Play.screen(MenuScreen.class);
        newGame();
        fireUntil(MapScreen.class);
        // The new game must reach the map and still be there ten frames later.
        Play.frames(10);
        assertTrue(manager().current instanceof MapScreen);
    }

    private static void waitForPrompt() {
        // Polls every five frames for up to 40 seconds, then requires the top dialog to be a
        // MessageBox.
        long end = System.currentTimeMillis() + 40000;
        while (manager().topDialog() == null && System.currentTimeMillis() < end) {
            Play.frames(5);
        }
        Play.dialog(MessageBox.class);
    }

    @Test
    public void aRefusalPlaysTheSceneItUnlocksOrGoesOnToSchool() {
        newPlayer(new int[] {3, 1, 0});
        playScene(10, 0, 2);
        fireUntil(TextMenu.class);
        // DOWN selects the second option; on day 10 it plays scene 107 twice before the map.
        Play.press(Play.DOWN);
        Play.press(Play.FIRE);
        assertEquals("107 107 ", fireUntil(MapScreen.class));

        playScene(15, 0, 2);
        fireUntil(TextMenu.class);
        Play.press(Play.DOWN);
        Play.press(Play.FIRE);
        // On day 15 the same answer leads to SchoolScreen instead, with record 8 holding 15 and 1.
        fireUntil(SchoolScreen.class);
        assertEquals(15, record(8)[0]);
        assertEquals(1, record(8)[1]);
    }
}
