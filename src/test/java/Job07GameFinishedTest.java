/*
 * Wins the last level from a saved 1000 in six steps, then checks the finish banner, that the
 * credits roll with no key, and that fire leads to name entry state 17 after about rankDelay, with
 * 1000 + 50 × (200 − 6) = 10700.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class Job07GameFinishedTest {
    @Test
    public void afterTheLastLevelTheBannerDropsTheCreditsRollAndATopScoreOpensNameEntry() {
        Phone.finishLastLevel();
        Phone.waitState(6, 9);
        Phone.waitFor(() -> ((Integer) Phone.get("subStep")).intValue() == 3);
        assertEquals(Phone.colour("/gametext.png"), Phone.pixel(64, 60));
        Phone.waitState(18);
        int[] credits = Phone.screen();
        Phone.waitFor(() -> !java.util.Arrays.equals(credits, Phone.screen()));
        Phone.key(Phone.FIRE);
        long confirmed = System.currentTimeMillis();
        Phone.waitState(17);
        assertTrue(System.currentTimeMillis() - confirmed >= GameConfig.rankDelay - 300);
        assertEquals(1000 + 50 * (200 - 6), ((Score) Phone.get("gameScore")).value());
    }
}
