/*
 * Plays the game's training activities inside the emulator: every test resets the player through
 * setUp, walks into an activity with Play key presses, drags, taps and frame steps, then checks
 * the dialog text and the PlayerData read back from the store. The record store and the game's
 * static state carry over from test to test, so setUp rewrites the day, energy, gold and strength
 * and deletes records 1 and 17 first. The helpers waitFor and swim poll the screens' public fields
 * frame by frame, with a 60-second cap.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InEmulator.class)
public class ArenaTest {
    /**
     * Static because InEmulator makes a new test object for each method; the menu is waited for
     * only in the first setUp of the run.
     */
    private static boolean started;

    @Test
    public void theHubLetsNobodyInWithUnder20EnergyAndItsBackKeyGoesToTheMap() {
        setUp(10, 0, 0);
        ScreenManager.getInstance().navigate(6, 14);
        Play.screen(TrainingScreen.class);
        // With 10 energy the first FIRE brings only a message; the second FIRE closes it and
        // leaves no dialog.
        Play.press(Play.FIRE);
        assertTrue(message().startsWith("Bạn không đủ năng lượng"));
        Play.press(Play.FIRE);
        assertNull(ScreenManager.getInstance().topDialog());
        Play.press(Play.RIGHT_SOFT);
        Play.screen(MapScreen.class);
    }

    @Test
    public void aBoxingWinPaysTheScoreMayGiveAGiftAndLeavingCosts20Energy() throws Exception {
        // 1000 gold and strength 100, so the 700-gold win ends at 1000 + 700 = 1700.
        setUp(100, 1000, 100);
        BoxerScreen fight = enterBoxing(0);
        assertFalse(RecordStore2.hasRecord(GameData.mainStore, 4));
        // A drag up is no swipe down; a swipe down throws a punch, touches even in the countdown.
        Play.drag(240, 150, 240, 140);
        // The upward drag leaves state 0; the downward one moves the player to 2 or 3, and either
        // is accepted.
        assertEquals(0, fight.player.state);
        Play.drag(240, 140, 240, 150);
        assertTrue(fight.player.state == 2 || fight.player.state == 3);
        waitFor(fight, BoxerScreen.STATE_FIGHT);
        // LEFT, RIGHT and DOWN each put the player in a state of its own: 8, 9 and 7.
        Play.press(Play.LEFT);
        assertEquals(8, fight.player.state);
        Play.press(Play.RIGHT);
        assertEquals(9, fight.player.state);
        Play.press(Play.DOWN);
        assertEquals(7, fight.player.state);
        punchUntilDown(fight);
        assertEquals("Bạn vừa nhận được số tiền là : 700", message());
        assertEquals(1700, fight.playerData.getGold());
        Play.nextRollIs(30, 50); // LevelTable.thresholds: a heal drink (tier 5)
        Play.press(Play.FIRE);
        assertEquals("Bạn nhận được một món quà", message());
        assertTrue(RecordStore2.hasRecord(GameData.mainStore, 17));
        // The int at byte 20 of record 1 is the drink count (see drinks), so the gift added one
        // drink.
        assertEquals(1, ByteUtil.readInt(RecordStore2.readRecord(GameData.mainStore, 1), 20));
        Play.press(Play.FIRE);
        Play.screen(MapScreen.class);
        PlayerData saved = saved();
        assertEquals(1700, saved.getGold());
        // Energy falls from 100 to 80.
        assertEquals(80, saved.getEnergy());
    }

    @Test
    public void aBoxingLossChargesHalfTheScoreAndADrinkRefillsHealth() {
        setUp(100, 5000, 100);
        // One drink, so that '*' can refill health once.
        RecordStore2.writeRecord(GameData.mainStore, 1, drinks(1));
        BoxerScreen fight = enterBoxing(1);
        waitFor(fight, BoxerScreen.STATE_FIGHT);
        // Waits, up to 1000 frames, for the first hit on the player, so the drink has health to
        // restore.
        for (int i = 0; i < 1000 && fight.player.getHealth() == fight.player.maxHealth; i++) {
            Play.frames(1);
        }
        Play.press('*');
        assertEquals(fight.player.maxHealth, fight.player.getHealth());
        // The drink is used up: the count at byte 20 is back to 0.
        assertEquals(0, ByteUtil.readInt(RecordStore2.readRecord(GameData.mainStore, 1), 20));
        waitFor(fight, BoxerScreen.STATE_DEFEAT);
        assertEquals("Bạn đã không hoàn thành nhiệm vụ, bạn bi mất tiền viện phí :1,750", message());
        Play.press(Play.FIRE);
        Play.screen(MapScreen.class);
        // 5000 less the 1,750 charge leaves 3250.
        assertEquals(3250, saved().getGold());
        assertEquals(80, saved().getEnergy());
    }

    @Test
    public void aSwimRaceWonWithStrokesPaysTheChosenLevelsReward() {
        setUp(100, 1000, 0);
        RecordStore2.writeRecord(GameData.mainStore, 1, drinks(1));
        ScreenManager.getInstance().navigate(6, 14);
        Play.screen(TrainingScreen.class);
        // RIGHT then FIRE picks the hub's second entry, which leads to the swim race.
        Play.press(Play.RIGHT);
        Play.press(Play.FIRE);
        Play.screen(SwimOpponentScreen.class);
        Play.press(Play.FIRE);
        SwimRaceScene race = (SwimRaceScene) Play.screen(SwimRaceScene.class);
        // Energy is taken as soon as the race screen opens, before any stroke: 100 − 20 = 80.
        assertEquals(80, saved().getEnergy());
        assertEquals(0, race.difficulty);
        // swim strokes only in state 0, so this waits for it first.
        while (race.state != 0) {
            Play.frames(1);
        }
        // '*' spends the one drink to start a combo.
        Play.press('*');
        assertTrue(race.comboActive);
        assertEquals(0, ByteUtil.readInt(RecordStore2.readRecord(GameData.mainStore, 1), 20));
        swim(race, false);
        assertEquals(1, race.state);
        assertEquals("Bạn đã chiến thắng, bạn nhận được số tiền thưởng : 500", message());
        Play.press(Play.FIRE);
        Play.screen(MapScreen.class);
        // 1000 + 500.
        assertEquals(1500, saved().getGold());
    }

    @Test
    public void aFullBarInTheWeightRoomAddsStrengthByCharacterType() {
        // Starting at strength 10, a full bar ends between 13 and 15.
        setUp(100, 0, 10);
        GymScene gym = enterGym();
        while (ScreenManager.getInstance().topDialog() == null) {
            int at = gym.slider.x - gym.bar.x;
            // FIRE only in state 3 while the slider sits 99 to 111 pixels right of the bar's x;
            // every other pass just steps a frame.
            if (gym.state == 3 && at >= 99 && at <= 111) {
                Play.press(Play.FIRE);
            }
            Play.frames(1);
        }
        assertEquals(4, gym.state);
        assertEquals("Bạn đã hoàn thành bài tập luyện.", message());
        Play.press(Play.FIRE);
        Play.screen(SchoolScreen.class);
        int stage = saved().getStrength();
        assertTrue(stage >= 13 && stage <= 15);
        // A weight session costs 40 energy, 100 − 40 = 60, full bar or not.
        assertEquals(60, saved().getEnergy());
    }

    @Test
    public void aWeightSessionWithoutAFullBarFailsAndAddsNoStrength() {
        setUp(100, 0, 10);
        enterGym();
        // With no press at all, 300 frames let the session end on its own.
        Play.frames(300);
        assertEquals("Bạn chưa hoàn thành bài tập luyện.", message());
        Play.press(Play.FIRE);
        Play.screen(SchoolScreen.class);
        assertEquals(10, saved().getStrength());
        assertEquals(60, saved().getEnergy());
    }

    @Test
    public void boxingTrainingWonAddsStrength() {
        setUp(100, 0, 199);
        // Five drinks, used by the loop below whenever health drops under half.
        RecordStore2.writeRecord(GameData.mainStore, 1, drinks(5));
        ScreenManager.getInstance().navigate(2, 34);
        BoxingTrainingScreen fight = (BoxingTrainingScreen) Play.screen(BoxingTrainingScreen.class);
        Play.dialog(TextMenu.class);
        Play.press(Play.FIRE);
        assertEquals(1, fight.boxer.type);
        waitFor(fight, BoxerScreen.STATE_FIGHT);
        // The drinks keep the boxer up, so the random opponent cannot win the training.
        while (fight.boxer.getHealth() > 0 && fight.state == BoxerScreen.STATE_FIGHT) {
            Play.press(fight.player.getHealth() < fight.player.maxHealth / 2 ? '*' : Play.FIRE);
        }
        assertEquals("Bạn đã hoàn thành khóa luyện tập.", message());
        Play.press(Play.FIRE);
        Play.screen(SchoolScreen.class);
        // 199 + 5 = 204.
        assertEquals(204, saved().getStrength());
        assertEquals(60, saved().getEnergy());
    }

    @Test
    public void swimmingTrainingWonAddsCharm() {
        setUp(100, 0, 50);
        // Read before the race, since the gain of 2 or 3 is checked against it.
        int charm = saved().getCharm();
        ScreenManager.getInstance().navigate(2, 33);
        SwimRaceScene race = (SwimRaceScene) Play.screen(SwimmingTrainingScreen.class);
        Play.dialog(TextMenu.class);
        Play.press(Play.FIRE);
        assertEquals(0, race.difficulty);
        while (race.state != 0) {
            Play.frames(1);
        }
        swim(race, true);
        assertEquals("Bạn đã hoàn thành khóa luyện tập.", message());
        Play.press(Play.FIRE);
        Play.screen(SchoolScreen.class);
        assertTrue(saved().getCharm() == charm + 2 || saved().getCharm() == charm + 3);
        assertEquals(60, saved().getEnergy());
    }

    @Test
    public void theCharismaGymAddsCharmForFortyEnergy() {
        setUp(100, 0, 0);
        int charm = saved().getCharm();
        ScreenManager.getInstance().navigate(14, 5);
        Play.screen(GymTrainingScreen.class);
        // RIGHT_SOFT, 120 frames, then LEFT_SOFT back to the hub; the save then shows charm + 3
        // for 40 energy.
        Play.press(Play.RIGHT_SOFT);
        Play.frames(120);
        Play.press(Play.LEFT_SOFT);
        Play.screen(TrainingScreen.class);
        assertEquals(charm + 3, saved().getCharm());
        assertEquals(60, saved().getEnergy());
    }

    /** A type-0 player on day 5 (past the scripted days), with the map's records as the game writes them. */
    private void setUp(int energy, int gold, int stage) {
        if (!started) {
            Play.screen(MenuScreen.class);
            started = true;
        }
        // The level index, record 9 and the day progress are all set to 5 so the screens agree on
        // the day.
        MapScreen.levelIndex = 5;
        RecordStore2.writeRecord(GameData.mainStore, 9, ByteUtil.toBytes(5));
        GameData2.saveDayProgress(5);
        // Drops record 17, which a boxing gift writes, and the item counts in record 1; tests that
        // need drinks rewrite record 1 after setUp.
        RecordStore2.deleteRecord(GameData.mainStore, 17);
        RecordStore2.deleteRecord(GameData.mainStore, 1);
        // Loading first keeps the stored fields that are not set here.
        PlayerData p = new PlayerData();
        p.load();
        p.setCharacterType(0);
        p.setEnergy(energy);
        p.setGold(gold);
        p.setStrength(stage);
        p.save();
    }

    private BoxerScreen enterBoxing(int ups) {
        ScreenManager.getInstance().navigate(6, 14);
        Play.screen(TrainingScreen.class);
        Play.press(Play.FIRE);
        Play.screen(BoxingScreen.class);
        Play.press(Play.UP, ups);
        Play.press(Play.FIRE);
        BoxerScreen fight = (BoxerScreen) Play.screen(BoxerScreen.class);
        // ups UP presses give boxer type (4 − ups) % 4: 0 ups gives 0, 1 up gives 3.
        assertEquals((4 - ups) % 4, fight.boxer.type);
        return fight;
    }

    private GymScene enterGym() {
        ScreenManager.getInstance().navigate(2, 4);
        GymScene gym = (GymScene) Play.screen(GymScene.class);
        Play.dialog(TextMenu.class);
        Play.press(Play.FIRE);
        // State 2 once the start menu is closed with FIRE.
        assertEquals(2, gym.state);
        return gym;
    }

    /** Strokes (fire, or a tap on the pool) in the bar's top zone, one a sweep, until the race ends. */
    private void swim(SwimRaceScene race, boolean tap) {
        // Strokes until a dialog appears or 60 seconds pass.
        long end = System.currentTimeMillis() + 60000;
        while (ScreenManager.getInstance().topDialog() == null && System.currentTimeMillis() < end) {
            // Strokes only while racing, not stopped, and with the indicator in [rightZone −
            // indicatorStep, edgeZone); otherwise one frame passes.
            if (race.state == 0 && !race.stopped && race.indicatorX >= race.rightZone - race.indicatorStep && race.indicatorX < race.edgeZone) {
                if (tap) {
                    Play.tap(240, 160);
                } else {
                    Play.press(Play.FIRE);
                }
            } else {
                Play.frames(1);
            }
        }
    }

    /** Punches until the boxer's health is gone (he then rises for a count he cannot beat). */
    private void punchUntilDown(BoxerScreen fight) {
        // Also stops when the fight leaves STATE_FIGHT first, so a lost fight cannot loop forever.
        while (fight.boxer.getHealth() > 0 && fight.state == BoxerScreen.STATE_FIGHT) {
            Play.press(Play.FIRE);
        }
    }

    private void waitFor(BoxerScreen fight, int state) {
        long end = System.currentTimeMillis() + 60000;
        while (fight.state != state && System.currentTimeMillis() < end) {
            Play.frames(1);
        }
        // After 60 seconds without the state this fails, showing the state reached.
        assertEquals(state, fight.state);
    }

    private String message() {
        // The cast requires the top dialog to be a MessageBox.
        return ((MessageBox) Play.dialog(MessageBox.class)).message;
    }

    private PlayerData saved() {
        // A new PlayerData loaded from the store shows what was saved, not what a screen holds in
        // memory.
        PlayerData p = new PlayerData();
        p.load();
        return p;
    }

    /** Record 1: six item counts, the last one (index 5) the drink. */
    private byte[] drinks(int n) {
        // Six 4-byte ints; n goes in bytes 20..23, the sixth, and the other counts stay 0.
        byte[] data = new byte[24];
        System.arraycopy(ByteUtil.toBytes(n), 0, data, 20, 4);
        return data;
    }

}
