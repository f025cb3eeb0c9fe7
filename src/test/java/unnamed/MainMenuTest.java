/*
 * Drives the main menu from key presses: menu() wipes the record store, optionally saves a default
 * player and opens a new MenuScreen, and the tests then write records, press keys and check the
 * screen reached, the records left and MapScreen.levelIndex. Tests run in name order, which puts
 * z_quit last since it ends the MIDlet. Outside actions are checked through the emulator's log,
 * which captureLog feeds into one shared buffer, and through the phone's Displayable, whose
 * private commands and listener are reached by reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import com.mg.smsgame.main.MGMIDlet;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The main menu's choices, driven by keys from a menu built over a saved game or none. */
@RunWith(InEmulator.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainMenuTest {
    private static final int STORE = GameData.mainStore;
    /**
     * Shared by every test and never cleared, so logged also matches lines from earlier tests.
     */
    private static final StringBuffer log = new StringBuffer();
    /**
     * Keeps captureLog from adding a second appender, which would write each line twice.
     */
    private static boolean capturing;

    /** Saves a player profile or deletes every record, then opens a fresh main menu. */
    private static MenuScreen menu(boolean save) {
        // At start the loading screen leads on to a menu of its own; the new menu comes after it.
        while (Play.screen(BaseScreen.class) instanceof LoadingScreen) {
            Play.frames(1);
        }
        BaseScreen old = Play.screen(BaseScreen.class);
        // Clears every record; saving a default PlayerData is what gives the menu four entries
        // instead of three.
        GameData.clear();
        if (save) {
            new PlayerData().save();
        }
        GameData.save();
        // The manager must leave the old screen before the new menu is fetched, or an old menu
        // would be returned.
        ScreenManager.getInstance().navigate(old.getScreenId(), -100003);
        while (ScreenManager.getInstance().current == old) {
            Play.frames(1);
        }
        return (MenuScreen) Play.screen(MenuScreen.class);
    }

    private static void write(int record, int value) {
        // Each write is committed at once.
        RecordStore2.writeRecord(STORE, record, ByteUtil.toBytes(value));
        RecordStore2.commit(STORE);
    }

    private static Object field(Object o, Class c, String name) throws Exception {
        // getDeclaredField looks only in c, so callers name the declaring class, such as
        // Displayable or GridScreen.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Waits until the phone shows a screen of the type, as it does a moment after setCurrent. */
    private static Displayable shown(Class type) {
        // Up to 100 frames; the current screen is returned even if it never became the type, so
        // callers check it.
        for (int i = 0; i < 100 && !type.isInstance(MGMIDlet.getInstance().display.getCurrent()); i++) {
            Play.frames(1);
        }
        return MGMIDlet.getInstance().display.getCurrent();
    }

    private static void fireTextBox(String label) throws Exception {
        Displayable box = shown(TextBox.class);
        // The command list and listener are private in Displayable, so both are read by reflection
        // and commandAction is called as if the command were chosen.
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        java.util.Vector commands = (java.util.Vector) getCommands.invoke(box);
        for (int i = 0; i < commands.size(); i++) {
            Command c = (Command) commands.elementAt(i);
            // Every command with the label fires, not only the first.
            if (c.getLabel().equals(label)) {
                ((javax.microedition.lcdui.CommandListener) field(box, Displayable.class, "listener")).commandAction(c, box);
            }
        }
    }

    /** Collects what the emulator logs: the game's printed lines and the URLs it is asked to open. */
    private static void captureLog() throws Exception {
        if (capturing) {
            return;
        }
        capturing = true;
        // The Logger classes come from the system class loader, not the MIDlet loader this test
        // runs in, so the appender joins the emulator's own logger.
        ClassLoader system = ClassLoader.getSystemClassLoader();
        Class appender = system.loadClass("org.microemu.log.LoggerAppender");
        Object proxy = Proxy.newProxyInstance(system, new Class[] {appender}, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] args) throws Exception {
                if (m.getName().equals("append")) {
                    // Keeps each event's getMessage text, one per line; every other appender call
                    // returns null.
                    log.append(args[0].getClass().getMethod("getMessage").invoke(args[0])).append('\n');
                }
                return null;
            }
        });
        system.loadClass("org.microemu.log.Logger").getMethod("addAppender", new Class[] {appender}).invoke(null, new Object[] {proxy});
    }

    private static boolean logged(String text) {
        // Polls up to 50 frames, since the log line may come after the key press returns.
        for (int i = 0; i < 50 && log.toString().indexOf(text) < 0; i++) {
            Play.frames(1);
        }
        return log.toString().indexOf(text) >= 0;
    }

    @Test
    public void a1_continueResumesTheSavedScreenOnlyBeforeDay4() {
        MenuScreen menu = menu(true);
        // A save gives four entries; the first, pressed here, continues the game.
        assertEquals(4, menu.menuIds.length);
        GameData2.initProgress(11);
        // Record 9 holds the day: with day 10 continue opens the map and levelIndex follows record
        // 9.
        write(3, 14);
        write(9, 10);
        Play.press(Play.FIRE);
        Play.screen(MapScreen.class);
        assertEquals(10, MapScreen.levelIndex);

        menu(true);
        write(3, 14);
        // Day 2 is before day 4, so the saved screen is resumed instead, and levelIndex is set
        // from 10 back to 2.
        write(9, 2);
        MapScreen.levelIndex = 10;
        Play.press(Play.FIRE);
        Play.screen(TrainingScreen.class);
        assertEquals(2, MapScreen.levelIndex);
    }

    @Test
    public void b1_newGameOverASaveAsksFirst() {
        MenuScreen menu = menu(true);
        // Record 13 is set so its removal by the new game can be seen.
        write(13, 5);
        MapScreen.levelIndex = 10;
        Play.press(Play.DOWN);
        Play.press(Play.FIRE);
        Play.dialog(MessageBox.class);
        // RIGHT_SOFT declines: no dialog, the same menu, and record 0 still there.
        Play.press(Play.RIGHT_SOFT);
        assertNull(ScreenManager.getInstance().topDialog());
        assertSame(menu, ScreenManager.getInstance().current);
        assertTrue(RecordStore2.hasRecord(STORE, 0));
        Play.press(Play.FIRE);
        Play.dialog(MessageBox.class);
        // LEFT_SOFT confirms: records 0 and 13 are gone and levelIndex is back to 0.
        Play.press(Play.LEFT_SOFT);
        Play.screen(CharacterSelectScreen.class);
        assertFalse(RecordStore2.hasRecord(STORE, 0));
        assertFalse(RecordStore2.hasRecord(STORE, 13));
        assertEquals(0, MapScreen.levelIndex);
    }

    @Test
    public void b2_newGameWithoutASaveStartsAtOnce() {
        menu(false);
        write(13, 5);
        // Without a save the first entry is the new game, and it starts with no question.
        Play.press(Play.FIRE);
        Play.screen(CharacterSelectScreen.class);
        assertFalse(RecordStore2.hasRecord(STORE, 13));
    }

    @Test
    public void b3_restartingKeepsPlayerShopAndScoreButANewGameDropsAll() {
        for (int i = 0; i < RecordStore2.RECORD_COUNT; i++) {
            // Every record gets the nonzero value i + 1 so that each exists before the restart.
            write(i, i + 1);
        }
        MapScreen.levelIndex = 7;
        GameSetup.restartLevel();
        int[] kept = {0, 1, 13, 14, 16, 18, 19, 21};
        // k walks the sorted kept list alongside i: at i = 13, kept[2] is 13, so record 13 must
        // exist and k moves to 3.
        for (int i = 0, k = 0; i < RecordStore2.RECORD_COUNT; i++) {
            boolean keep = k < kept.length && kept[k] == i;
            assertEquals("record " + i, keep, RecordStore2.hasRecord(STORE, i));
            k += keep ? 1 : 0;
        }
        assertEquals(0, MapScreen.levelIndex);
        GameSetup.newGame();
        for (int i = 0; i < RecordStore2.RECORD_COUNT; i++) {
            // After newGame only record 14 is left.
            assertEquals("record " + i, i == 14, RecordStore2.hasRecord(STORE, i));
        }
    }

    @Test
    public void c1_recordsOpenTheGridWhoseArrowsFollowItsNeighbours() throws Exception {
        menu(false);
        Play.press(Play.DOWN);
        Play.press(Play.FIRE);
        BaseScreen grid = Play.screen(PrizeBoxScreen.class);
        assertEquals(-100004, grid.getScreenId());
        int[] keys = {Play.RIGHT, Play.DOWN, Play.DOWN, Play.LEFT, Play.UP, Play.LEFT};
        // The cell selected after each key; the last LEFT leaves cell 2 where it is, so cell 2 has
        // no neighbour on that side.
        int[] cells = {1, 3, 5, 4, 2, 2};
        for (int i = 0; i < keys.length; i++) {
            Play.press(keys[i]);
            assertEquals(cells[i], ((Integer) field(grid, GridScreen.class, "selected")).intValue());
        }
        Play.press(Play.RIGHT_SOFT);
        Play.screen(MenuScreen.class);
    }

    @Test
    public void d1_supportMenuSendsTheGameByTextAndComesBack() throws Exception {
        MenuScreen menu = menu(false);
        Play.press(Play.UP);
        Play.press(Play.FIRE);
        // UP then FIRE replaces the menu's entries; the first is now 5.
        assertEquals(5, menu.menuIds[0]);
        Play.press(Play.FIRE);
        assertTrue(shown(TextBox.class) instanceof TextBox);
        ((TextBox) MGMIDlet.getInstance().display.getCurrent()).setString("0912345678");
        captureLog();
        // Sending must log the SMS to the typed number and bring the game canvas back.
        fireTextBox("Gửi");
        assertTrue(logged("SMS to 0912345678"));
        assertSame(ScreenManager.getInstance().canvas, shown(BaseCanvas.class));

        Play.press(Play.FIRE);
        // The second box, closed with its other command, brings the canvas back too.
        fireTextBox("Đóng");
        assertSame(ScreenManager.getInstance().canvas, shown(BaseCanvas.class));
        Play.press(Play.RIGHT_SOFT);
        // RIGHT_SOFT returns to the main menu, with three entries since there is no save.
        assertEquals(3, menu.menuIds.length);
    }

    @Test
    public void d2_supportMenuBoxesAndLinks() throws Exception {
        // The log is captured before the menu is built, so no opened link is missed.
        captureLog();
        MenuScreen menu = menu(false);
        Play.press(Play.UP);
        Play.press(Play.FIRE);
        // chat client: "Đóng" closes, "Tải về" asks for the download
        Play.press(Play.DOWN);
        Play.press(Play.FIRE);
        Play.dialog(InfoBox.class);
        // RIGHT_SOFT closes the box; FIRE opens it again so that LEFT_SOFT can ask for the
        // download link.
        Play.press(Play.RIGHT_SOFT);
        assertNull(ScreenManager.getInstance().topDialog());
        Play.press(Play.FIRE);
        Play.dialog(InfoBox.class);
        Play.press(Play.LEFT_SOFT);
        assertTrue(logged("http://chat.example/download/"));
        Play.press(Play.RIGHT_SOFT);
        // other games: a question first
        Play.press(Play.DOWN);
        Play.press(Play.FIRE);
        Play.dialog(MessageBox.class);
        Play.press(Play.LEFT_SOFT);
        assertTrue(logged("http://games.example"));
        Play.press(Play.RIGHT_SOFT);
        // back from the site, the menu animates again
        Object frame = field(menu, MenuScreen.class, "frameCounter");
        Play.frames(5);
        assertFalse(frame.equals(field(menu, MenuScreen.class, "frameCounter")));
        // information: the credits
        Play.press(Play.DOWN);
        Play.press(Play.FIRE);
        Play.dialog(InfoBox.class);
        // FIRE alone closes the credits box.
        Play.press(Play.FIRE);
        assertNull(ScreenManager.getInstance().topDialog());
        // support centre
        Play.press(Play.DOWN);
        Play.press(Play.FIRE);
        assertTrue(logged("http://support.example"));
        // Opening the support link leaves the menu current.
        assertSame(menu, ScreenManager.getInstance().current);
    }

    @Test
    public void e1_helpScreenPickerPagesAndCloses() {
        BaseScreen old = menu(false);
        // Screen 38 opens HelpScreen with its TextMenu on top.
        ScreenManager.getInstance().navigate(old.getScreenId(), 38);
        Play.screen(HelpScreen.class);
        Play.dialog(TextMenu.class);
        Play.press(Play.LEFT_SOFT);
        OptionPicker picker = (OptionPicker) Play.dialog(OptionPicker.class);
        int pages = picker.options.length;
        // Each LEFT_SOFT turns a page: the i-th press sets index i.
        for (int i = 1; i < pages; i++) {
            Play.press(Play.LEFT_SOFT);
            assertEquals(i, picker.index);
        }
        // One more press after the last page closes the picker, leaving the TextMenu on top again.
        Play.press(Play.LEFT_SOFT);
        assertTrue(ScreenManager.getInstance().topDialog() instanceof TextMenu);
    }

    @Test
    public void z_quitAsksThenEndsTheGame() {
        menu(false);
        Play.press(Play.RIGHT_SOFT);
        Play.dialog(MessageBox.class);
        // RIGHT_SOFT on the question declines and leaves no dialog.
        Play.press(Play.RIGHT_SOFT);
        assertNull(ScreenManager.getInstance().topDialog());
        Play.press(Play.RIGHT_SOFT);
        Play.dialog(MessageBox.class);
        // LEFT_SOFT confirms; 10 frames later the current MIDlet is no longer the game, which is
        // why this test's name sorts last.
        Play.press(Play.LEFT_SOFT);
        Play.frames(10);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof MGMIDlet);
    }
}
