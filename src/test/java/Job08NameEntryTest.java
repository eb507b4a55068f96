/*
 * Enters a two-icon name for the 10700 run and checks the saved list, where the new entry takes
 * the top slot ahead of the default 6666 and the empty slots hold -1 icons and a score of 0.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class Job08NameEntryTest {
    @Test
    public void theCursorWrapsFirePicksIconsAndCellTwentySevenSavesTheList() {
        Phone.finishLastLevel();
        Phone.waitState(18);
        Phone.key(Phone.FIRE);
        Phone.waitState(17);
        HighScores grid = (HighScores) Phone.get("highScores");
        // From cell 0, UP lands on 21 and LEFT from there on 27; RIGHT then DOWN comes back to 0.
        Phone.key(Phone.UP);
        assertEquals(21, grid.position);
        Phone.key(Phone.LEFT);
        assertEquals(27, grid.position);
        Phone.key(Phone.RIGHT);
        Phone.key(Phone.DOWN);
        assertEquals(0, grid.position);
        Phone.key(Phone.FIRE);
        Phone.key(Phone.RIGHT);
        Phone.key(Phone.FIRE);
        // Cell 26 removes the last icon, cell 27 completes the name.
        Phone.key(Phone.LEFT);
        Phone.key(Phone.LEFT);
        Phone.key(Phone.UP);
        Phone.key(Phone.LEFT);
        assertEquals(26, grid.position);
        // Fire on cell 26 drops icon 1, so only icon 0 is saved with the name.
        Phone.key(Phone.FIRE);
        Phone.key(Phone.RIGHT);
        Phone.key(Phone.FIRE);
        Phone.waitState(9);
        assertArrayEquals(new int[] {0, -1, -1, -1, 10700, 4, 17, 3, 14, 6666, -1, -1, -1, -1, 0, -1, -1, -1, -1, 0, -1, -1, -1, -1, 0},
                Phone.readInts("erdopeachr"));
        // The newest entry, the first row, is highlighted.
        Phone.waitFor(() -> Phone.pixel(2, 52) == 0xcc0000);
    }
}
