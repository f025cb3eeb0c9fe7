/*
 * Checks, under the emulator runner, that starting the program ends on the main menu, whose screen
 * id is -100003.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InEmulator.class)
public class StartTest {
    @Test
    public void loadingLeadsToTheMainMenu() {
        BaseScreen menu = Play.screen(MenuScreen.class);
        assertEquals(-100003, menu.getScreenId());
    }
}
