package unnamed;

/**
 * The trial check that the canvas queues in trial mode. This build holds no way to confirm a
 * purchase, so the check always finds the trial used up and shows the canvas's limit box; the
 * code and the key sequence that it is handed are kept as they are, not decoded.
 */
public class LevelCheckTask implements Runnable {
    private final int code;
    private final int[] keys;
    private final BaseCanvas canvas;

    public LevelCheckTask(int code, int[] keys, BaseCanvas canvas) {
        this.code = code;
        this.keys = keys;
        this.canvas = canvas;
    }

    public void run() {
        canvas.showLimitDialog();
    }
}
