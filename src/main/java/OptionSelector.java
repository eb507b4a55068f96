/*
 * Cycles through a list of labels with a parallel byte array of values, wrapping at both ends. It
 * draws only the selected label, in a box sized to the widest and tallest label.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class OptionSelector {
    public int width;
    public int x;
    public int y;
    public int padding = 5;
    public int height;
    public String items[];
    public byte values[];
    public int selectedIndex;
    public int color = 0xffffff;
    public int selectedColor = 0xb3f66d;
    public int scale = 1;

    public OptionSelector(int px, int py, String[] l, byte[] v) {
        width = 0;
        height = 0;
        x = px;
        y = py;
        items = l;
        values = v;
    }

    public void setColors(int normal, int selected) {
        color = normal;
        selectedColor = selected;
    }

    /**
     * measure runs first, so width and height are known before the clip and background are set.
     * The text is always drawn in black; selectedColor is not used here.
     */
    public void draw(Graphics g) {
        measure(g);
        g.setClip(x, y, width, height);
        g.setColor(color);
        g.fillRect(x, y, width, height);
        g.setColor(0x000000);
        g.drawString(items[selectedIndex], x, y, 0);
    }

    public void previous() {
        if (selectedIndex == 0) {
            selectedIndex = items.length - 1;
        } else {
            selectedIndex -= 1;
        }
    }

    public void next() {
        if (selectedIndex == items.length - 1) {
            selectedIndex = 0;
        } else {
            selectedIndex += 1;
        }
    }

    /**
     * The values array must be at least as long as items, since the same index is used for both.
     */
    public int selectedValue() {
        return values[selectedIndex];
    }

    /**
     * Only ever enlarges width and height, so they hold the maximum over every label measured so
     * far and never shrink when the labels change.
     */
    public void measure(Graphics g) {
        int w = 0;
        int h = 0;
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        for (int i = 0; i < items.length; i++) {
            w = g.getFont().stringWidth(items[i]);
            if (width < w) width = w;
            h = g.getFont().getHeight();
            if (height < h) height = h;
        }
    }
}
