import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class Job04PlayTest {
    @Test
    public void anArrowMovesEveryAnimalCountsTheStepAndShowsScoreAndSteps() throws Exception {
        Phone.newGame();
        assertEquals("22,72", Phone.cells());
        Phone.move(Phone.RIGHT);
        assertEquals("23,73", Phone.cells());
        assertEquals(1, ((Score) Phone.get("stepCounter")).value());
        assertEquals(1, Phone.played("done"));
        // A board picture whose column x has the colour x shows which digit cells drawOverlay cut.
        Image board = Image.createImage(128, 128);
        Graphics g = board.getGraphics();
        for (int x = 0; x < 128; x++) {
            g.setColor(x);
            g.drawLine(x, 0, x, 127);
        }
        Field f = MapRenderer.class.getDeclaredField("defaultImage");
        f.setAccessible(true);
        f.set(null, board);
        Phone.move(Phone.RIGHT);
        // Score 0 at 16,4 and step count 2 at 76,4, in 6-px digits from the picture's top row.
        Phone.waitFor(() -> Phone.pixel(16, 4) == 0 && Phone.pixel(76, 4) == 12);
    }
}
