/*
 * Checks the social side of the game: chats, gifts, her quizzes, invitations, dates, the shop, the
 * rice cake and resting at home. Each test writes a profile, gift counts and day straight into the
 * store, navigates with open(from, to, type) and drives keys or taps. Results are checked through
 * saved(), which reloads the profile, and item(), which reads gift counts. quiz() stores the level
 * at the start of each visit in the field before, which the quiz tests then read. paidBilling and
 * unpaidBilling swap the MIDlet instance around a single press, so a top-up charge is answered as
 * paid and the game's own instance is put back afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mg.smsgame.main.MGMIDlet;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InEmulator.class)
public class SocialTest {

    /** Saves a profile for girl, with energy and gold, as the game keeps it in record 0. */
    private PlayerData player(int girl, int energy, int gold) {
        // Unlike the school test's setup, this does not call GameSetup.newGame, so records other
        // than the profile keep whatever earlier steps wrote.
        PlayerData p = new PlayerData();
        p.selectedIndex = girl;
        p.setEnergy(energy);
        p.setGold(gold);
        p.save();
        return p;
    }

    private PlayerData saved() {
        PlayerData p = new PlayerData();
        p.load();
        return p;
    }

    private static boolean started;

    /**
     * The first call waits for the menu so the game has started. Unlike the school test's open,
     * the loop below waits for the screen to change without a time limit.
     */
    private BaseScreen open(int from, int to, Class type) {
        if (!started) {
            Play.screen(MenuScreen.class);
            started = true;
        }
        BaseScreen before = ScreenManager.getInstance().current;
        ScreenManager.getInstance().navigate(from, to);
        while (ScreenManager.getInstance().current == before) {
            Play.frames(1);
        }
        return Play.screen(type);
    }

    /** Writes the six gift counts of record 1. */
    private void items(int[] counts) {
        // Six 4-byte ints, with count i at offset i * 4. For example, {0, 0, 1, 0, 0, 0} puts 1 in
        // bytes 8 to 11. counts needs at least six entries.
        byte[] data = new byte[24];
        for (int i = 0; i < 6; i++) {
            System.arraycopy(ByteUtil.toBytes(counts[i]), 0, data, i * 4, 4);
        }
        RecordStore2.writeRecord(GameData.mainStore, 1, data);
    }

    private int item(int id) {
        // Reads gift id's count at offset id * 4, so id 2 reads bytes 8 to 11.
        return ByteUtil.readInt(RecordStore2.readRecord(GameData.mainStore, 1), id * 4);
    }

    private void leaveChat() {
        Play.press(Play.RIGHT_SOFT);
        Play.screen(SchoolScreen.class);
    }

    @Test
    public void chatCostsEnergyAddsTheDaysAffectionAndBackSaves() {
        player(1, 80, 0);
        int level = saved().getLevel(1);
        open(2, 10, ChatScene.class);
        leaveChat();
        // 80 energy falls to 60, so a chat costs 20.
        assertEquals(60, saved().getEnergy());
        // girl 1 with stats 1/1/1: (8 + 1 + 5) / 100 + 3
        assertEquals(level + 3, saved().getLevel(1));
    }

    @Test
    public void aGiftAtLevelZeroIsRefusedAndRefunded() {
        player(1, 80, 0);
        items(new int[] {1, 0, 0, 0, 0, 0});
        open(2, 10, ChatScene.class);
        // The expected level is only the chat's own gain of 3, so the refused gift must add
        // nothing.
        int level = saved().getLevel(1) + 3;
        Play.press(Play.RIGHT, 2);
        Play.press(Play.FIRE);
        Play.dialog(ItemShopScreen.class);
        Play.press(Play.FIRE);
        Play.dialog(ScrollableTextPanel.class);
        // The count is still 1 once she has refused, so the ring was given back.
        assertEquals(1, item(0));
        Play.press(Play.FIRE);
        Play.press(Play.RIGHT_SOFT);
        leaveChat();
        assertEquals(level, saved().getLevel(1));
    }

    /** The day the map and home read: MapScreen.levelIndex and record 9. */
    private void day(int index) {
        MapScreen.levelIndex = index;
        // Clearing debugMode keeps the map on the day set here.
        MapScreen.debugMode = false;
        GameData2.saveDayProgress(index);
        RecordStore2.writeRecord(GameData.mainStore, 9, ByteUtil.toBytes(index));
    }

    /** Girl 0 at progress 4 (from 3): level 3 completed and its points reached. */
    private PlayerData girlfriend(int energy, int gold) {
        PlayerData p = player(0, energy, gold);
        p.completed[0][3] = new boolean[] {true, true, true};
        p.setLevel(0, 2000);
        // Completing level 3's three flags and reaching 2000 points lets tryAdvance move her on.
        p.tryAdvance(0);
        p.save();
        return p;
    }

    /**
     * Set by quiz() at the start of every visit, so after a second quiz() call it holds the level
     * from that later visit.
     */
    private int before;

    /** Visits girl 0 and talks until she asks a question (80% of talks); keeps her level before. */
    private QuizItem quiz() {
        // Up to ten visits. With her 80% chance of asking, ten misses in a row come to 0.2^10,
        // about one in ten million. If she never asks, null is returned and the caller fails on
        // it.
        for (int visit = 0; visit < 10; visit++) {
            before = saved().getLevel(0);
            open(2, 10, ChatScene.class);
            Play.press(Play.FIRE);
            Dialog top = Play.dialog(ScrollableTextPanel.class);
            // The question is returned still open, so the caller can choose the answer.
            if (top instanceof QuizItem) {
                return (QuizItem) top;
            }
            Play.press(Play.FIRE);
            leaveChat();
        }
        return null;
    }

    /** Moves to her question's right answer, gives it, and closes her reply. */
    private void answerRight(QuizItem quiz) {
        // Assumes a right answer exists in the list, or the loop would not end. The first fire
        // answers and the second closes her reply.
        while (!quiz.isCorrect()) {
            Play.press(Play.DOWN);
        }
        Play.press(Play.FIRE);
        Play.press(Play.FIRE);
    }

    @Test
    public void talkingOnHerQuestionAWrongAnswerLowersAndARightOneRaisesAndLevelsUp() {
        PlayerData p = player(0, 100, 0);
        p.setCharm(100);
        // Only level 3's first flag is left incomplete, so the right answer below completes it and
        // the level-up leads to progress 4.
        p.unlocked[0][3] = new boolean[] {true, true, true};
        p.completed[0][3] = new boolean[] {false, true, true};
        p.setLevel(0, 1990);
        p.setCurrentFlag(true);
        p.save();
        QuizItem quiz = quiz();
        // Moving down once from the right option makes the first answer a wrong one.
        if (quiz.isCorrect()) {
            Play.press(Play.DOWN);
        }
        Play.press(Play.FIRE);
        Play.press(Play.FIRE);
        leaveChat();
        // the day's gain (200 + 2 + 9) / 100 + 3 = 5, less half of 3 * 211 / 200 = 3
        assertEquals(before + 5 - 1, saved().getLevel(0));
        answerRight(quiz());
        // The chat marks that the level counts. The 40 frames let it finish before leaving.
        assertTrue(((ChatScene) ScreenManager.getInstance().current).countCurrentLevel);
        Play.frames(40);
        leaveChat();
        // before was reread by the second quiz() call, so this checks the gain of the visit with
        // the right answer.
        assertEquals(before + 5 + 3, saved().getLevel(0));
        assertEquals(4, saved().getProgress(0));
        assertTrue(saved().completed[0][3][0]);
    }

    @Test
    public void afterALevelUpHerNextQuestionInTheVisitIsOfTheNewLevel() throws Exception {
        PlayerData p = player(0, 100, 0);
        p.setCharm(100);
        // Unlocking every question of levels 0 to 4 gives her something to ask at the new level.
        for (int level = 0; level <= 4; level++) {
            java.util.Arrays.fill(p.unlocked[0][level], true);
        }
        p.completed[0][3] = new boolean[] {false, true, true};
        p.setLevel(0, 1995);
        p.setCurrentFlag(true);
        p.save();
        answerRight(quiz());
        Play.frames(40);
        // asking unlocks one of level 4's questions, which lets her ask again
        Play.press(Play.RIGHT);
        Play.press(Play.FIRE);
        Play.dialog(MessageScreen.class);
        Play.press(Play.RIGHT_SOFT);
        Play.press(Play.LEFT);
        // Fixes the next roll before talking, so whether she asks does not depend on chance.
        Play.nextRollIs(0, 80);
        Play.press(Play.FIRE);
        answerRight((QuizItem) Play.dialog(QuizItem.class));
        leaveChat();
        assertEquals(4, saved().getProgress(0));
        // Only the first question of level 4 is completed, not the second.
        assertTrue(saved().completed[0][4][0]);
        assertTrue(!saved().completed[0][4][1]);
    }

    @Test
    public void askingHerPhoneQuestionAddsHerNumber() {
        // Girl 1 is moved past her first flag, and the first question of levels 0 and 1 is
        // unlocked, so asking her gives the phone question.
        PlayerData p = player(1, 100, 0);
        p.completed[1][0][0] = true;
        p.tryAdvance(1);
        p.unlocked[1][0][0] = true;
        p.unlocked[1][1][0] = true;
        p.save();
        open(2, 10, ChatScene.class);
        Play.press(Play.RIGHT);
        Play.press(Play.FIRE);
        Play.dialog(MessageScreen.class);
        Play.press(Play.RIGHT_SOFT);
        leaveChat();
        // Her slot level becomes 1, and her saved name is entry 2 of her profile.
        assertEquals(1, saved().slotLevels[1]);
        assertEquals(ChatData.profiles[1][2], saved().names[1]);
    }

    @Test
    public void aGiftRaisesAffectionOncePerVisit() {
        PlayerData p = player(0, 100, 0);
        items(new int[] {0, 0, 1, 0, 0, 0});
        // Read from the in-memory profile before the visit, plus the chat's 3.
        int level = p.getLevel(0) + 3;
        open(2, 10, ChatScene.class);
        Play.press(Play.RIGHT, 2);
        Play.press(Play.FIRE);
        Play.dialog(ItemShopScreen.class);
        Play.press(Play.RIGHT);
        giveTheChosenItem();
        leaveChat();
        // The one ring held is spent.
        assertEquals(0, item(2));
        // the ring: 80 + 110 * 0
        assertEquals(level + 80, saved().getLevel(0));
    }

    @Test
    public void anInviteIsBusyBeforeDayFourThenOpensTheDestinationsWhoseBackLeadsToTheMap() {
        girlfriend(100, 0);
        // On day 3 the invite gives only her reply. On day 4 it opens the destinations, whose left
        // soft key leads to the map.
        day(3);
        open(2, 10, ChatScene.class);
        Play.press(Play.LEFT);
        Play.press(Play.FIRE);
        Play.dialog(ScrollableTextPanel.class);
        Play.press(Play.FIRE);
        leaveChat();
        day(4);
        open(2, 10, ChatScene.class);
        Play.press(Play.LEFT);
        Play.press(Play.FIRE);
        Play.screen(DestinationSelectScreen.class);
        Play.press(Play.LEFT_SOFT);
        Play.screen(MapScreen.class);
    }

    @Test
    public void aLockedPlaceGivesHerReplyAndAPaidTopUpLetsTheDateOpen() throws Exception {
        girlfriend(100, 500);
        open(6, 11, DestinationSelectScreen.class);
        Play.press(Play.LEFT);
        Play.press(Play.FIRE);
        // Place 5 is locked, and her reply is visitReplies[5].
        assertEquals(ChatData.visitReplies[5], ((MessageBox) Play.dialog(MessageBox.class)).message);
        Play.press(Play.FIRE);
        Play.press(Play.RIGHT);
        Play.press(Play.FIRE);
        Play.dialog(MessageBox.class);
        paidBilling();
        // The finally puts the game's MIDlet back even if the press fails, so later tests keep the
        // usual billing.
        try {
            Play.press(Play.LEFT_SOFT);
        } finally {
            unpaidBilling();
        }
        Play.press(Play.FIRE);
        Play.screen(DatingScreen.class);
        // The gold must equal 500 + 5000 - 1000 = 4500.
        assertEquals(500 + 5000 - 1000, saved().getGold());
    }

    /** Taps a date icon twice: the first tap selects it, the second acts. */
    private void act(int x, int y) {
        // Offsetting by 2 lands the tap inside the icon whose top-left corner is given.
        Play.tap(x + 2, y + 2);
        Play.tap(x + 2, y + 2);
    }

    /** Ends the date; at a meter of 80 or more, three dates in ten give the item of record 17. */
    private void endDate() {
        Play.press(Play.RIGHT_SOFT);
        // A dialog shows here only when she gives the item, and then record 17 must exist.
        if (ScreenManager.getInstance().topDialog() != null) {
            assertTrue(RecordStore2.hasRecord(GameData.mainStore, 17));
            Play.press(Play.RIGHT_SOFT);
        }
        Play.screen(MapScreen.class);
    }

    @Test
    public void theDateActionsFollowHerMeterAndEachGiftOrItemIsSpentOnce() {
        girlfriend(100, 0);
        day(10);
        // Two rings and one drink are held, and record 6 is set to 4, the place the comments below
        // call place 4.
        items(new int[] {0, 0, 2, 0, 1, 0});
        RecordStore2.writeRecord(GameData.mainStore, 6, ByteUtil.toBytes(4));
        open(11, 12, DatingScreen.class);
        // kiss, selected first: the meter (40 in mood 2) is below 200
        Play.press(Play.FIRE);
        Play.dialog(ScrollableTextPanel.class);
        Play.press(Play.FIRE);
        // gift: the ring adds 40, and 20 more as place 4 likes rings; a second gift is refused
        act(172, 170);
        Play.dialog(ItemShopScreen.class);
        Play.press(Play.RIGHT, 2);
        giveTheChosenItem();
        // the drink helps only in mood 1: spent for nothing
        act(108, 170);
        Play.dialog(ItemShopScreen.class);
        Play.press(Play.FIRE);
        // photo: 100 is below 150
        act(108, 60);
        Play.dialog(ScrollableTextPanel.class);
        Play.press(Play.FIRE);
        endDate();
        // One of the two rings is left, since the second gift was refused. The drink is at 0.
        assertEquals(1, item(2));
        assertEquals(0, item(4));
        // the place's price / 10, and twice the meter: from progress 4 the mood is 2, lives 40
        assertEquals(2000 + 4000 / 10 + 2 * (40 + 40 + 20), saved().getLevel(0));
        // Record 7 starts with the first message's 4-byte length, followed by its bytes.
        byte[] messages = RecordStore2.readRecord(GameData.mainStore, 7);
        byte[] first = new byte[ByteUtil.readInt(messages, 0)];
        System.arraycopy(messages, 4, first, 0, first.length);
        assertEquals(ChatData.dayPrefix + "11", GameData2.decodeString(first));
    }

    @Test
    public void fourChatsFillTheMeterForThePhotoAndTheKiss() {
        girlfriend(100, 0);
        day(10);
        items(new int[] {0, 0, 1, 0, 0, 0});
        RecordStore2.writeRecord(GameData.mainStore, 6, ByteUtil.toBytes(4));
        open(11, 12, DatingScreen.class);
        act(172, 170);
        Play.dialog(ItemShopScreen.class);
        Play.press(Play.RIGHT, 2);
        Play.press(Play.FIRE);
        Play.press(Play.FIRE);
        Play.press(Play.RIGHT_SOFT);
        // 40 + 60 for the ring, then four chats of 20: questions answered right, or tips
        for (int chat = 0; chat < 5; chat++) {
            act(172, 60);
            Dialog top = Play.dialog(MessageBox.class);
            // Moves down until the option is right. A quiz takes two fire presses, one to answer
            // and one to close; a tip takes one.
            while (top instanceof QuizItem && !((QuizItem) top).isCorrect()) {
                Play.press(Play.DOWN);
            }
            if (chat == 4) {
                assertEquals("Bạn hãy chọn hành động khác.", ((MessageBox) top).message);
            } else if (top instanceof QuizItem) {
                Play.press(Play.FIRE);
            }
            Play.press(Play.FIRE);
        }
        // 180: the photo adds 50 up to the full 200, and the kiss is allowed at 200
        act(108, 60);
        act(138, 116);
        // The kiss is pending, and the 25 frames let it finish before the date ends.
        assertTrue(((DatingScreen) ScreenManager.getInstance().current).kissPending);
        Play.frames(25);
        endDate();
        assertEquals(2000 + 4000 / 10 + 2 * 200, saved().getLevel(0));
    }

    @Test
    public void theShopSellsForGoldAndClosingWritesTheItems() {
        player(0, 100, 1000);
        items(new int[6]);
        day(10);
        RecordStore2.writeRecord(GameData.mainStore, 2, ByteUtil.toBytes(1));
        // Record 2 is set to 1 before opening the map from -100003.
        MapScreen map = (MapScreen) open(-100003, 6, MapScreen.class);
        Play.press(Play.LEFT_SOFT);
        Play.dialog(ShopScreen.class);
        Play.press(Play.LEFT_SOFT);
        Play.press(Play.FIRE);
        Play.press(Play.RIGHT);
        Play.press(Play.LEFT_SOFT);
        Play.dialog(MessageBox.class);
        Play.press(Play.LEFT_SOFT);
        Play.press(Play.RIGHT_SOFT);
        // Read from the map's own player, since the shop changes it there. The first item cost
        // 1000 - 700 = 300.
        assertEquals(700, map.playerData.getGold());
        assertEquals(1, item(0));
    }

    @Test
    public void theRiceCakeRestoresEnergyOnceADay() {
        player(0, 10, 0);
        items(new int[] {0, 0, 0, 2, 0, 0});
        day(10);
        RecordStore2.writeRecord(GameData.mainStore, 2, ByteUtil.toBytes(1));
        MapScreen map = (MapScreen) open(-100003, 6, MapScreen.class);
        Play.press(Play.LEFT_SOFT);
        Play.dialog(ShopScreen.class);
        Play.press(Play.DOWN);
        Play.press(Play.FIRE);
        // Energy goes from 10 to 100, and the first int of record 16 becomes 1.
        assertEquals(100, map.playerData.getEnergy());
        assertEquals(1, ByteUtil.readInt(RecordStore2.readRecord(GameData.mainStore, 16), 0));
        Play.press(Play.FIRE);
        assertEquals("Một ngày bạn chỉ dùng được 1 bánh kẹp. ", ((MessageBox) Play.dialog(MessageBox.class)).message);
        Play.press(Play.FIRE);
        Play.press(Play.RIGHT_SOFT);
        // Two cakes were held, the second use was refused, and one is left.
        assertEquals(1, item(3));
    }

    @Test
    public void homeHelpPagesAndBackSaves() {
        player(0, 30, 0);
        day(10);
        HomeScene home = (HomeScene) open(6, 13, HomeScene.class);
        Play.press(Play.RIGHT);
        Play.press(Play.FIRE);
        Play.dialog(TextMenu.class);
        Play.press(Play.FIRE);
        Play.dialog(OptionPicker.class);
        // Fire is pressed at most 20 times while the picker shows, so a picker that never closes
        // still ends the loop.
        for (int i = 0; i < 20 && ScreenManager.getInstance().topDialog() instanceof OptionPicker; i++) {
            Play.press(Play.FIRE);
        }
        Play.dialog(TextMenu.class);
        Play.press(Play.RIGHT_SOFT);
        assertEquals(0, home.mode);
        // Gold is set on the home scene's own player. The saved 77 then shows that confirming on
        // leaving saved that object.
        home.player.setGold(77);
        Play.press(Play.RIGHT_SOFT);
        Play.dialog(MessageBox.class);
        Play.press(Play.LEFT_SOFT);
        long end = System.currentTimeMillis() + 5000;
        while (ScreenManager.getInstance().current == home && System.currentTimeMillis() < end) {
            Play.frames(1);
        }
        assertEquals(77, saved().getGold());
    }

    @Test
    public void restIsRefusedWithAnEventPendingNotNeededAtFiftyEnergyAndDayOneHundredEnds() {
        player(0, 30, 0);
        day(18);
        HomeScene home = (HomeScene) open(6, 13, HomeScene.class);
        Play.press(Play.FIRE);
        // Day 18 has an event pending, so sleep is refused and the home stays in mode 0.
        assertEquals("Bạn không thể ngủ, hôm nay bạn có sự kiện chưa làm.", ((MessageBox) Play.dialog(MessageBox.class)).message);
        Play.press(Play.FIRE);
        assertEquals(0, home.mode);
        player(0, 50, 0);
        day(10);
        home = (HomeScene) open(6, 13, HomeScene.class);
        Play.press(Play.FIRE);
        assertEquals("Bạn chưa cần nghỉ ngơi.", ((MessageBox) Play.dialog(MessageBox.class)).message);
        Play.press(Play.FIRE);
        assertEquals(0, home.mode);
        // Resting from index 99 saves 100, as from 10 it saves 11, and that leads to the ending.
        rest(99, EndingScreen.class);
    }

    /** Rests at home from day index, with energy 30, and waits for the screen after sleeping. */
    private BaseScreen rest(int index, Class next) {
        // The arguments are girl 0, energy 30 and gold 0, and the low energy lets the rest go
        // ahead.
        player(0, 30, 0);
        day(index);
        open(6, 13, HomeScene.class);
        Play.press(Play.FIRE);
        Play.dialog(MessageBox.class);
        Play.press(Play.FIRE);
        long end = System.currentTimeMillis() + 15000;
        // Checks every 5 frames, for up to 15 seconds, until the home screen is replaced.
        while (ScreenManager.getInstance().current instanceof HomeScene && System.currentTimeMillis() < end) {
            Play.frames(5);
        }
        return Play.screen(next);
    }

    @Test
    public void restingSavesTheNewDayThenOpensTheProfileOrThePendingScene() {
        rest(10, InfoScreen.class);
        assertEquals(11, ByteUtil.readInt(RecordStore2.readRecord(GameData.mainStore, 9), 0));
        // A rest from index 10 saves 11 and fills energy to 100. A rest from 16 saves 17 and opens
        // the stage scene.
        assertEquals(100, saved().getEnergy());
        rest(16, StageScene.class);
        assertEquals(17, ByteUtil.readInt(RecordStore2.readRecord(GameData.mainStore, 9), 0));
    }

    /**
     * Holds the game's MIDlet between paidBilling and unpaidBilling.
     */
    private static MGMIDlet game;

    /**
     * Replaces the running MIDlet, as the billing sees it, by a test-only one whose operator
     * answers paid. It is built on a thread of its own, so the emulator keeps the game's MIDlet
     * as the current one.
     */
    private void paidBilling() throws Exception {
        game = MGMIDlet.getInstance();
        Thread build = new Thread() {
            public void run() {
                new MGMIDlet(false, "", "", "", "") {
                    protected void initGame() {
                    }

                    protected void startGame(boolean isNew) {
                    }

                    protected void onPause() {
                    }

                    // Every charge made while this MIDlet is in place is answered as paid.
                    protected boolean charge(int itemId) {
                        return true;
                    }
                };
            }
        };
        build.start();
        // join waits until the object is built before getInstance() is read.
        build.join();
        // Giving it the game's display lets screens opened during the paid press show on the same
        // display.
        MGMIDlet.getInstance().display = game.display;
    }

    private void unpaidBilling() throws Exception {
        Field instance = MGMIDlet.class.getDeclaredField("instance");
        // setAccessible lets the static field be written back whatever its access modifier.
        instance.setAccessible(true);
        instance.set(null, game);
    }

    /** Gives the item chosen in the open gift menu, then closes her reply and the result. */
    private static void giveTheChosenItem() {
        Play.press(Play.FIRE);
        Play.dialog(ScrollableTextPanel.class);
        Play.press(Play.FIRE);
        Play.press(Play.RIGHT_SOFT);
        Play.press(Play.FIRE);
        // After her reply and the result, the gift menu must not be open again.
        assertTrue(!(Play.dialog(MessageBox.class) instanceof ItemShopScreen));
        Play.press(Play.FIRE);
    }
}
