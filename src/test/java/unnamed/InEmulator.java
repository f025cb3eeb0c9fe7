package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.classloader.MIDletClassLoader;

/**
 * Runs a test class inside the game: main.SimMiDlet is started once in headless MicroEmulator
 * (memory RMS, a 480x320 device), and each test method runs on a copy of the test class that the
 * MIDlet's own class loader loads, so that the test sees the game's classes and state.
 */
public class InEmulator extends BlockJUnit4ClassRunner {
    private static Class inside;

    public InEmulator(Class klass) throws InitializationError {
        super(klass);
    }

    protected Statement methodInvoker(final FrameworkMethod method, Object test) {
        return new Statement() {
            public void evaluate() throws Throwable {
                Method m = insideClass(getTestClass().getJavaClass()).getMethod(method.getName());
                try {
                    m.invoke(m.getDeclaringClass().newInstance());
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        };
    }

    private static synchronized Class insideClass(Class testClass) throws Exception {
        if (inside == null) {
            Thread emulator = new Thread() {
                public void run() {
                    Headless.main(new String[] {"--rms", "memory", "--resizableDevice", "480", "320", "main.SimMiDlet"});
                }
            };
            emulator.setDaemon(true);
            emulator.start();
            long end = System.currentTimeMillis() + 20000;
            while (MIDletBridge.getCurrentMIDlet() == null && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            MIDletClassLoader loader = (MIDletClassLoader) MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
            loader.addClassURL(testClass.getName());
            // The tests begin once the game shows its first screen.
            Class manager = loader.loadClass("unnamed.ScreenManager");
            Object instance = manager.getMethod("getInstance").invoke(null);
            while (manager.getField("current").get(instance) == null && System.currentTimeMillis() < end + 40000) {
                Thread.sleep(50);
            }
            inside = loader.loadClass(testClass.getName());
        }
        return inside;
    }
}
