package unnamed;

import java.util.Random;

public class RandomUtil {
    private static final Random random = new Random();

    /** A number from 0 to n - 1. */
    public static int nextInt(int n) {
        return (random.nextInt() >>> 1) % n;
    }

    /** A number from min to max, both included. */
    public static int nextInt(int min, int max) {
        return min + nextInt(max - min + 1);
    }
}
