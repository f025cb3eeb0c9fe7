/*
 * Plays the quiz show from its opening menu to its result box. open sets energy and gold, removes
 * record 21 and navigates to the quiz. answer and tapAnswer pick a slot by keys or by taps. settle
 * waits for a question to be shown and finds its right slot by text, so the tests do not rely on
 * slot order. The tests then check energy, gold, the saved profile, the lifelines and the
 * refusals.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InEmulator.class)
public class QuizShowTest {
    @Test
    public void aGameWonPartlyThenLostPaysHalfAndLeavesSaved() {
        QuizScreen quiz = open(100, 1000);
        // Opening the quiz writes record 21 before any answer; this is the record whose presence
        // makes the map refuse a second visit.
        assertNotNull(RecordStore2.readRecord(GameData.mainStore, 21));
        Play.press(Play.LEFT_SOFT);
        // First answer by taps: one selects the slot, the second confirms it.
        int slot = settle(quiz, 0);
        tapAnswer(slot);
        tapAnswer(slot);
        answer(quiz, settle(quiz, 1));
        // The slot after the right one is wrong, so the game ends after two right answers. It pays
        // 75, takes 50 energy (100 down to 50), and the result survives a reload of the profile.
        answer(quiz, (settle(quiz, 2) + 1) % 4);
        MessageBox end = (MessageBox) Play.dialog(MessageBox.class);
        assertTrue(end.message.endsWith(" 75"));
        assertEquals(50, quiz.player.getEnergy());
        assertEquals(1075, quiz.player.getGold());
        Play.press(Play.RIGHT_SOFT);
        Play.screen(MapScreen.class);
        PlayerData saved = new PlayerData();
        saved.load();
        assertEquals(1075, saved.getGold());
        assertEquals(50, saved.getEnergy());
    }

    @Test
    public void runningOutOfTimeHalvesTheMoney() {
        // 60 energy leaves 10 after the game. One right answer and then no answer lets the time
        // run out in state 2, which pays 25 gold.
        QuizScreen quiz = open(60, 0);
        Play.press(Play.LEFT_SOFT);
        answer(quiz, settle(quiz, 0));
        settle(quiz, 1);
        while (quiz.state != 2) {
            Play.frames(10);
        }
        MessageBox end = (MessageBox) Play.dialog(MessageBox.class);
        assertEquals("Đã hết thời gian", end.message);
        assertEquals(25, quiz.player.getGold());
        assertEquals(10, quiz.player.getEnergy());
    }

    @Test
    public void tooLittleEnergyShowsTheNoticeAndStartsNothing() {
        // 49 energy is one below the 50 a game takes, so the start is refused; the menu comes back
        // and the state is 3.
        QuizScreen quiz = open(49, 0);
        Play.press(Play.LEFT_SOFT);
        MessageBox notice = (MessageBox) Play.dialog(MessageBox.class);
        assertTrue(notice.message.startsWith("Bạn không đủ năng lượng"));
        Play.press(Play.FIRE);
        Play.dialog(TextMenu.class);
        assertEquals(3, quiz.state);
    }

    @Test
    public void eachLifelineWorksOnceAGame() {
        QuizScreen quiz = open(100, 0);
        Play.press(Play.LEFT_SOFT);
        int right = settle(quiz, 0);
        // The hash key hides two answers but keeps the right one. Star shows a poll whose shares
        // add to 100, with 0 on every hidden answer. Zero gives a box ending in the letter of a
        // shown answer.
        Play.press('#');
        assertEquals(2, visible(quiz));
        assertTrue(quiz.answerVisible[right]);
        Play.press('*');
        PollResultScreen poll = (PollResultScreen) Play.dialog(PollResultScreen.class);
        int sum = 0;
        for (int i = 0; i < 4; i++) {
            sum += poll.percents[i];
            assertTrue(quiz.answerVisible[i] || poll.percents[i] == 0);
        }
        assertEquals(100, sum);
        Play.press(Play.RIGHT_SOFT);
        Play.press('0');
        MessageBox phone = (MessageBox) Play.dialog(MessageBox.class);
        char letter = phone.message.charAt(phone.message.length() - 1);
        // Subtracting 'A' turns the letters A to D into slots 0 to 3.
        assertTrue(quiz.answerVisible[letter - 'A']);
        Play.press(Play.RIGHT_SOFT);
        // Used up: none of the three keys does anything again.
        Play.press('#');
        Play.press('*');
        Play.press('0');
        assertEquals(null, ScreenManager.getInstance().topDialog());
        assertEquals(2, visible(quiz));
    }

    @Test
    public void theCountdownTakesNoKeysBeforeTheFirstQuestion() {
        QuizScreen quiz = open(100, 0);
        Play.press(Play.LEFT_SOFT);
        // During the countdown in state 0, down, zero and hash are ignored: no dialog opens,
        // options 1 and 2 stay enabled, and all four answers are shown once the first question
        // settles.
        assertEquals(0, quiz.state);
        Play.press(Play.DOWN);
        Play.press('0');
        Play.press('#');
        assertEquals(null, ScreenManager.getInstance().topDialog());
        assertTrue(quiz.optionEnabled[1]);
        assertTrue(quiz.optionEnabled[2]);
        settle(quiz, 0);
        assertEquals(4, visible(quiz));
    }

    @Test
    public void helpShowsTheQuizTipsOneByOne() {
        open(100, 0);
        // Down then left soft opens help over GameTables.quizTips. Each left soft steps one tip,
        // and one press past the last tip returns to the menu.
        Play.press(Play.DOWN);
        Play.press(Play.LEFT_SOFT);
        OptionPicker help = (OptionPicker) Play.dialog(OptionPicker.class);
        assertSame(GameTables.quizTips, help.options);
        Play.press(Play.LEFT_SOFT, GameTables.quizTips.length - 1);
        assertEquals(GameTables.quizTips.length - 1, help.index);
        Play.press(Play.LEFT_SOFT);
        Play.dialog(TextMenu.class);
    }

    @Test
    public void leavingIsRefusedInTheTutorialUntilPlayed() {
        QuizScreen quiz = open(100, 0);
        // Day index 0 refuses leaving with a box; back at 4, the same key leaves for the map.
        MapScreen.levelIndex = 0;
        Play.press(Play.RIGHT_SOFT);
        MessageBox refused = (MessageBox) Play.dialog(MessageBox.class);
        assertTrue(refused.message.startsWith("Bạn phải tham gia"));
        Play.press(Play.RIGHT_SOFT);
        Play.dialog(TextMenu.class);
        assertSame(quiz, ScreenManager.getInstance().current);
        MapScreen.levelIndex = 4;
        Play.press(Play.RIGHT_SOFT);
        Play.screen(MapScreen.class);
    }

    @Test
    public void theAnswerKeyEndsWithTheGame() {
        QuizScreen quiz = open(100, 0);
        Play.press(Play.LEFT_SOFT);
        answer(quiz, settle(quiz, 0));
        int wrong = (settle(quiz, 1) + 1) % 4;
        answer(quiz, wrong);
        // Before the result box is up, neither the answer key nor a tap on the chosen answer
        // ends the game a second time.
        Play.press(Play.RIGHT_SOFT);
        tapAnswer(wrong);
        Play.dialog(MessageBox.class);
        assertEquals(25, quiz.player.getGold());
        assertEquals(50, quiz.player.getEnergy());
    }

    private QuizScreen open(int energy, int gold) {
        if (!RecordStore2.hasRecord(GameData.mainStore, 8)) {
            // The game starts at the menu; a played day (record 8) lets the map open.
            Play.screen(MenuScreen.class);
            GameData.advanceDay();
        }
        PlayerData player = new PlayerData();
        player.load();
        player.setEnergy(energy);
        player.setGold(gold);
        player.save();
        // Record 21 is removed so that the quiz opens again in every test.
        RecordStore2.deleteRecord(GameData.mainStore, 21);
        BaseScreen before = ScreenManager.getInstance().current;
        // navigate(6, 36) leads to the quiz. The loop waits for the switch, and the method then
        // waits for the quiz's opening menu before returning.
        ScreenManager.getInstance().navigate(6, 36);
        while (ScreenManager.getInstance().current == before) {
            Play.frames(1);
        }
        QuizScreen quiz = (QuizScreen) Play.screen(QuizScreen.class);
        Play.dialog(TextMenu.class);
        return quiz;
    }

    private void answer(QuizScreen quiz, int slot) {
        Play.press(Play.DOWN, slot);
        Play.press(Play.RIGHT_SOFT);
    }

    private void tapAnswer(int slot) {
        Image option = ImageLoader.loadImage("/graphics/text/1");
        // Slots start 50 px below the screen's middle and are one option image plus 2 px apart,
        // and the tap hits a slot's middle. With a 20 px image, slot 2 is at middle + 50 + 44 +
        // 10.
        Play.tap(Config.screenWidth / 2, Config.screenHeight / 2 + 50 + slot * (option.getHeight() + 2) + option.getHeight() / 2);
    }

    private int visible(QuizScreen quiz) {
        int count = 0;
        for (int i = 0; i < 4; i++) {
            count += quiz.answerVisible[i] ? 1 : 0;
        }
        return count;
    }

    /**
     * Waits until question q's answers have settled, and returns the slot of its right answer,
     * found as QuizScreen finds it: the question's choices[answer], shown with a letter before it.
     */
    private int settle(QuizScreen quiz, int q) {
        // Both waits share one 30-second deadline. The 3 frames after state 1 come before
        // animating is polled.
        long end = System.currentTimeMillis() + 30000;
        while (quiz.state != 1 && System.currentTimeMillis() < end) {
            Play.frames(1);
        }
        Play.frames(3);
        while (quiz.animating && System.currentTimeMillis() < end) {
            Play.frames(1);
        }
        Question question = quiz.questions[q];
        // Spaces are dropped on both sides because wrapping splits the text into lines. The first
        // two characters of a slot, its letter prefix, are cut before comparing.
        String right = question.choices[question.answer].replace(" ", "");
        for (int slot = 0; slot < 4; slot++) {
            StringBuffer text = new StringBuffer();
            for (int i = 0; i < quiz.wrappedAnswers[slot].length; i++) {
                text.append(quiz.wrappedAnswers[slot][i]);
            }
            if (text.toString().replace(" ", "").substring(2).equals(right)) {
                return slot;
            }
        }
        // No slot matching means the shown answers differ from the question's choices, so the test
        // fails here instead of pressing a wrong slot.
        throw new AssertionError("no slot holds " + right);
    }
}
