package unnamed;

/**
 * Debug trace to the console.
 */
public class DebugLog {
    public static void print(String message) {
        System.out.println(message);
    }
}
