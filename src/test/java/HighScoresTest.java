/*
 * Checks that HighScores ranks new scores into its five saved entries and writes them back to the
 * store, where each entry takes five ints with the score last.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class HighScoresTest {
    /**
     * Reads the store and joins every fifth int from index 4, which is the score of each entry.
     */
    private static String scores() {
        int[] saved = Phone.readInts("erdopeachr");
        StringBuffer s = new StringBuffer();
        for (int i = 4; i < saved.length; i += 5) s.append(s.length() == 0 ? "" : ",").append(saved[i]);
        return s.toString();
    }

    @Test
    public void scoresEnterInOrderTiesRankBelowAndTheListRoundTripsThroughTheStore() {
        Phone.start();
        // With none saved the list holds the default 6666 entry.
        HighScores list = new HighScores();
        Score s = new Score(20, 0, 0, 0, 0, 0, 0);
        for (int v : new int[] {700, 6666, 900}) {
            s.setValue(v);
            assertTrue(list.insertScore(s));
        }
        list.save();
        // The second 6666 ranks below the default one, so the default's four leading ints stay
        // first.
        assertEquals("6666,6666,900,700,0", scores());
        assertArrayEquals(new int[] {4, 17, 3, 14}, java.util.Arrays.copyOf(Phone.readInts("erdopeachr"), 4));
        Phone.writeInts("erdopeachr", 1, 2, 3, 4, 500, 1, 2, 3, 4, 400, 1, 2, 3, 4, 300, 1, 2, 3, 4, 200, 1, 2, 3, 4, 100);
        list = new HighScores();
        s.setValue(100);
        assertFalse(list.insertScore(s));
        s.setValue(250);
        assertTrue(list.insertScore(s));
        list.save();
        assertEquals("500,400,300,250,200", scores());
    }
}
