/*
 * Checks the high score list drawn from the default entries, and that drawing it copes with no
 * picture loaded.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class Job11HighScoresTest {
    @Test
    public void withNoneSavedTheListShowsTheDefaultEntryAndNoHighlight() {
        Phone.menu(3);
        Phone.waitState(9);
        int digit = Phone.colour("/record.png");
        // Scores stand in 7-px digits from x 88: 6666 in the first row, 0 in the others.
        Phone.waitFor(() -> Phone.pixel(112, 54) == digit);
        for (int row = 1; row < 5; row++) {
            assertEquals(digit, Phone.pixel(91, 54 + row * 12));
            assertEquals(0, Phone.pixel(98, 54 + row * 12));
        }
        assertEquals(0, Phone.pixel(2, 52));
        Phone.key(Phone.FIRE);
        Phone.waitState(4);
    }

    @Test
    public void withNoPictureLoadedTheListIsStillDrawn() throws Exception {
        Phone.start();
        java.lang.reflect.Field loaded = MapRenderer.class.getDeclaredField("defaultImage");
        loaded.setAccessible(true);
        Object picture = loaded.get(null);
        MapRenderer.loadDefaultImage("");
        try {
            new HighScores().drawList(Image.createImage(128, 128).getGraphics());
        } finally {
            // defaultImage is static and shared, so it is put back for later tests in this JVM.
            loaded.set(null, picture);
        }
    }
}
