package unnamed;

/**
 * A screen that shows a bar filling from 0 to 100 per cent, a tenth each frame, from reset().
 */
public class ProgressBase extends BaseScreen {
    public int progress;

    public void reset() {
        progress = 0;
    }

    public void update() {
        if (progress < 100) {
            progress += 10;
        }
    }
}
