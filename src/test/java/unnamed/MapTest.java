/*
 * Drives the map screen inside the running game, as a player would, through Play's key presses,
 * taps and waits. Every test first goes through start. start writes a profile with fixed stats and
 * the day index into the main record store, and removes records 2, 20 and 21. It then reloads the
 * map by navigating away from the current screen and waiting for the switch. Assertions read the
 * map's public fields, the top dialog, the current screen and the records the game writes back.
 * The tests share the game's statics and store, so each one rebuilds its state through start
 * instead of relying on an earlier test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InEmulator.class)
public class MapTest {

    /** A saved player on day `day` (levelIndex), as the game keeps it, then the map. */
    private MapScreen map(int day, int energy, int gold) {
        // A step of -1 makes start leave record 20 deleted, so the map comes up with no tutorial
        // step.
        return map(day, energy, gold, -1);
    }

    /** step: the tutorial's script step (record 20), or -1 for none. */
    private MapScreen map(int day, int energy, int gold, int step) {
        // start only asks for the switch; Play.screen then polls until the map is current and
        // fails after its timeout, so the cast never sees another screen.
        start(day, energy, gold, step);
        return (MapScreen) Play.screen(MapScreen.class);
    }

    private void start(int day, int energy, int gold, int step) {
        BaseScreen old = ScreenManager.getInstance().current;
        // With no screen yet, or on the screen with id -100002, the test first waits for the menu
        // and navigates from there instead.
        if (old == null || old.getScreenId() == -100002) {
            old = Play.screen(MenuScreen.class);
        }
        // Dialogs left by an earlier test are dropped before the reload, so a test's presses start
        // with no dialog on top.
        ScreenManager.getInstance().clearDialogs();
        PlayerData player = new PlayerData();
        player.setEnergy(energy);
        player.setGold(gold);
        player.setPlayerName("Tuấn");
        // These stats, 10, 20 and 30, are the values the character test reads back and the call
        // tests' affection sum is built from.
        player.setStrength(10);
        player.setIntelligence(20);
        player.setCharm(30);
        player.save();
        // Record 9 takes the day index as bytes, next to the progress that saveDayProgress stores
        // below.
        RecordStore2.writeRecord(GameData.mainStore, 9, ByteUtil.toBytes(day));
        // Records 2, 20 and 21 are removed on every start so that a value from an earlier test
        // cannot carry over. Record 20 is written back only for a tutorial step, and record 21
        // must be absent for the Vincom visit to open.
        RecordStore2.deleteRecord(GameData.mainStore, 2);
        RecordStore2.deleteRecord(GameData.mainStore, 20);
        if (step >= 0) {
            RecordStore2.writeRecord(GameData.mainStore, 20, ByteUtil.toBytes(step));
        }
        RecordStore2.deleteRecord(GameData.mainStore, 21);
        GameData2.saveDayProgress(day);
        // The navigation with code 6 replaces the screen on the game's own frames, so the loop
        // waits until current is no longer the old screen.
        ScreenManager.getInstance().navigate(old.getScreenId(), 6);
        while (ScreenManager.getInstance().current == old) {
            Play.frames(1);
        }
    }

    @Test
    public void schoolOpensOnAWeekdayAndIsClosedOnSunday() {
        MapScreen map = map(4, 100, 0);
        Play.press(Play.LEFT_SOFT);
        Play.screen(SchoolScreen.class);
        // Day index 4 opened the school; day index 12 is refused with a box naming Sunday. Closing
        // the box leaves no dialog, and the map stays current.
        map = map(12, 100, 0);
        Play.press(Play.LEFT_SOFT);
        MessageBox box = (MessageBox) Play.dialog(MessageBox.class);
        assertTrue(box.message.indexOf("chủ nhật") >= 0);
        Play.press(Play.LEFT_SOFT);
        assertNull(ScreenManager.getInstance().topDialog());
        assertTrue(ScreenManager.getInstance().current instanceof MapScreen);
    }

    @Test
    public void arenaAndDormitoryOpenTheirScreens() {
        MapScreen map = map(4, 100, 0);
        // One press down from the starting node selects node 2, whose left soft key opens the
        // training screen.
        Play.press(Play.DOWN);
        assertEquals(2, map.currentNode);
        Play.press(Play.LEFT_SOFT);
        Play.screen(TrainingScreen.class);
        // the dormitory by taps: its node is at (235, 213) on the 480x320 map, a first tap
        // chooses it and a second one enters
        map = map(4, 100, 0);
        // The tap point is 10 px right of and below the node's (235, 213), so the node still takes
        // a tap within that offset.
        Play.tap(245, 223);
        assertEquals(4, map.currentNode);
        Play.tap(245, 223);
        Play.screen(HomeScene.class);
    }

    @Test
    public void vincomOpensOnThursdayOnlyWhileRecord21IsAbsent() {
        MapScreen map = map(4, 100, 0);
        // Left then up reaches node 3. On day index 4 the visit is refused with a box naming
        // Thursday ("thứ 5").
        Play.press(Play.LEFT);
        Play.press(Play.UP);
        assertEquals(3, map.currentNode);
        Play.press(Play.LEFT_SOFT);
        MessageBox box = (MessageBox) Play.dialog(MessageBox.class);
        assertTrue(box.message.indexOf("thứ 5") >= 0);
        map = map(9, 100, 0);
        Play.press(Play.LEFT);
        Play.press(Play.UP);
        // Day index 9 is a day the visit is allowed. Writing record 21 just before the key shows
        // that the record alone brings the once-a-day refusal, and removing it lets the next press
        // open the quiz.
        RecordStore2.writeRecord(GameData.mainStore, 21, new byte[2]);
        Play.press(Play.LEFT_SOFT);
        box = (MessageBox) Play.dialog(MessageBox.class);
        assertTrue(box.message.indexOf("một ngày một lần") >= 0);
        Play.press(Play.LEFT_SOFT);
        RecordStore2.deleteRecord(GameData.mainStore, 21);
        Play.press(Play.LEFT_SOFT);
        Play.screen(QuizScreen.class);
    }

    @Test
    public void marketOpensTheShopOverTheMapAndTheGoldShownFollowsAPurchase() {
        MapScreen map = map(4, 100, 1000);
        // The money text has a leading space and thousands separators, so 1000 gold reads "
        // 1,000".
        assertEquals(" 1,000", map.moneyText);
        Play.press(Play.UP);
        assertEquals(1, map.currentNode);
        Play.press(Play.LEFT_SOFT);
        Play.dialog(ShopScreen.class);
        // The shop is a dialog over the map, so the map stays current and its money text can be
        // checked after the purchase.
        assertTrue(ScreenManager.getInstance().current == map);
        // Left soft in the shop buys and raises a box. After that box closes, right soft leaves
        // the shop, and the map's text shows 300 gold spent, 1000 down to 700.
        Play.press(Play.LEFT_SOFT);
        Play.dialog(MessageBox.class);
        Play.press(Play.LEFT_SOFT);
        Play.dialog(ShopScreen.class);
        Play.press(Play.RIGHT_SOFT);
        assertNull(ScreenManager.getInstance().topDialog());
        assertEquals(" 700", map.moneyText);
    }

    @Test
    public void theMenuOpensCancelsContinuesTogglesSoundAndOpensExitShopAndPhone() {
        MapScreen map = map(4, 100, 0);
        Play.press(Play.FIRE);
        assertTrue(map.mainMenu.isVisible());
        Play.press(Play.RIGHT_SOFT);
        assertTrue(!map.mainMenu.isVisible());
        Play.press(Play.FIRE);
        Play.press(Play.DOWN);
        Play.press(Play.LEFT_SOFT);
        assertTrue(!map.mainMenu.isVisible());
        Play.press(Play.FIRE);
        Play.press(Play.DOWN, 3);
        // Sound is compared with the value read just before the press, so the check passes
        // whichever way the setting started.
        boolean sound = Config.soundEnabled;
        Play.press(Play.LEFT_SOFT);
        assertEquals(!sound, Config.soundEnabled);
        Play.press(Play.DOWN);
        Play.press(Play.LEFT_SOFT);
        MessageBox box = (MessageBox) Play.dialog(MessageBox.class);
        assertTrue(box.message.indexOf("thoát") >= 0);
        // Right soft declines the exit question and leaves no dialog over the map.
        Play.press(Play.RIGHT_SOFT);
        assertNull(ScreenManager.getInstance().topDialog());
        Play.press(Play.UP, 2);
        Play.press(Play.LEFT_SOFT);
        Play.dialog(PhoneCallScreen.class);
        Play.press(Play.RIGHT_SOFT);
        assertNull(ScreenManager.getInstance().topDialog());
        Play.press(Play.FIRE);
        Play.press(Play.UP, 3);
        Play.press(Play.LEFT_SOFT);
        Play.dialog(ShopScreen.class);
    }

    @Test
    public void characterShowsNameEnergyStatsGoldAffectionAndDay() {
        // The character screen must show this profile: the stat strings are start's 10, 20 and 30,
        // and the calendar number is day index 4 plus one.
        map(4, 80, 1234);
        Play.press(Play.FIRE);
        Play.press(Play.DOWN, 2);
        Play.press(Play.LEFT_SOFT);
        InfoScreen info = (InfoScreen) Play.screen(InfoScreen.class);
        assertEquals("Tuấn", info.player.getPlayerName());
        assertEquals(80, info.player.getEnergy());
        assertEquals(1234, info.player.getGold());
        assertEquals("10", info.itemValues[0]);
        assertEquals("20", info.itemValues[1]);
        assertEquals("30", info.itemValues[2]);
        assertEquals(info.player.getLevel(0), info.girlLevels[0]);
        assertEquals("5", new String(info.calendarNumber.chars));
        Play.press(Play.FIRE);
        Play.screen(MapScreen.class);
    }

    @Test
    public void backAsksAndYesSavesPlaceDayAndProfileThatARestartBringsBack() throws Exception {
        MapScreen map = map(4, 60, 500);
        // Down selects node 2, which the restart must bring back as the current node.
        Play.press(Play.DOWN);
        Play.press(Play.RIGHT_SOFT);
        Play.dialog(MessageBox.class);
        Play.press(Play.LEFT_SOFT);
        Play.screen(MenuScreen.class);
        // a restart: the statics start over and the store is read back from RMS
        java.lang.reflect.Field records = RecordStore2.class.getDeclaredField("records");
        records.setAccessible(true);
        // levelIndex is reset to 0 so that the 4 read afterwards can only come from the saved
        // data.
        records.set(null, null);
        MapScreen.levelIndex = 0;
        // Navigating from id -100003 with code 6 must bring up the map with the saved node, energy
        // 60, money " 500" and day label "5", which is index 4 plus one.
        ScreenManager.getInstance().navigate(-100003, 6);
        map = (MapScreen) Play.screen(MapScreen.class);
        assertEquals(4, MapScreen.levelIndex);
        assertEquals(2, map.currentNode);
        assertEquals(60, map.energyBar.player.getEnergy());
        assertEquals(" 500", map.moneyText);
        assertEquals("5", new String(map.levelLabel.chars));
    }

    @Test
    public void theCalendarMovesADayOrAWeekAndCloses() {
        // Day index 27 is near the end of page 0: three steps right cross onto page 1 and one step
        // left comes back. Down and up move a week and cross pages the same way.
        MapScreen map = map(27, 100, 0);
        Play.press('#');
        CalendarScreen calendar = (CalendarScreen) Play.dialog(CalendarScreen.class);
        assertEquals(0, calendar.pageIndex);
        Play.press(Play.RIGHT, 3);
        assertEquals(1, calendar.pageIndex);
        Play.press(Play.LEFT);
        assertEquals(0, calendar.pageIndex);
        Play.press(Play.DOWN);
        assertEquals(1, calendar.pageIndex);
        Play.press(Play.UP);
        assertEquals(0, calendar.pageIndex);
        // Page 0 starts in its second column: a tap on the empty first cell selects no day.
        Play.tap(calendar.x + 21, calendar.y + 45);
        // The tap selected nothing, so this down still moves a week from the earlier day and
        // reaches page 1.
        Play.press(Play.DOWN);
        assertEquals(1, calendar.pageIndex);
        // Left soft closes the calendar, and a tap 5 px inside the map's calendar area opens it
        // again.
        Play.press(Play.LEFT_SOFT);
        assertNull(ScreenManager.getInstance().topDialog());
        Play.tap(map.calendarX + 5, map.calendarY + 5);
        Play.dialog(CalendarScreen.class);
    }

    @Test
    public void aTapOnTheMenuPicksTheRowDrawnThere() {
        MapScreen map = map(4, 100, 0);
        Play.press(Play.FIRE);
        int[] ids = {12, 7, 13, 20, 15, 14};
        // Six 18 px rows, centred, below the corner image's height.
        int top = (Config.screenHeight - 6 * 18) / 2 + ImageLoader.loadImage("/graphics/softkey/skcn").getHeight();
        for (int row = 0; row < ids.length; row++) {
            // Each row is tapped 1 px and 16 px below its top, near both edges of its 18 px band,
            // and both taps must give the row's id, so the tap mapping follows the drawn layout.
            Play.tap(Config.screenWidth / 2, top + row * 18 + 1);
            assertEquals(ids[row], map.mainMenu.getSelectedId());
            Play.tap(Config.screenWidth / 2, top + row * 18 + 16);
            assertEquals(ids[row], map.mainMenu.getSelectedId());
        }
        Play.press(Play.RIGHT_SOFT);
        assertTrue(!map.mainMenu.isVisible());
    }

    @Test
    public void anIncomingCallComesOnlyFromAGirlInTheContacts() {
        MapScreen map = map(4, 100, 0);
        // Girl 2 gave her number before girl 1: slot 1 holds character 2.
        map.playerData.names[1] = ChatData.profiles[2][2];
        map.playerData.slotLevels[1] = 2;
        // Over 60 random picks, pickOtherGirl may give no girl (-1), girl 0 or girl 2. Character 1
        // is not in the contacts and must never come up.
        for (int i = 0; i < 60; i++) {
            PhoneCallScreen phone = new PhoneCallScreen(map.playerData);
            int girl = phone.pickOtherGirl(-1);
            assertTrue("picked " + girl, girl == -1 || girl == 0 || girl == 2);
            if (girl >= 0) {
                phone.setState(2);
            }
        }
    }

    @Test
    public void theCalendarWrapsFromDay100ToDay1AndBack() {
        // Day index 99 is on page 3: right wraps to page 0 and left wraps back to page 3.
        map(99, 100, 0);
        Play.press('#');
        CalendarScreen calendar = (CalendarScreen) Play.dialog(CalendarScreen.class);
        assertEquals(3, calendar.pageIndex);
        Play.press(Play.RIGHT);
        assertEquals(0, calendar.pageIndex);
        Play.press(Play.LEFT);
        assertEquals(3, calendar.pageIndex);
    }

    @Test
    public void aCallCostsFiveEnergyAndRaisesAffectionButNeedsTheEnergy() {
        MapScreen map = map(4, 100, 0);
        int before = map.playerData.getLevel(0);
        // The star key opens the phone from the map; with this profile only the first contact has
        // a display name.
        Play.press('*');
        PhoneCallScreen phone = (PhoneCallScreen) Play.dialog(PhoneCallScreen.class);
        assertTrue(phone.displayNames[0] != null);
        assertNull(phone.displayNames[1]);
        Play.press(Play.LEFT_SOFT);
        assertEquals(1, phone.modalState);
        assertEquals(95, map.playerData.getEnergy());
        // The expected rise uses start's charm 30, strength 10 and intelligence 20: (60 + 20 +
        // 180) / 100 = 2 in integer division. Energy drops by 5, from 100 to 95.
        assertEquals(before + (30 * 2 + 10 * 2 + 20 * 9) / 100, map.playerData.getLevel(0));
        // With energy 3, below the 5 a call costs, the call is refused with a not-enough-energy
        // box. The phone stays in state 0 and energy is unchanged, and fire then closes that box.
        map = map(4, 3, 0);
        Play.press('*');
        phone = (PhoneCallScreen) Play.dialog(PhoneCallScreen.class);
        Play.press(Play.LEFT_SOFT);
        MessageBox box = (MessageBox) ScreenManager.getInstance().topDialog();
        assertTrue(box.message.indexOf("không đủ năng lượng") >= 0);
        assertEquals(0, phone.modalState);
        assertEquals(3, map.playerData.getEnergy());
        Play.press(Play.FIRE);
        assertTrue(ScreenManager.getInstance().topDialog() != box);
    }

    @Test
    public void anIncomingCallAcceptedRaisesAffectionForFree() {
        MapScreen map = map(4, 100, 0);
        int before = map.playerData.getLevel(0);
        // callTicks is set to 499 before each 3-frame wait so that the map's call timer reaches
        // its trigger soon. A pick can give no girl, so up to 30 tries are made.
        for (int i = 0; i < 30 && !(ScreenManager.getInstance().topDialog() instanceof PhoneCallScreen); i++) {
            map.callTicks = 499;
            Play.frames(3);
        }
        PhoneCallScreen phone = (PhoneCallScreen) Play.dialog(PhoneCallScreen.class);
        // An incoming call starts in state 2. Accepting it moves to state 1 and raises affection
        // by the same 2 as an outgoing call, while energy stays at 100.
        assertEquals(2, phone.modalState);
        Play.press(Play.LEFT_SOFT);
        assertEquals(1, phone.modalState);
        assertEquals(100, map.playerData.getEnergy());
        assertEquals(before + (30 * 2 + 10 * 2 + 20 * 9) / 100, map.playerData.getLevel(0));
    }

    @Test
    public void theTutorialFocusesItsStepAndRefusesWhatTheStepDoesNotAllow() {
        // Tutorial step 7 shows tip 7 and focuses node 4. On node 0, left soft is refused: the map
        // stays current and record 20 still holds 7.
        MapScreen map = map(0, 100, 0, 7);
        assertEquals(7, map.selectedTip);
        assertEquals(4, map.currentNode);
        Play.press(Play.RIGHT);
        assertEquals(0, map.currentNode);
        Play.press(Play.LEFT_SOFT);
        Play.frames(10);
        assertTrue(ScreenManager.getInstance().current == map);
        assertEquals(7, ByteUtil.readInt(RecordStore2.readRecord(GameData.mainStore, 20), 0));
        // Back on node 4 the step is allowed: entering the home scene advances record 20 to 8.
        Play.press(Play.LEFT);
        Play.press(Play.LEFT_SOFT);
        Play.screen(HomeScene.class);
        assertEquals(8, ByteUtil.readInt(RecordStore2.readRecord(GameData.mainStore, 20), 0));
    }

    @Test
    public void theDaysPendingExamOpensWhenTheMapComesUp() {
        // With record 11 removed, reaching day index 18 opens the exam screen instead of the map.
        // That is why start is called directly and not map, whose cast to MapScreen would fail.
        RecordStore2.deleteRecord(GameData.mainStore, 11);
        start(18, 100, 0, -1);
        Play.screen(ExamScreen.class);
    }
}
