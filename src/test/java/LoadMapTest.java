/*
 * Loads level index 1 from 1.txt and checks each piece list, then loads a missing file and checks
 * that the index becomes -1 and every list is empty.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class LoadMapTest {
    /**
     * Reads an int array field of the game and joins its values up to the first -1, so an unfilled
     * list gives an empty string.
     */
    private static String list(String name) {
        StringBuffer s = new StringBuffer();
        for (int v : (int[]) Phone.get(name)) {
            if (v == -1) break;
            s.append(s.length() == 0 ? "" : ",").append(v);
        }
        return s.toString();
    }

    @Test
    public void theCurrentLevelsBlockFillsEveryList() throws Exception {
        Phone.toMenu();
        Phone.set("currentLevel", Integer.valueOf(1));
        Phone.game.loadMap("/1.txt");
        assertEquals(2, Phone.get("mapIndex"));
        assertEquals("0,4", list("wallMap"));
        assertEquals("83", list("trapMap"));
        assertEquals("10,14", list("peachMap"));
        assertEquals("7", list("radishMap"));
        assertEquals("80,84", list("monkeyMap"));
        assertEquals("87", list("bunnyMap"));
        Phone.game.loadMap("/missing.txt");
        assertEquals(-1, Phone.get("mapIndex"));
        assertEquals("", list("wallMap") + list("trapMap") + list("peachMap") + list("radishMap") + list("monkeyMap") + list("bunnyMap"));
    }
}
