/*
 * Checks that continuing from the menu, first with nothing written and then after writing 5, 3 and
 * -40 under "erdopeachs", starts at option 0, level 0 and score 0.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class SaveGameTest {
    private static void assertContinuesAtEasyLevelOneWithNoScore() {
        Phone.menu(1);
        Phone.waitState(6, 6);
        assertEquals(0, OptionsMenu.options[0]);
        assertEquals(0, Phone.get("currentLevel"));
        assertEquals(0, ((Score) Phone.get("gameScore")).value());
        assertEquals("22,72", Phone.cells());
    }

    @Test
    public void anEmptyOrOutOfRangeSaveStartsAtEasyLevelOneWithNoScore() {
        Phone.toMenu();
        assertContinuesAtEasyLevelOneWithNoScore();
        Phone.toMenu();
        // The test's name puts these values out of range, so the load must fall back to the
        // defaults.
        Phone.writeInts("erdopeachs", 5, 3, -40);
        assertContinuesAtEasyLevelOneWithNoScore();
    }
}
