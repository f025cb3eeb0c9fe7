/*
 * Drives the game in an emulator through its school and exams, from setup to the resulting screens
 * and saved records. Each test first writes a saved player with the given energy, intelligence and
 * day, then navigates to the school or exam screen. It then presses keys or taps, and checks the
 * screens, dialogs, stats and store records that follow. player() resets the game and writes the
 * profile and day records before open() starts a navigation and polls frames until the current
 * screen changes. message() and answer() poll the dialog stack under wall-clock limits, so a
 * missing dialog ends a test instead of hanging it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InEmulator.class)
public class SchoolTest {
    /**
     * Being static, it stays set across test methods of this class, so only the first setup waits
     * for the menu screen.
     */
    private static boolean started;

    @Test
    public void talkingToAGirlWithEnoughEnergyOpensTheChat() {
        // After the chat opens, the reloaded profile must show index 1, so the choice of girl has
        // already been saved by then.
        school(100, 10, 5);
        Play.press(Play.LEFT);
        Play.press(Play.FIRE);
        Play.screen(ChatScene.class);
        assertEquals(1, player().selectedIndex);
    }

    @Test
    public void withLessThan20EnergyTheNoticeAppearsAndItsOkReturns() {
        // 19 energy is one below the 20 the test name gives as the limit. The first fire shows the
        // notice, and the second must leave no dialog with the school still current.
        school(19, 10, 5);
        Play.press(Play.FIRE);
        assertTrue(message().startsWith("Bạn không đủ năng lượng"));
        Play.press(Play.FIRE);
        assertNull(ScreenManager.getInstance().topDialog());
        assertTrue(ScreenManager.getInstance().current instanceof SchoolScreen);
    }

    @Test
    public void theActivitiesOpenSwimmingBoxingAndWeightTraining() {
        // Entry i of this array is the screen that activity slot i must open.
        Class[] screens = {SwimmingTrainingScreen.class, BoxingTrainingScreen.class, GymScene.class};
        for (int i = 0; i < screens.length; i++) {
            // Each round rebuilds the player and reopens the school, so no round depends on the
            // screen the previous activity left behind.
            SchoolScreen school = school(100, 10, 5);
            // Opening and closing the activity menu once checks that the right soft key leaves it
            // before it is opened again for the taps.
            Play.press(Play.LEFT_SOFT);
            Play.press(Play.RIGHT_SOFT);
            assertEquals(false, school.inActivityMenu);
            Play.press(Play.LEFT_SOFT);
            // Slot 3 is tapped before slot i, and slot i is tapped twice: the first tap selects it
            // and the second acts.
            Play.tap(school.activityX[3] + 1, school.activityY[3] + 1);
            Play.tap(school.activityX[i] + 1, school.activityY[i] + 1);
            Play.tap(school.activityX[i] + 1, school.activityY[i] + 1);
            Play.screen(screens[i]);
        }
    }

    @Test
    public void leavingReturnsToTheMap() {
        school(100, 10, 5);
        Play.press(Play.RIGHT_SOFT);
        Play.screen(MapScreen.class);
    }

    @Test
    public void leavingWithAPendingSceneOpensIt() {
        // Day 1 here, with all of girl 2's first flags completed and 20 level points, so
        // tryAdvance(2) succeeds. Leaving then expects stage scene 104 rather than the map.
        school(100, 10, 1);
        PlayerData player = player();
        player.setLevel(2, 20);
        for (int i = 0; i < player.completed[2][0].length; i++) {
            player.completed[2][0][i] = true;
        }
        assertTrue(player.tryAdvance(2));
        player.save();
        Play.press(Play.RIGHT_SOFT);
        assertEquals(104, Play.screen(StageScene.class).getScreenId());
    }

    @Test
    public void theTutorialLetsOnlyTheScriptsNextStepThrough() {
        player(100, 10, 0);
        assertEquals(-1, GameData2.checkScoreRule(0, 6, 0, 0));
        SchoolScreen school = (SchoolScreen) open(2, SchoolScreen.class);
        // Fire is not the tutorial's next step, so the school stays current and the first int of
        // record 20 stays at 1. After openLesson's three keys it reads 3.
        Play.press(Play.FIRE);
        assertTrue(ScreenManager.getInstance().current == school);
        assertEquals(1, ByteUtil.readInt(RecordStore2.readRecord(GameData.mainStore, 20), 0));
        openLesson();
        Play.screen(LessonScreen.class);
        assertEquals(3, ByteUtil.readInt(RecordStore2.readRecord(GameData.mainStore, 20), 0));
    }

    @Test
    public void aLessonWithFourRightAnswersAddsIntelligenceByType() {
        LessonScreen lesson = lesson(100, 10);
        answer(lesson, 5, 4);
        assertEquals("Bạn đã hoàn thành buổi học.", message());
        Play.press(Play.FIRE);
        Play.screen(SchoolScreen.class);
        int gained = player().getIntelligence() - 10;
        assertTrue("gained " + gained, gained >= 3 && gained <= 5);
        // 100 energy falls to 60, so a lesson costs 40. The gain is checked only as 3 to 5 because
        // the test name says it depends on type.
        assertEquals(60, player().getEnergy());
    }

    @Test
    public void aLessonWithThreeRightAnswersOnlyWarns() {
        LessonScreen lesson = lesson(100, 10);
        answer(lesson, 5, 3);
        assertEquals("Bạn chưa hoàn thành buổi học.", message());
        Play.press(Play.FIRE);
        Play.screen(SchoolScreen.class);
        assertEquals(10, player().getIntelligence());
        assertEquals(60, player().getEnergy());
    }

    @Test
    public void anUnansweredLessonRunsOutOfTimeAndFails() {
        LessonScreen lesson = lesson(100, 10);
        Play.dialog(OptionListPanel.class);
        // Putting elapsedTime 20 short of the limit makes the time run out within a few frames
        // instead of after the whole lesson.
        lesson.elapsedTime = lesson.timeLimit - 20;
        assertEquals("Đã hết thời gian", message());
        assertEquals(lesson.STATE_FAILED, lesson.state);
        Play.press(Play.FIRE);
        assertEquals("Bạn chưa hoàn thành buổi học.", message());
        Play.press(Play.FIRE);
        Play.screen(SchoolScreen.class);
    }

    @Test
    public void aLessonWithTooLittleEnergyGivesTheNotice() {
        // 39 energy is one below the 40 a lesson costs, so the notice appears and both state 0 and
        // the 39 energy are kept.
        LessonScreen lesson = lesson(39, 10);
        assertTrue(message().startsWith("Bạn không đủ năng lượng"));
        Play.press(Play.FIRE);
        Play.dialog(TextMenu.class);
        assertEquals(0, lesson.state);
        assertEquals(39, player().getEnergy());
    }

    @Test
    public void theHelpPagesComeFromTheOptionPicker() {
        school(100, 10, 5);
        openLesson();
        Play.dialog(TextMenu.class);
        Play.press(Play.DOWN);
        Play.press(Play.LEFT_SOFT);
        OptionPicker help = (OptionPicker) Play.dialog(OptionPicker.class);
        // Each left soft press moves the picker one page on, from index 1 to the last of
        // examMessages. One more press after the last page closes it back to the menu.
        for (int i = 1; i < GameTables.examMessages.length; i++) {
            Play.press(Play.LEFT_SOFT);
            assertEquals(i, help.index);
        }
        Play.press(Play.LEFT_SOFT);
        Play.dialog(TextMenu.class);
    }

    @Test
    public void anExamWithTooLittleIntelligenceFailsMovesTheRetakeAndReturnsToTheMap() {
        // Intelligence 49 is one below the 50 that passes in the next test. The first int of
        // record 8 must still read 18, and the calendar's first event becomes id 22.
        exam(18, 49);
        assertTrue(message().startsWith("Bạn chưa đủ điểm trí tuệ"));
        assertEquals(18, ByteUtil.readInt(RecordStore2.readRecord(GameData.mainStore, 8), 0));
        CalendarScreen calendar = new CalendarScreen();
        assertEquals(22, calendar.eventIds[0]);
        assertEquals("Thi Lại", calendar.eventNames[0]);
        Play.press(Play.FIRE);
        Play.screen(MapScreen.class);
    }

    @Test
    public void aPassedExamRunsTheSceneThenTheWrittenExam() {
        exam(18, 50);
        Play.dialog(MarkedText.class);
        Play.press(Play.FIRE);
        Play.dialog(MarkedText.class);
        Play.press(Play.FIRE);
        LessonScreen written = (LessonScreen) Play.screen(WrittenExamScreen.class);
        // Ten questions with five right pass, while four right fails in the next test. After a
        // pass, record 19 must be gone.
        answer(written, 10, 5);
        assertEquals("Bạn đã hoàn thành kỳ thi", message());
        Play.press(Play.FIRE);
        Play.screen(SchoolScreen.class);
        assertNull(RecordStore2.readRecord(GameData.mainStore, 19));
    }

    @Test
    public void aFailedWrittenExamMovesTheRetakeAndReturnsToSchool() {
        exam(18, 50);
        Play.dialog(MarkedText.class);
        Play.press(Play.FIRE, 2);
        LessonScreen written = (LessonScreen) Play.screen(WrittenExamScreen.class);
        answer(written, 10, 4);
        assertTrue(message().startsWith("Bạn đã không hoàn thành bài thi"));
        CalendarScreen calendar = new CalendarScreen();
        assertEquals(22, calendar.eventIds[0]);
        assertEquals("Thi Lại", calendar.eventNames[0]);
        Play.press(Play.FIRE);
        Play.screen(SchoolScreen.class);
    }

    @Test
    public void theSwimmingExamEndsInTheContest() {
        // Day 29 reaches the win screen even with only 10 intelligence, after two fire presses
        // close the scene's text.
        exam(29, 10);
        Play.dialog(MarkedText.class);
        Play.press(Play.FIRE, 2);
        Play.screen(WinScreen.class);
    }

    /**
     * Overwrites the day progress that player() saved with the day before, and completes item 6 of
     * the day, before opening screen 27 as an ExamScreen.
     */
    private void exam(int day, int intelligence) {
        player(100, intelligence, day);
        GameData2.saveDayProgress(day - 1);
        GameData2.completeItem(day, 6);
        open(27, ExamScreen.class);
    }

    private SchoolScreen school(int energy, int intelligence, int day) {
        player(energy, intelligence, day);
        return (SchoolScreen) open(2, SchoolScreen.class);
    }

    /** Changes from the map to screen id, as the map does, and waits for the new screen. */
    private BaseScreen open(int id, Class type) {
        ScreenManager manager = ScreenManager.getInstance();
        BaseScreen before = manager.current;
        manager.navigate(6, id);
        long end = System.currentTimeMillis() + 5000;
        // Polls one frame at a time for up to 5 seconds. On timeout it falls through to
        // Play.screen, which then checks the type.
        while (manager.current == before && System.currentTimeMillis() < end) {
            Play.frames(1);
        }
        return Play.screen(type);
    }

    /** A player of type 0 on the day, saved as the game saves one. */
    private void player(int energy, int intelligence, int day) {
        // The first setup waits for the menu so the game has finished starting before newGame
        // resets it.
        if (!started) {
            Play.screen(MenuScreen.class);
            started = true;
        }
        // newGame runs first so the profile and day written below are not reset. The day is then
        // set in three places: the saved progress, MapScreen.levelIndex and record 9, which commit
        // stores.
        GameSetup.newGame();
        PlayerData player = new PlayerData();
        player.setCharacterType(0);
        player.setEnergy(energy);
        player.setIntelligence(intelligence);
        player.save();
        GameData2.saveDayProgress(day);
        MapScreen.levelIndex = day;
        RecordStore2.writeRecord(GameData.mainStore, 9, ByteUtil.toBytes(day));
        RecordStore2.commit(GameData.mainStore);
    }

    private void openLesson() {
        // The same three keys start a lesson from the school, and they are also the scripted next
        // step in the tutorial test.
        Play.press(Play.LEFT_SOFT);
        Play.press(Play.LEFT);
        Play.press(Play.LEFT_SOFT);
    }

    private LessonScreen lesson(int energy, int intelligence) {
        school(energy, intelligence, 5);
        openLesson();
        LessonScreen lesson = (LessonScreen) Play.screen(LessonScreen.class);
        Play.dialog(TextMenu.class);
        // Left soft on the lesson's menu starts the questions, or shows the energy notice when
        // energy is too low.
        Play.press(Play.LEFT_SOFT);
        return lesson;
    }

    /** Answers the questions, the first `right` of them correctly. */
    private void answer(LessonScreen lesson, int questions, int right) {
        for (int i = 0; i < questions; i++) {
            OptionListPanel panel = (OptionListPanel) Play.dialog(OptionListPanel.class);
            // Presses down correctIndex times for a right answer, or once more for a wrong one.
            // With correctIndex 2 that is two presses right and three wrong.
            Play.press(Play.DOWN, i < right ? lesson.correctIndex : lesson.correctIndex + 1);
            Play.press(Play.FIRE);
            long end = System.currentTimeMillis() + 5000;
            // Waiting until this panel leaves the top, for up to 5 seconds, keeps the next
            // question from picking up the same panel.
            while (ScreenManager.getInstance().topDialog() == panel && System.currentTimeMillis() < end) {
                Play.frames(1);
            }
        }
    }

    /** Waits for a message box that is not a question, and returns its text. */
    private String message() {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Dialog top = ScreenManager.getInstance().topDialog();
            // A question panel is skipped. If no other box shows within 15 seconds, null is
            // returned and the caller's assertion fails.
            if (top instanceof MessageBox && !(top instanceof OptionListPanel)) {
                return ((MessageBox) top).message;
            }
            Play.frames(1);
        }
        return null;
    }

    private PlayerData player() {
        // Reloads from the store, so assertions see what the game saved rather than any object
        // held in memory.
        PlayerData player = new PlayerData();
        player.load();
        return player;
    }
}
