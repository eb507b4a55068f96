/*
 * Static drawing helpers shared across the game: space-padding of numbers for the fixed-width
 * cutscene commands, small-font text placed plainly, centred or on a box, nine-pixel arrow and
 * pause icons, and rows of sprite tiles or digit frames cut from a sheet through MapRenderer. Each
 * helper sets its own clip, so it can be called in any order.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Painter {
    /**
     * Left-pads with spaces and never truncates: padNumber(7, 3) gives "  7", while
     * padNumber(1234, 3) stays "1234".
     */
    public static String padNumber(int num, int pad) {
        String cast = (new StringBuffer()).append("").append(num).toString();
        while (cast.length() < pad) {
            cast = (new StringBuffer()).append(" ").append(cast).toString();
        }
        return cast;
    }

    public static void drawTextAt(Graphics g, String name, int x, int y) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setClip(x, y, g.getFont().stringWidth(name), g.getFont().getHeight());
        g.drawString(name, x, y, 0);
    }

    /**
     * Centres by halving the leftover space. For example, text 30 wide in a 100-wide box at x 10
     * starts at 10 + 35 = 45. Text wider than the box gets a negative offset and is cut by the
     * clip.
     */
    public static void drawCenteredText(Graphics g, String name, int color, int x, int y, int w, int h) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        int stringWidth = g.getFont().stringWidth(name);
        int stringHeight = g.getFont().getHeight();
        int centeredX = x + (w - stringWidth) / 2;
        int centeredY = y + (h - stringHeight) / 2;
        g.setClip(x, y, w, h);
        g.setColor(color);
        g.drawString(name, centeredX, centeredY, 0);
    }

    public static void drawTextBox(Graphics g, String name, int x, int y, int textColor, int bgColor) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        int stringWidth = g.getFont().stringWidth(name);
        int stringHeight = g.getFont().getHeight();
        g.setClip(x, y, stringWidth, stringHeight);
        g.setColor(bgColor);
        g.fillRect(x, y, stringWidth, stringHeight);
        g.setColor(textColor);
        g.drawString(name, x, y, 0);
    }

    /**
     * Direction 0 points left, 1 right, 2 up and 3 down. Five lines of growing length fill the
     * triangle in the given colour, then three orange lines draw its outline inside the 9×9 clip.
     */
    public static void drawArrow(Graphics g, int x, int y, int direction, int color) {
        g.setColor(color);
        g.setClip(x, y, 9, 9);
        switch (direction) {
            case 0:
                for (int k = 0; k < 5; k++) {
                    g.drawLine(x + k, (y + 4) - k, x + k, y + 4 + k);
                }
                g.setColor(0xff6600);
                g.drawLine(x, y + 4, x + 4, y);
                g.drawLine(x, y + 4, x + 4, y + 8);
                g.drawLine(x + 4, y, x + 4, y + 8);
                break;
            case 1:
                for (int l = 0; l < 5; l++) {
                    g.drawLine(x + l, y + l, x + l, (y + 8) - l);
                }
                g.setColor(0xff6600);
                g.drawLine(x, y, x + 4, y + 4);
                g.drawLine(x, y + 8, x + 4, y + 4);
                g.drawLine(x, y, x, y + 8);
                break;
            case 2:
                for (int i1 = 0; i1 < 5; i1++) {
                    g.drawLine((x + 4) - i1, y + i1, x + 4 + i1, y + i1);
                }
                g.setColor(0xff6600);
                g.drawLine(x + 4, y, x, y + 4);
                g.drawLine(x + 4, y, x + 8, y + 4);
                g.drawLine(x, y + 4, x + 8, y + 4);
                break;
            case 3:
                for (int j = 0; j < 5; j++) {
                    g.drawLine(x + j, y + j, (x + 8) - j, y + j);
                }
                g.setColor(0xff6600);
                g.drawLine(x, y, x + 4, y + 4);
                g.drawLine(x + 8, y, x + 4, y + 4);
                g.drawLine(x, y, x + 8, y);
                break;
        }
    }

    public static void drawPauseIcon(Graphics g, int x, int y) {
        g.setColor(0xff6600);
        g.setClip(x, y, 9, 9);
        g.drawRect(x, y, 3, 8);
        g.drawRect(x + 5, y, 3, 8);
        g.setColor(0xffff00);
        g.fillRect(x + 1, y + 1, 2, 7);
        g.fillRect(x + 6, y + 1, 2, 7);
    }

    /**
     * Looks up each index in a tile sheet of seven 9-pixel columns and 10-pixel rows. For example,
     * index 9 is column 2, row 1, so the source is offsetX + 18, offsetY + 10. The x position
     * moves 10 pixels before every tile, so the first tile lands at x + 10. Negative indexes are
     * skipped without moving on, so the tiles that are drawn stay packed together.
     */
    public static void drawGrid(Graphics g, String name, int x, int y, int offsetX, int offsetY, int[] indexes) {
        int col;
        int currentX;
        int currentY;
        for (int i = 0; i < indexes.length; i++) {
            if (indexes[i] >= 0) {
                col = indexes[i] % 7;
                currentX = offsetX + col * 9;
                currentY = offsetY + (indexes[i] / 7) * 10;
                x += 10;
                MapRenderer.clipDrawMap(g, name, x, y, currentX, currentY, 9, 9);
            }
        }
    }

    /**
     * Draws a value digit by digit, taking each frame from a strip where digit d sits at imageX +
     * d×frameWidth. For example, 305 with 7-pixel frames uses the source offsets 21, 0 and 35 and
     * places them 7 pixels apart.
     */
    public static void drawImageNumber(Graphics g, Image image, int x, int y, int imageX, int imageY, int value, int frameWidth, int frameHeight) {
        String s = (new StringBuffer()).append("").append(value).toString();
        for (int l = 0; l < s.length(); l++) {
            MapRenderer.clipDrawImage(g, image, x + l * frameWidth, y, imageX + Character.digit(s.charAt(l), 10) * frameWidth, imageY, frameWidth, frameHeight);
        }
    }

    public static void drawSpriteNumber(Graphics g, String spriteName, int x, int y, int spriteX, int spriteY, int value, int frameWidth, int frameHeight) {
        String s = (new StringBuffer()).append("").append(value).toString();
        for (int l = 0; l < s.length(); l++) {
            MapRenderer.clipDrawMap(g, spriteName, x + l * frameWidth, y, spriteX + Character.digit(s.charAt(l), 10) * frameWidth, spriteY, frameWidth, frameHeight);
        }
    }
}
