import com.nokia.mid.sound.Sound;

import java.io.InputStream;

public class SoundPlayer {
    private String currentName;
    private String pendingName;
    private InputStream stream;
    private Sound sound;
    private byte[] buffer;
    /**
     * Single instance created in the static block. play and stop print exceptions instead of
     * throwing.
     */
    private static SoundPlayer instance;
    private int loops;

    private SoundPlayer() {
        currentName = null;
        pendingName = "";
        stream = null;
        buffer = new byte[512];
    }

    public static void play(String name) {
        try {
            instance.loops = 1;
            instance.load(name);
        } catch (Exception ex) {
            System.out.println(ex);
        }
    }

    public static void stop() {
        try {
            instance.sound.stop();
            instance.pendingName = "";
        } catch (Exception ex) {
            System.out.println(ex);
        }
    }

    private void load(String name) {
        try {
            // The resource is reread only when the name changes. The same tune reuses the filled
            // buffer.
            if (!name.equals(currentName)) {
                currentName = name;
                stream = getClass().getResourceAsStream((new StringBuffer()).append("/").append(name).append(".ott").toString());
                // At most 512 bytes are read, so a tone file must fit in the buffer. The buffer is
                // cut to the bytes read, so no bytes of an earlier tune follow a shorter one.
                byte[] data = new byte[512];
                int count = 0;
                int read;
                while (count < 512 && (read = stream.read(data, count, 512 - count)) > 0) {
                    count += read;
                }
                stream.close();
                buffer = new byte[count];
                System.arraycopy(data, 0, buffer, 0, count);
            }
            if (stream != null) {
                // The previous sound is stopped so that none plays on out of reach.
                if (sound != null) sound.stop();
                sound = new Sound(buffer, Sound.FORMAT_TONE);
                sound.play(loops);
            }
        } catch (Exception e) {
        }
    }

    static {
        instance = new SoundPlayer();
    }
}
