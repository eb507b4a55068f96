/*
 * Drives a Cutscene through its five stages with 20 ms calls, checking how many calls each stage
 * takes, that a pause holds the queued steps, and where the box stands after growing and after
 * shrinking.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class CutsceneTest {
    /**
     * Counts calls until the stage's done flag rises; every call before that must return false and
     * leave currentStep on the stage.
     */
    private static int runUntil(Cutscene c, int stage) {
        int calls = 0;
        while (!c.stepDone[stage]) {
            assertFalse(c.runStep(null, 20, 3, 3));
            assertEquals(stage, c.currentStep);
            calls++;
        }
        return calls;
    }

    @Test
    public void theBoxGrowsRunsTheQueueHoldsWhilePausedWaitsAndShrinks() {
        Cutscene c = new Cutscene(20, 64, 64, 100, 100, 0xffffff);
        c.reset();
        c.addMove(38, 20, 0, 7, 57, 16);
        c.addWait(30);
        c.addText(85, 46, "200", 0);
        c.pause();
        assertEquals(17, runUntil(c, 0));
        assertEquals("14,14,100,100", c.currentX + "," + c.currentY + "," + c.currentWidth + "," + c.currentHeight);
        // The move, two 20 ms calls of the 30 ms wait, the text, then the empty queue.
        assertEquals(5, runUntil(c, 1));
        // Ten more calls while paused neither finish the cutscene nor move it past the emptied
        // queue.
        for (int i = 0; i < 10; i++) {
            assertFalse(c.runStep(null, 20, 3, 3));
        }
        assertFalse(c.ready);
        assertFalse(c.stepDone[2]);
        c.resume();
        assertEquals(1, runUntil(c, 2));
        assertEquals(50, runUntil(c, 3));
        assertEquals(17, runUntil(c, 4));
        assertEquals("64,64,0,0", c.currentX + "," + c.currentY + "," + c.currentWidth + "," + c.currentHeight);
        assertTrue(c.runStep(null, 20, 3, 3));
    }
}
