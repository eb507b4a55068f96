/*
 * Moving up puts monkey 22 on trap 12, which must bring the lose state 6/8 with its tone and
 * banner, then, about retryDelay later with 500 ms of slack, a restart of the level with the step
 * count cleared.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class Job05LoseTest {
    @Test
    public void anAnimalOnATrapShowsTheRetryBannerAndRestartsTheLevel() {
        Phone.newGame();
        Phone.move(Phone.UP);
        Phone.waitState(6, 8);
        long lost = System.currentTimeMillis();
        assertEquals(1, Phone.played("dead"));
        Phone.waitFor(() -> Phone.pixel(64, 60) == Phone.colour("/gametext.png"));
        Phone.waitState(6, 4);
        assertTrue(System.currentTimeMillis() - lost >= GameConfig.retryDelay - 500);
        Phone.waitState(6, 6);
        assertEquals("22,72", Phone.cells());
        assertEquals(0, ((Score) Phone.get("stepCounter")).value());
    }
}
