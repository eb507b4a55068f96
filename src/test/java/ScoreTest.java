/*
 * Drives Score's counting animation, where advance returns true once the value reaches its end and
 * time below the 20-unit step period leaves the value unchanged.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ScoreTest {
    @Test
    public void aNegativeStepCountsDownFromToAndAPositiveOneUpFromFrom() {
        Score s = new Score(20, 0, 0, 0, 999, 0, 0);
        s.setAnimation(0, 200, -10);
        assertEquals(200, s.value());
        assertFalse(s.advance(19, 0));
        assertEquals(200, s.value());
        assertFalse(s.advance(1, 0));
        assertEquals(190, s.value());
        // 190 down to 0 in tens takes 19 calls; steps starts at 1 so it counts the final,
        // true-returning call too.
        int steps = 1;
        while (!s.advance(20, 0)) steps++;
        assertEquals(19, steps);
        assertEquals(0, s.value());
        // Never past the end.
        s.setAnimation(100, 130, 20);
        // 100 goes to 120, then 140 would overshoot, so it stops at 130.
        assertFalse(s.advance(20, 0));
        assertTrue(s.advance(20, 0));
        assertEquals(130, s.value());
        // A step of 0 cannot count, so it ends at once.
        s.setAnimation(0, 50, 0);
        assertTrue(s.advance(20, 0));
        assertEquals(50, s.value());
    }
}
