/*
 * Exit, entry 5, must clear the game thread and replace the running MIDlet in the emulator.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class Job14ExitTest {
    @Test
    public void exitStopsTheGameThreadAndEndsTheMidlet() {
        Phone.menu(5);
        Object midlet = Phone.get("midlet");
        Phone.waitFor(() -> Phone.game.thread == null && MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
