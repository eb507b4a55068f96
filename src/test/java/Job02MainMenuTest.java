/*
 * Checks that the main menu wraps from entry 0 to 5 and back, opens entry 2 (state 8) with fire,
 * and, after returning, opens entry 3 (state 9) with the left soft key.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class Job02MainMenuTest {
    @Test
    public void arrowsCycleTheSixEntriesAndFireOrTheLeftSoftKeyOpensTheShownOne() {
        Phone.toMenu();
        OptionSelector menu = (OptionSelector) Phone.get("mainMenu");
        Phone.key(Phone.UP);
        assertEquals(5, menu.selectedIndex);
        Phone.key(Phone.DOWN);
        assertEquals(0, menu.selectedIndex);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitState(8);
        Phone.key(Phone.FIRE);
        Phone.waitState(4);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.SOFT_LEFT);
        Phone.waitState(9);
    }
}
