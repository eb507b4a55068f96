import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.rms.RecordStore;

import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Test helper: runs GameMIDlet in MicroEmulator headless, in this process, with record stores in
 * memory, and plays it through the canvas' keyPressed with the emulator's key codes.
 */
public class Phone {
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    public static MainGameCanvas game;
    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Starts the game once in this JVM; the console is copied so that tests can read it. */
    public static MainGameCanvas start() {
        if (game == null) {
            final PrintStream console = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                public void write(int b) {
                    synchronized (out) {
                        out.write(b);
                    }
                    console.write(b);
                }
            }, true));
            Headless.main(new String[] {"--appclassloader", "system", "GameMIDlet"});
            waitFor(() -> GameMIDlet.display != null && GameMIDlet.display.getCurrent() != null);
            game = (MainGameCanvas) GameMIDlet.display.getCurrent();
        }
        return game;
    }

    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; state " + get("state") + "/" + get("subState"));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Object get(String field) {
        try {
            Field f = MainGameCanvas.class.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(game);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void set(String field, Object value) {
        try {
            Field f = MainGameCanvas.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(game, value);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static int state() {
        return ((Integer) get("state")).intValue();
    }

    public static int subState() {
        return ((Integer) get("subState")).intValue();
    }

    public static void waitState(int state) {
        waitFor(() -> state() == state);
    }

    public static void waitState(int state, int subState) {
        waitFor(() -> state() == state && subState() == subState);
    }

    /** Presses a key and waits until the game has taken it. */
    public static void key(int code) {
        game.keyPressed(code);
        waitFor(() -> ((Integer) get("pendingAction")).intValue() == 999);
    }

    /** In play: presses an arrow key and waits until the move it makes has been drawn. */
    public static void move(int code) {
        key(code);
        waitFor(() -> ((Integer) get("moveDir")).intValue() == -1);
        waitFor(() -> {
            for (Player p : (Player[]) get("player")) {
                if (p != null && p.state >= 1 && p.state <= 4 && subState() == 6) return false;
            }
            return true;
        });
    }

    /** The cells of the animals, monkeys first. */
    public static String cells() {
        StringBuffer s = new StringBuffer();
        for (Player p : (Player[]) get("player")) {
            if (p != null) s.append(s.length() == 0 ? "" : ",").append(p.cell);
        }
        return s.toString();
    }

    /** From the logo or any menu screen, or from play, back to the main menu. */
    public static void toMenu() {
        start();
        waitFor(() -> state() != 0);
        if (state() == 6) {
            waitState(6, 6);
            key(SOFT_LEFT);
            waitState(14);
            while (((MenuScreen) get("pauseMenu")).selectedIndex != 3) key(DOWN);
        }
        if (state() != 4) key(FIRE);
        waitState(4);
    }

    /** From the main menu, opens entry i. */
    public static void menu(int i) {
        toMenu();
        while (((OptionSelector) get("mainMenu")).selectedIndex != i) key(DOWN);
        key(FIRE);
    }

    /** Starts a new game and waits until level 1 can be played. */
    public static void newGame() {
        menu(0);
        waitState(13);
        key(FIRE);
        waitState(6, 6);
    }

    /** Plays the last level of 0.txt from a saved score of 1000, up to its win. */
    public static void finishLastLevel() {
        toMenu();
        writeInts("erdopeachs", 0, 2, 1000);
        menu(1);
        waitState(6, 6);
        move(LEFT);
        for (int i = 0; i < 5; i++) move(UP);
    }

    private static BufferedImage display() {
        try {
            Field f = Common.class.getDeclaredField("instance");
            f.setAccessible(true);
            Field c = Common.class.getDeclaredField("emulatorContext");
            c.setAccessible(true);
            J2SEMutableImage screen = (J2SEMutableImage) ((EmulatorContext) c.get(f.get(null))).getDisplayComponent().getDisplayImage();
            return (BufferedImage) screen.getImage();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Screen colour as 0xRRGGBB. */
    public static int pixel(int x, int y) {
        return display().getRGB(x, y) & 0xffffff;
    }

    /** The 128x128 game screen, read until two reads agree so that no half-drawn frame is taken. */
    public static int[] screen() {
        int[] last = null;
        while (true) {
            int[] now = display().getRGB(0, 0, 128, 128, null, 0, 128);
            if (java.util.Arrays.equals(last, now)) return now;
            last = now;
        }
    }

    /** The colour of a placeholder picture. */
    public static int colour(String picture) {
        try {
            return javax.imageio.ImageIO.read(Phone.class.getResource(picture)).getRGB(0, 0) & 0xffffff;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static int[] readInts(String store) {
        try {
            RecordStore rs = RecordStore.openRecordStore(store, true);
            byte[] b = rs.getNumRecords() > 0 ? rs.getRecord(1) : new byte[0];
            rs.closeRecordStore();
            int[] v = new int[b.length / 4];
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
            for (int i = 0; i < v.length; i++) v[i] = in.readInt();
            return v;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void writeInts(String store, int... v) {
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            for (int i : v) d.writeInt(i);
            RecordStore rs = RecordStore.openRecordStore(store, true);
            if (rs.getNumRecords() > 0) rs.setRecord(1, b.toByteArray(), 0, b.size());
            else rs.addRecord(b.toByteArray(), 0, b.size());
            rs.closeRecordStore();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** How many times the Sound stand-in has been handed the tone of /name.ott. */
    public static int played(String name) {
        try {
            InputStream in = Phone.class.getResourceAsStream("/" + name + ".ott");
            StringBuffer line = new StringBuffer("Sound: play 1 x tone");
            for (int i = 0; i < 8; i++) line.append(' ').append(Integer.toHexString(in.read()));
            String text;
            synchronized (out) {
                text = out.toString("UTF-8");
            }
            return text.split(line.toString(), -1).length - 1;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
