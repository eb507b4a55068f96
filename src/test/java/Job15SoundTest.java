/*
 * Switches the third option, sound, off, then checks that starting, moving and losing play none of
 * their tones, while the logo tone was played at start-up.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class Job15SoundTest {
    @Test
    public void tonesReachTheTonePlayerOnlyWhileSoundIsOn() {
        Phone.toMenu();
        assertEquals(1, Phone.played("logo"));
        Phone.menu(2);
        Phone.waitState(8);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.RIGHT);
        Phone.newGame();
        Phone.move(Phone.UP);
        Phone.waitState(6, 8);
        assertEquals(0, Phone.played("start") + Phone.played("done") + Phone.played("dead"));
    }
}
