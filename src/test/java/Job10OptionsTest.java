/*
 * Changes each of the three options on the options screen, checks the store after each change, and
 * checks that a fresh OptionsMenu reads them back.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class Job10OptionsTest {
    @Test
    public void eachChangeIsSavedReadBackAndTakesEffect() {
        Phone.menu(2);
        Phone.waitState(8);
        Phone.key(Phone.RIGHT);
        assertArrayEquals(new int[] {1, 0, 0}, Phone.readInts("erdopeacho"));
        Phone.key(Phone.DOWN);
        // LEFT from 0 wraps the second option round to 4.
        Phone.key(Phone.LEFT);
        assertArrayEquals(new int[] {1, 4, 0}, Phone.readInts("erdopeacho"));
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.RIGHT);
        assertArrayEquals(new int[] {1, 4, 1}, Phone.readInts("erdopeacho"));
        // The options array is static, so it is zeroed first to show that the constructor reloads
        // it from the store.
        OptionsMenu.options = new int[] {0, 0, 0};
        new OptionsMenu();
        assertArrayEquals(new int[] {1, 4, 1}, OptionsMenu.options);
        // Hard plays 1.txt; the slowest speed updates every 140 ms, so the start banner's 20
        // updates take over 2.6 s (0.4 s at the fastest).
        Phone.menu(0);
        Phone.waitState(13);
        Phone.key(Phone.FIRE);
        Phone.waitState(6, 4);
        long banner = System.currentTimeMillis();
        Phone.waitState(6, 6);
        assertTrue(System.currentTimeMillis() - banner >= 2000);
        assertEquals("52,55", Phone.cells());
    }
}
