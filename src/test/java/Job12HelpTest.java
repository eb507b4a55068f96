/*
 * Opens help, where UP at the top changes nothing, DOWN scrolls one line and UP scrolls back to
 * the same screen; fire returns to the menu.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class Job12HelpTest {
    @Test
    public void theHelpTextScrollsAndFireReturnsToTheMenu() {
        Phone.menu(4);
        Phone.waitState(10);
        Phone.waitFor(() -> Phone.pixel(0, 0) == 0);
        int[] top = Phone.screen();
        Phone.key(Phone.UP);
        Phone.key(Phone.DOWN);
        Phone.waitFor(() -> !Arrays.equals(top, Phone.screen()));
        Phone.key(Phone.UP);
        Phone.waitFor(() -> Arrays.equals(top, Phone.screen()));
        Phone.key(Phone.FIRE);
        Phone.waitState(4);
    }
}
