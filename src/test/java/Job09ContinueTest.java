/*
 * A saved record of 1, 1, 500 must restore difficulty 1, level index 1 and score 500 when the
 * continue entry opens, and place the animals of that level.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class Job09ContinueTest {
    @Test
    public void theSavedDifficultyLevelAndScoreResumeTheRun() {
        Phone.toMenu();
        Phone.writeInts("erdopeachs", 1, 1, 500);
        Phone.menu(1);
        Phone.waitState(6, 6);
        assertEquals(1, OptionsMenu.options[0]);
        assertEquals(1, Phone.get("currentLevel"));
        assertEquals(500, ((Score) Phone.get("gameScore")).value());
        // Level 2 of 1.txt.
        assertEquals("80,84,87", Phone.cells());
    }
}
