/*
 * A grid-moving sprite whose state picks what draw shows. State 0 and states 5 to 7 draw fixed
 * frame pairs in place, while states 1 to 4 slide one tile up, down, left or right. A move fixes
 * its target and updates the cell index on its first draw, then returns the sprite to state 0 once
 * drawMoving reports arrival. Movement therefore advances only as often as draw is called.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Player extends MovingSprite {
    public int state;
    public int imageIndex;
    /**
     * Linear grid index: row × GameConfig.gridSize + column, kept in step with the moves in draw.
     */
    public int cell;
    public int blockedDirection = 0;
    /**
     * True while a move is under way. It stops the target and cell from being set again on later
     * draws of the same move.
     */
    private boolean started = false;
    private int targetX;
    private int targetY;
    private int stepX = 0;
    private int stepY = 0;
    public boolean active = false;
    /**
     * Two frame entries per state, indexed by state, that are passed unchanged to drawFrames and
     * drawMoving. Rows 1 to 4 belong to the moves.
     */
    private int[][][] frameTable = {
            {{0x00, 0x00, 0x03}, {0x0F, 0x00, 0x03}},
            {{0x3C, 0x00, 0x01}, {0x00, 0x0F, 0x01}},
            {{0x1E, 0x00, 0x01}, {0x2D, 0x00, 0x01}},
            {{0x2D, 0x0F, 0x01}, {0x3C, 0x0F, 0x01}},
            {{0x0F, 0x0F, 0x01}, {0x1E, 0x0F, 0x01}},
            {{0x2D, 0x1E, 0x03}, {0x3C, 0x1E, 0x03}},
            {{0x00, 0x1E, 0x03}, {0x0F, 0x1E, 0x03}},
            {{0x1E, 0x1E, 0x03}, {0x1E, 0x1E, 0x03}}
    };

    public Player(int image, int startCell) {
        state = 0;
        cell = startCell;
        imageIndex = image;
        stop();
    }

    /**
     * Nothing is drawn until this has run, because draw checks active.
     */
    public void start(int playerX, int playerY) {
        active = true;
        place(playerX, playerY);
    }

    public void setMotion(int tx, int ty, int dx, int dy) {
        targetX = tx;
        targetY = ty;
        stepX = dx;
        stepY = dy;
    }

    /**
     * States outside 0 to 7 draw nothing. A caller starts a move by setting state to 1 to 4 while
     * started is false.
     */
    public void draw(Graphics g, Image[] imgs) {
        if (active) {
            int result;
            switch (state) {
                case 0:
                    drawFrames(g, imgs[imageIndex], posX, posY, frameTable[state], 15, 15);
                    break;

                case 1:

                    // The target is set once per move, on its first draw: one tile in two 6-pixel
                    // steps. cell changes by gridSize for vertical moves and by 1 for horizontal
                    // ones.
                    if (!started) {
                        started = true;
                        cell -= GameConfig.gridSize;
                        setMotion(posX, posY - GameConfig.tileSize, 0, -6);
                    }

                    result = drawMoving(g, imgs[imageIndex], frameTable[state], 15, 15, targetX, targetY, stepX, stepY);

                    // A result of 2 or more ends the move. Resetting started lets the next move
                    // set a fresh target.
                    if (result >= 2) {
                        state = 0;
                        started = false;
                    }
                    break;

                case 2:

                    if (!started) {
                        started = true;
                        cell += GameConfig.gridSize;
                        setMotion(posX, posY + GameConfig.tileSize, 0, 6);
                    }

                    result = drawMoving(g, imgs[imageIndex], frameTable[state], 15, 15, targetX, targetY, stepX, stepY);

                    if (result >= 2) {
                        state = 0;
                        started = false;
                    }
                    break;

                // A horizontal move changes cell by 1, while vertical ones change it by a whole
                // row.
                case 3:

                    if (!started) {
                        started = true;
                        cell -= 1;
                        setMotion(posX - GameConfig.tileSize, posY, -6, 0);
                    }

                    result = drawMoving(g, imgs[imageIndex], frameTable[state], 15, 15, targetX, targetY, stepX, stepY);

                    if (result >= 2) {
                        state = 0;
                        started = false;
                    }
                    break;

                case 4:

                    if (!started) {
                        started = true;
                        cell += 1;
                        setMotion(posX + GameConfig.tileSize, posY, 6, 0);
                    }

                    result = drawMoving(g, imgs[imageIndex], frameTable[state], 15, 15, targetX, targetY, stepX, stepY);

                    if (result >= 2) {
                        state = 0;
                        started = false;
                    }
                    break;
                case 5:
                    drawFrames(g, imgs[imageIndex], posX, posY, frameTable[state], 15, 15);
                    break;
                case 6:
                    drawFrames(g, imgs[imageIndex], posX, posY, frameTable[state], 15, 15);
                    break;
                case 7:
                    drawFrames(g, imgs[imageIndex], posX, posY, frameTable[state], 15, 15);
                    break;
            }
        }
    }
}
