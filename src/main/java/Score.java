import javax.microedition.lcdui.Graphics;

/**
 * A number that moves one step every interval ms toward the end set by setAnimation, and draws
 * itself as text in two colours or in digits cut from an image.
 */
public class Score {
    public int x;
    public int y;
    /**
     * Pixels between image digits.
     */
    public int spacing = 1;
    private int interval;
    private int value;
    private int end;
    private int step;
    private int textColor;
    private int bgColor;
    private int frameX;
    private int frameY;
    private int frameWidth;
    private int frameHeight;
    private int[] timers = new int[5];

    public Score(int interval, int x, int y, int from, int to, int textColor, int bgColor) {
        this.interval = interval;
        this.x = x;
        this.y = y;
        this.textColor = textColor;
        this.bgColor = bgColor;
        setAnimation(from, to, 1);
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Digit d is cut from (sx + d*w, sy), w by h, as Painter.drawSpriteNumber does.
     */
    public void setFrame(int sx, int sy, int w, int h) {
        frameX = sx;
        frameY = sy;
        frameWidth = w;
        frameHeight = h;
    }

    /**
     * A positive step starts at from and counts up to to. A negative step starts at to and counts
     * down to from, so setAnimation(0, 200, -10) reads 200 at once.
     */
    public void setAnimation(int from, int to, int step) {
        this.step = step;
        if (step < 0) {
            value = to;
            end = from;
        } else {
            value = from;
            end = to;
        }
        for (int i = 0; i < timers.length; i++) {
            timers[i] = 0;
        }
    }

    /**
     * Moves one step once the time added to the slot reaches the interval, never past the end,
     * and returns true once the end is reached. A step of 0 goes to the end at once.
     */
    public boolean advance(int time, int slot) {
        timers[slot] += time;
        if (value != end && timers[slot] >= interval) {
            timers[slot] = 0;
            value += step;
            if (step == 0 || (step > 0 && value > end) || (step < 0 && value < end)) {
                value = end;
            }
        }
        return value == end;
    }

    public int value() {
        return value;
    }

    public void setValue(int v) {
        value = v;
    }

    public void add(int n) {
        value += n;
    }

    public void draw(Graphics g) {
        Painter.drawTextBox(g, (new StringBuffer()).append("").append(value).toString(), x, y, textColor, bgColor);
    }

    /**
     * Draws the value in image digits, spacing pixels apart; "" is the current default image.
     */
    public void draw(Graphics g, String path) {
        String s = (new StringBuffer()).append("").append(value).toString();
        for (int i = 0; i < s.length(); i++) {
            Painter.drawSpriteNumber(g, path, x + i * (frameWidth + spacing), y, frameX, frameY, Character.digit(s.charAt(i), 10), frameWidth, frameHeight);
        }
    }
}
