/*
 * Starts a new game and checks the hint screen, the start banner and tone for level index 0, then
 * the pieces of the first level drawn at their cells.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class Job03NewGameTest {
    @Test
    public void hintThenLoadingThenLevelOneWithItsBannerAndTone() {
        Phone.menu(0);
        Phone.waitState(13);
        Phone.waitFor(() -> Phone.pixel(64, 64) == Phone.colour("/tishi.png"));
        Phone.key(Phone.FIRE);
        Phone.waitState(6, 4);
        Phone.waitFor(() -> Phone.pixel(45, 60) == Phone.colour("/start.png"));
        assertEquals(0, Phone.get("currentLevel"));
        assertEquals(1, Phone.played("start"));
        Phone.waitState(6, 6);
        // Level 1 of 0.txt: stone 55, trap 12, peach 25, radish 75, monkey 22, bunny 72.
        assertEquals(Phone.colour("/stone.png"), Phone.pixel(69, 69));
        assertEquals(Phone.colour("/trap.png"), Phone.pixel(33, 21));
        assertEquals(Phone.colour("/peach.png"), Phone.pixel(69, 33));
        assertEquals(Phone.colour("/radish.png"), Phone.pixel(69, 93));
        assertEquals(Phone.colour("/monkey.png"), Phone.pixel(33, 33));
        assertEquals(Phone.colour("/bunny.png"), Phone.pixel(33, 93));
    }
}
