package unnamed;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.Vector;

/**
 * What a player does, for tests that run inside the game (see InEmulator): keys go through the
 * canvas as the phone sends them, and the waits poll the game's own state.
 */
public class Play {
    public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;
    private static final long TIMEOUT = 30000;

    public static void press(int keyCode) {
        BaseCanvas canvas = ScreenManager.getInstance().canvas;
        canvas.keyPressed(keyCode);
        canvas.keyReleased(keyCode);
        handled(canvas);
    }

    public static void press(int keyCode, int times) {
        for (int i = 0; i < times; i++) {
            press(keyCode);
        }
    }

    public static void tap(int x, int y) {
        BaseCanvas canvas = ScreenManager.getInstance().canvas;
        canvas.pointerPressed(x, y);
        canvas.pointerReleased(x, y);
        handled(canvas);
    }

    /** A finger put down at (x, y) and moved to (toX, toY). */
    public static void drag(int x, int y, int toX, int toY) {
        BaseCanvas canvas = ScreenManager.getInstance().canvas;
        canvas.pointerPressed(x, y);
        canvas.pointerDragged(toX, toY);
        canvas.pointerReleased(toX, toY);
        handled(canvas);
    }

    /** Lets the game run 3 frames, and more while the canvas has not yet taken the queued input. */
    private static void handled(BaseCanvas canvas) {
        frames(3);
        try {
            Field field = BaseCanvas.class.getDeclaredField("events");
            field.setAccessible(true);
            Vector events = (Vector) field.get(canvas);
            long end = System.currentTimeMillis() + TIMEOUT;
            while (!events.isEmpty() && System.currentTimeMillis() < end) {
                frames(1);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets the game run about n frames. */
    public static void frames(int n) {
        try {
            Thread.sleep(n * 60L);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits until the current screen is of the type, and returns it. */
    public static BaseScreen screen(Class type) {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            BaseScreen current = ScreenManager.getInstance().current;
            if (type.isInstance(current)) {
                frames(2);
                return current;
            }
            frames(1);
        }
        BaseScreen current = ScreenManager.getInstance().current;
        fail("expected screen " + type.getName() + ", found " + (current == null ? null : current.getClass().getName()));
        return null;
    }

    /** Waits until the top dialog is of the type, and returns it. */
    public static Dialog dialog(Class type) {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            Dialog top = ScreenManager.getInstance().topDialog();
            if (type.isInstance(top)) {
                frames(2);
                return top;
            }
            frames(1);
        }
        Dialog top = ScreenManager.getInstance().topDialog();
        fail("expected dialog " + type.getName() + ", found " + (top == null ? null : top.getClass().getName()));
        return null;
    }

    /** Seeds the game's random numbers so that its next nextInt(100) falls in [lo, hi). */
    public static void nextRollIs(int lo, int hi) throws Exception {
        Field field = RandomUtil.class.getDeclaredField("random");
        field.setAccessible(true);
        Random random = (Random) field.get(null);
        for (long seed = 0;; seed++) {
            random.setSeed(seed);
            int roll = (random.nextInt() >>> 1) % 100;
            if (roll >= lo && roll < hi) {
                random.setSeed(seed);
                return;
            }
        }
    }
}
