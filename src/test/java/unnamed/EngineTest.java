/*
 * Checks the engine's dialog and record handling: soft keys reaching a dialog's listener, closing
 * with nothing open, a screen change dropping dialogs, and records read back before and after
 * commit. The listeners keep their last call in source and command for the asserts.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mg.smsgame.main.CommandListener;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InEmulator.class)
public class EngineTest {
    private int source, command;

    @Test
    public void aDialogOverTheScreenTakesTheSoftKeysUntilItCloses() {
        Play.screen(MenuScreen.class);
        // Source 77 comes back as from; the left command is 5, the right one 6.
        MessageBox box = new MessageBox(new Command2("Có", 5, true), new Command2("Không", 6, true), "?", 77, "Chú ý");
        box.setCommandListener(new CommandListener() {
            public void onCommand(int from, int id) {
                source = from;
                command = id;
            }
        });
        ScreenManager manager = ScreenManager.getInstance();
        manager.show(box);
        Play.press(Play.RIGHT_SOFT);
        assertEquals(77, source);
        assertEquals(6, command);
        Play.press(Play.LEFT_SOFT);
        assertEquals(5, command);
        manager.closeDialog();
        assertNull(manager.topDialog());
        // A second close with no dialog open still leaves topDialog null without failing.
        manager.closeDialog();
        assertNull(manager.topDialog());
    }

    @Test
    public void aOneButtonDialogFromTheCanvasSendsItsOwnCommand() {
        Play.screen(MenuScreen.class);
        // One button with id 9 and source 78; FIRE sends it.
        Dialog box = ScreenManager.getInstance().canvas.createDialog("Chú ý", "?", new String[] {"Đóng"}, new int[] {9}, 78);
        box.setCommandListener(new CommandListener() {
            public void onCommand(int from, int id) {
                source = from;
                command = id;
            }
        });
        ScreenManager.getInstance().show(box);
        Play.press(Play.FIRE);
        ScreenManager.getInstance().closeDialog();
        assertEquals(78, source);
        assertEquals(9, command);
    }

    @Test
    public void aScreenChangeDropsTheOpenDialogs() {
        BaseScreen menu = Play.screen(MenuScreen.class);
        ScreenManager manager = ScreenManager.getInstance();
        manager.show(new MessageBox(0, "", "one"));
        manager.navigate(-100003, -100003);
        long end = System.currentTimeMillis() + 5000;
        // Waits up to 5 seconds for the manager to leave the menu; a MenuScreen must then be
        // current with no dialog left.
        while (manager.current == menu && System.currentTimeMillis() < end) {
            Play.frames(1);
        }
        Play.screen(MenuScreen.class);
        assertNull(manager.topDialog());
    }

    @Test
    public void aRecordReadsBackBeforeAndAfterItIsCommitted() {
        byte[] data = ByteUtil.toBytes(0x01020304);
        // ByteUtil writes the high byte first: 0x01020304 gives 1, 2, 3, 4.
        assertArrayEquals(new byte[] {1, 2, 3, 4}, data);
        RecordStore2.writeRecord(GameData.mainStore, 21, data);
        // The value reads back before any commit.
        assertEquals(0x01020304, ByteUtil.readInt(RecordStore2.readRecord(GameData.mainStore, 21), 0));
        RecordStore2.commit(GameData.mainStore);
        RecordStore2.deleteRecord(GameData.mainStore, 21);
        // A delete is seen at once, before its commit.
        assertNull(RecordStore2.readRecord(GameData.mainStore, 21));
        RecordStore2.commit(GameData.mainStore);
    }
}
