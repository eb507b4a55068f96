/*
 * Follows start-up from the loading state 1 through the logo state 2 to the main menu state 4,
 * checking the loading count, the logo tone, each picture by its placeholder colour and the least
 * time each screen stays up.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class Job01StartUpTest {
    @Test
    public void loadsEveryPictureThenShowsLogoAndCopyrightBeforeTheMainMenu() {
        Phone.start();
        Phone.waitState(1);
        long logo = System.currentTimeMillis();
        // 30 steps fill the loading bar; a picture that fails to load stops it short.
        assertEquals(30, Phone.get("loadProgress"));
        Phone.waitFor(() -> Phone.played("logo") == 1);
        Phone.waitFor(() -> Phone.pixel(64, 64) == Phone.colour("/monternet.png"));
        Phone.waitState(2);
        long copyright = System.currentTimeMillis();
        assertTrue(copyright - logo >= 1500);
        Phone.waitFor(() -> Phone.pixel(64, 64) == Phone.colour("/copyright.png"));
        Phone.waitState(4);
        assertTrue(System.currentTimeMillis() - copyright >= 700);
        Phone.waitFor(() -> Phone.pixel(64, 20) == Phone.colour("/menu.png"));
    }
}
