package unnamed;

/**
 * Moves a value toward a target by a fixed step on each advance, stopping exactly on the target
 * instead of passing it.
 */
public class SmoothValue {
    private int target;
    private int current;
    private int step;

    public SmoothValue(int increment, int initial) {
        step = increment;
        current = initial;
        target = current;
    }

    public void advance() {
        if (target == current) {
            return;
        }
        if (current < target) {
            // Clamping stops overshoot: going from 0 toward 10 with step 4, advances give 4, 8,
            // then 10.
            current = current + step;
            if (current > target) {
                current = target;
            }
        } else if (current > target) {
            current = current - step;
            if (current < target) {
                current = target;
            }
        }
    }

    public int getCurrent() {
        return current;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int newTarget) {
        target = newTarget;
    }

    public void setStep(int newStep) {
        step = newStep;
        // Steps below 1 become 1; the constructor stores its increment unchecked.
        if (step <= 0) {
            step = 1;
        }
    }
}
