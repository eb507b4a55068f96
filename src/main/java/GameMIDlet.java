/*
 * Entry point: it takes the Display and starts the canvas thread only on the first startApp, then
 * shows the canvas on every start. Exiting and destroying both stop the thread.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet {
    public static Display display;
    private MainGameCanvas screen = new MainGameCanvas(this);

    public void startApp() {
        if (display == null) {
            display = Display.getDisplay(this);
            screen.startThread();
        }
        display.setCurrent(screen);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        screen.stopThread();
    }

    public void exit() {
        screen.stopThread();
        destroyApp(true);
        notifyDestroyed();
    }
}
