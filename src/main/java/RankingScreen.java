import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Shows a text one screen line per entry: the help text, scrolled by keys, or the credits, which
 * roll up by themselves. The scroll line is static, like scrollUp and scrollDown.
 */
public class RankingScreen {
    /**
     * Raised by a confirm key while the credits roll; setText lowers it again.
     */
    public static boolean dirty = false;
    private static String[] lines = new String[0];
    private static int line = 0;
    private int width;
    private int height;
    private int elapsed = 0;

    public RankingScreen(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setText(String[] text) {
        lines = text;
        line = 0;
        elapsed = 0;
        dirty = false;
    }

    public static void scrollUp() {
        if (line > 0) line--;
    }

    public static void scrollDown() {
        if (line < lines.length - 1) line++;
    }

    /**
     * Clears the screen to black and draws, centred in white, the lines that fit from the scroll
     * line down.
     */
    public void draw(Graphics g) {
        int h = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();
        g.setClip(0, 0, width, height);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, width, height);
        for (int i = line; i < lines.length && (i - line + 1) * h <= height; i++) {
            Painter.drawCenteredText(g, lines[i], 0xffffff, 0, (i - line) * h, width, h);
        }
    }

    /**
     * Rolls the text up one line every GameConfig.timeStep ms, then draws it.
     */
    public void render(Graphics g, int time) {
        elapsed += time;
        if (elapsed >= GameConfig.timeStep) {
            elapsed = 0;
            scrollDown();
        }
        draw(g);
    }
}
