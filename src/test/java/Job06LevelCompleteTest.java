/*
 * Three moves right bring monkey 22 onto peach 25 and bunny 72 onto radish 75, which wins level 1
 * and opens the tally state 6/7.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class Job06LevelCompleteTest {
    @Test
    public void theTallyAddsTheStepBonusSavesAndStartsTheNextLevel() {
        Phone.newGame();
        Phone.move(Phone.RIGHT);
        Phone.move(Phone.RIGHT);
        Phone.move(Phone.RIGHT);
        Phone.waitState(6, 7);
        assertEquals(1, Phone.played("levelup"));
        Score score = (Score) Phone.get("scoreCounter");
        Score bonus = (Score) Phone.get("bonusCounter");
        Phone.waitFor(() -> score.value() == 200 && bonus.value() == 3);
        // The tally box, 100x100 with a black border, stands centred on 64,64.
        Phone.waitFor(() -> Phone.pixel(14, 64) == 0 && Phone.pixel(113, 64) == 0 && Phone.pixel(64, 14) == 0 && Phone.pixel(64, 113) == 0);
        Phone.waitState(6, 4);
        assertEquals(0, score.value());
        assertEquals(0, bonus.value());
        // The tally gives 50 × (200 − 3) = 9850, saved after difficulty 0 and the next level index
        // 1.
        assertEquals(50 * (200 - 3), ((Score) Phone.get("gameScore")).value());
        assertEquals(1, Phone.get("currentLevel"));
        assertArrayEquals(new int[] {0, 1, 9850}, Phone.readInts("erdopeachs"));
        Phone.waitState(6, 6);
        assertEquals("30,33", Phone.cells());
    }
}
