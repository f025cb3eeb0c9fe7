package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.mg.smsgame.main.MGMIDlet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.microemu.MIDletBridge;

@RunWith(InEmulator.class)
public class TrialTest {
    /**
     * The game starts again with the trial flag set by this test: the old canvas's loop is
     * stopped, then the MIDlet's own start runs.
     */
    @Test
    public void inTrialModeTheLimitBoxStaysOverTheMenuUntilItEndsTheGame() throws Exception {
        BaseScreen first = Play.screen(MenuScreen.class);
        Field loop = BaseCanvas.class.getDeclaredField("loop");
        loop.setAccessible(true);
        loop.set(ScreenManager.getInstance().canvas, null);
        Play.frames(3);
        Config.trialMode = true;
        Method start = main.SimMiDlet.class.getDeclaredMethod("startGame", boolean.class);
        start.setAccessible(true);
        start.invoke(MGMIDlet.getInstance(), Boolean.TRUE);

        long end = System.currentTimeMillis() + 30000;
        while (ScreenManager.getInstance().current == first || !(ScreenManager.getInstance().current instanceof MenuScreen)) {
            assertFalse("no main menu", System.currentTimeMillis() > end);
            Play.frames(1);
        }
        Play.frames(40);
        BaseScreen menu = ScreenManager.getInstance().current;
        assertNotSame(first, menu);
        Dialog box = ScreenManager.getInstance().topDialog();
        assertEquals(-9999, box.getScreenId());

        // "Có" asks the billing, which answers unpaid; the menu takes no key meanwhile
        Play.press(Play.LEFT_SOFT);
        Play.press(Play.FIRE);
        Play.frames(10);
        assertSame(box, ScreenManager.getInstance().topDialog());
        assertSame(menu, ScreenManager.getInstance().current);

        // "Không" ends the MIDlet
        Play.press(Play.RIGHT_SOFT);
        Play.frames(10);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof MGMIDlet);
    }
}
