/*
 * Animates a framed box that grows from a centre point to a target size, plays a queue of
 * image-move, text and wait commands inside it, holds until enabled, pauses one second and then
 * shrinks back to nothing. Commands are stored as strings that start with a type digit, followed
 * by fixed three-character fields. step consumes them, and executeCommand decodes them again when
 * painting. A caller runs reset, then the add methods, then runStep and paint once per frame.
 * runStep moves through five stages in order, and paint redraws only when a stage has set dirty.
 * The elapsed counter is shared by grow, shrink and waitFor.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Cutscene extends MapRenderer {
    public int fillColor;
    public boolean ready = true;
    public int centerX;
    public int centerY;
    public int currentX;
    public int currentY;
    public int currentWidth;
    public int currentHeight;
    public int targetWidth;
    public int targetHeight;
    public int duration;
    /**
     * Time gathered since the last completed tick. Each of grow, shrink and waitFor zeroes it when
     * its threshold is reached.
     */
    public int elapsed = 0;
    public int borderColor;
    public int borderWidth = 0;
    /**
     * Set whenever the box size changes or a command is moved into executedCommands. paint clears
     * it, so each change is drawn once.
     */
    public boolean dirty = false;
    /*
     0: Grow box
     1: Run queued commands
     2: Wait until enabled
     3: Wait 1000 ms
     4: Shrink box
     */
    public boolean[] stepDone = new boolean[5];
    /**
     * Read only in stage 2 of runStep, which stays there while this is false.
     */
    public boolean enabled = true;
    /**
     * Stage that runStep last ran, or -1 before the first call. paint uses it to choose between
     * drawing the box and replaying commands.
     */
    public int currentStep = -1;
    /**
     * Holds at most 30 queued commands, and executedCommands holds at most 30 replayed ones. A
     * 31st add throws ArrayIndexOutOfBoundsException.
     */
    private String[] commands = new String[30];
    private String[] executedCommands = new String[30];
    private int commandCount = 0;
    private int commandIndex = 0;
    private int executedCount = 0;

    public Cutscene(int duration, int centerX, int centerY, int targetWidth, int targetHeight, int fillColor) {
        this.duration = duration;
        this.centerX = centerX;
        this.centerY = centerY;
        this.fillColor = fillColor;
        currentX = centerX;
        currentY = centerY;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    /**
     * Must run before a new cutscene: it empties both command lists, clears all five stage flags
     * and collapses the box to its centre.
     */
    public void reset() {
        currentWidth = 0;
        currentHeight = 0;
        currentX = centerX;
        currentY = centerY;
        for (int i = 0; i < commands.length; i++) {
            commands[i] = "";
            executedCommands[i] = "";
        }
        for (int i = 0; i < stepDone.length; i++) {
            stepDone[i] = false;
        }
        commandCount = 0;
        commandIndex = 0;
        executedCount = 0;
        enabled = true;
    }

    public void setBorder(int inset, int color) {
        borderWidth = inset;
        borderColor = color;
    }

    /**
     * Builds type 1 as "1" plus six padded fields, 19 characters in all. Each value must fit in
     * three characters (-99 to 999), because executeCommand reads back fixed three-character
     * slices. For example, (5,10,0,0,16,16) gives "1  5 10  0  0 16 16".
     */
    public void addMove(int sx, int sy, int dx, int dy, int w, int h) {
        String cmd = "1";
        cmd = (new StringBuffer()).append(cmd).append(Painter.padNumber(sx, 3)).toString();
        cmd = (new StringBuffer()).append(cmd).append(Painter.padNumber(sy, 3)).toString();
        cmd = (new StringBuffer()).append(cmd).append(Painter.padNumber(dx, 3)).toString();
        cmd = (new StringBuffer()).append(cmd).append(Painter.padNumber(dy, 3)).toString();
        cmd = (new StringBuffer()).append(cmd).append(Painter.padNumber(w, 3)).toString();
        cmd = (new StringBuffer()).append(cmd).append(Painter.padNumber(h, 3)).toString();
        commands[commandCount++] = cmd;
    }

    public void addText(int x, int y, String text, int color) {
        // The color is padded to eight characters so the text always starts at the same offset.
        // executeCommand parses those eight characters back as an int.
        String colorStr = (new StringBuffer()).append("").append(color).toString();
        while (colorStr.length() < 8) {
            colorStr = (new StringBuffer()).append(" ").append(colorStr).toString();
        }
        String cmd = "2";
        cmd = (new StringBuffer()).append(cmd).append(Painter.padNumber(x, 3)).toString();
        cmd = (new StringBuffer()).append(cmd).append(Painter.padNumber(y, 3)).toString();
        cmd = (new StringBuffer()).append(cmd).append(colorStr).toString();
        cmd = (new StringBuffer()).append(cmd).append(text).toString();
        commands[commandCount++] = cmd;
    }

    /**
     * The delay is appended without padding, so step parses everything after the type digit as the
     * number of milliseconds.
     */
    public void addWait(int delay) {
        String cmd = (new StringBuffer()).append("3").append(delay).toString();
        commands[commandCount++] = cmd;
    }

    public void pause() {
        enabled = false;
        ready = true;
    }

    public void resume() {
        enabled = true;
        ready = true;
    }

    /**
     * Handles at most one command per call. Moves and texts are copied to executedCommands so
     * paint can redraw them, and the index then advances. A wait holds the index until waitFor has
     * accumulated its delay. Returns true once every queued command is consumed, which is
     * immediate when the queue is empty.
     */
    public boolean step(long time) {
        if (commandIndex < commandCount) {
            String cmd = commands[commandIndex];
            int type = Integer.parseInt(cmd.substring(0, 1));
            String data = cmd.substring(1);
            switch (type) {
                case 1:
                case 2:
                    executedCommands[executedCount++] = cmd;
                    dirty = true;
                    commandIndex++;
                    break;
                case 3:
                    if (waitFor(time, Integer.parseInt(data))) commandIndex++;
                    break;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Runs only the first unfinished stage and returns true only after all five have finished. The
     * stage flags are set from each stage's own result, so a stage repeats on later calls until it
     * reports completion. The Graphics argument is not used here; drawing happens in paint.
     */
    public boolean runStep(Graphics g, long time, int offsetX, int offsetY) {
        if (!stepDone[0]) {
            stepDone[0] = grow(time, offsetX, offsetY);
            currentStep = 0;
            // if ready, move to next stage.
            return false;
        } else if (!stepDone[1]) {
            stepDone[1] = step(time);
            currentStep = 1;
            return false;
        } else if (!stepDone[2]) {
            // Stage 2 finishes only while enabled is true. If pause has set it false, the sequence
            // stops here until resume is called.
            ready = enabled;
            stepDone[2] = enabled;
            currentStep = 2;
            return false;
        } else if (!stepDone[3]) {
            stepDone[3] = waitFor(time, 1000);
            currentStep = 3;
            return false;
        } else if (!stepDone[4]) {
            stepDone[4] = shrink(time, offsetX, offsetY);
            currentStep = 4;
            return false;
        } else {
            return true;
        }
    }

    /**
     * Adds the frame time to the shared elapsed counter and reports true once it reaches delay,
     * resetting the counter. For example, with 40 ms frames a 1000 ms wait completes on the 25th
     * call.
     */
    public boolean waitFor(long time, int delay) {
        elapsed += time;
        if (elapsed >= delay) {
            elapsed = 0;
            return true;
        } else {
            return false;
        }
    }

    /**
     * The reverse of grow: each tick moves the corner in by the offsets and narrows the box by
     * twice them, with clamps at zero size and at the centre. It finishes only when the box has
     * fully collapsed onto centerX and centerY.
     */
    public boolean shrink(long time, int offsetX, int offsetY) {
        elapsed += time;
        if (elapsed >= duration) {
            elapsed = 0;
            dirty = true;
            currentX += offsetX;
            currentY += offsetY;
            currentWidth -= offsetX * 2;
            currentHeight -= offsetY * 2;
            if (currentWidth < 0) currentWidth = 0;
            if (currentHeight < 0) currentHeight = 0;
            if (currentX > centerX) currentX = centerX;
            if (currentY > centerY) currentY = centerY;
            if (currentX == centerX && currentY == centerY && currentWidth == 0 && currentHeight == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each time elapsed reaches duration, the box widens by offsetX on each side and heightens by
     * offsetY, clamped to the target size and to the corner startX/startY. For example, with
     * centerX 64, targetWidth 100 and offsetX 10, startX is 14, and after five ticks currentX is
     * 14 and the width is 100, so the stage ends. Between ticks, calls only add time.
     */
    public boolean grow(long time, int offsetX, int offsetY) {
        elapsed += time;
        if (elapsed >= duration) {
            elapsed = 0;
            dirty = true;
            int startX = centerX - targetWidth / 2;
            int startY = centerY - targetHeight / 2;
            currentX -= offsetX;
            currentY -= offsetY;
            currentWidth += offsetX * 2;
            currentHeight += offsetY * 2;
            if (currentWidth > targetWidth) currentWidth = targetWidth;
            if (currentHeight >= targetHeight) currentHeight = targetHeight;
            if (currentX < startX) currentX = startX;
            if (currentY < startY) currentY = startY;
            if (currentX == startX && currentY == startY && currentWidth == targetWidth && currentHeight == targetHeight) {
                return true;
            }
        }
        return false;
    }

    private int parseCoord(String val) {
        if (val.charAt(0) == '-') {
            return -1 * Integer.parseInt(val.substring(1));
        } else {
            return Integer.parseInt(val);
        }
    }

    /**
     * Decodes a string built by addMove or addText. For type 1, the 18 characters after the digit
     * are split into six three-character fields, and each field is trimmed so its space padding is
     * ignored.
     */
    public void executeCommand(Graphics g, Image img, String cmd) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        int type = Integer.parseInt(cmd.substring(0, 1));
        String d = cmd.substring(1);
        switch (type) {
            case 1: {
                int[] fields = new int[6];
                for (int i = 0; i < d.length(); i += 3) {
                    fields[i / 3] = parseCoord(d.substring(i, i + 3).trim());
                }
                drawClippedImage(g, img, fields[0], fields[1], fields[2], fields[3], fields[4], fields[5]);
                break;
            }
            case 2: {
                int x = parseCoord(d.substring(0, 3).trim());
                int y = parseCoord(d.substring(3, 6).trim());
                // Characters 6 to 13 hold the eight-wide color from addText. The text is
                // everything after them.
                int color = Integer.parseInt(d.substring(6, 14).trim());
                drawColoredText(g, d.substring(14), color, x, y);
                break;
            }
        }
    }

    public void paint(Graphics g, Image img) {
        if (dirty) {
            dirty = false;
            // During growing and shrinking, the whole box is filled in the border colour and then
            // refilled inset by borderWidth in fillColor, which leaves a frame of that width.
            if (currentStep == 0 || currentStep == 4) {
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.setClip(currentX, currentY, currentWidth, currentHeight);
                if (borderWidth > 0) {
                    g.setColor(borderColor);
                    g.fillRect(currentX, currentY, currentWidth, currentHeight);
                }
                g.setColor(fillColor);
                g.fillRect(currentX + borderWidth, currentY + borderWidth,
                        currentWidth - borderWidth * 2, currentHeight - borderWidth * 2);
            }
            // While commands run, every command executed so far is replayed on each dirty frame,
            // clipped to the full target rectangle that starts at the grown corner.
            if (currentStep == 1) {
                setClipRegion(currentX, currentY, targetWidth, targetHeight);
                for (int i = 0; i < executedCount; i++) {
                    executeCommand(g, img, executedCommands[i]);
                }
            }
        }
    }
}
