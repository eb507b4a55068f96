/*
 * Walks the pause menu from play: entry 0 resumes, entry 1 shows the help picture and fire comes
 * back, entry 2 switches sound off in its label and in the third saved option, and entry 3 returns
 * to the main menu.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class Job13PauseTest {
    @Test
    public void thePauseMenuResumesShowsHelpTogglesSoundAndLeaves() {
        Phone.newGame();
        Phone.key(Phone.SOFT_LEFT);
        Phone.waitState(14);
        Phone.key(Phone.FIRE);
        Phone.waitState(6, 6);
        Phone.key(Phone.SOFT_LEFT);
        Phone.waitState(14);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitState(16);
        Phone.waitFor(() -> Phone.pixel(64, 64) == Phone.colour("/tishi.png"));
        Phone.key(Phone.FIRE);
        Phone.waitState(14);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        assertEquals("声音:关闭", ((MenuScreen) Phone.get("pauseMenu")).items[2]);
        assertArrayEquals(new int[] {0, 0, 1}, Phone.readInts("erdopeacho"));
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitState(4);
    }
}
