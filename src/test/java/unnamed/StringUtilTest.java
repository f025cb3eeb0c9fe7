/*
 * Checks that replaceSequential fills markers in order and leaves the rest unchanged once
 * replacements run out.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilTest {
    @Test
    public void replaceSequentialStopsWhenReplacementsRunOut() {
        assertEquals("a1b2c?", StringUtil.replaceSequential("a?b?c?", "?", new String[] {"1", "2"}));
    }
}
