/*
 * Steps a frame animation one tick per draw call, building on MapRenderer's clipped drawing. Each
 * row of the frame table holds the sheet offset x and y and how many calls that frame stays on
 * screen. start() rewinds to the first frame and stop() halts drawing. drawFrames counts the timer
 * down and moves through the rows. On the call that wraps back to the first frame it returns 1 and
 * bumps loopCount.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnimatedSprite extends MapRenderer {

    public boolean playing = false;
    public int loopCount = 0;
    /**
     * -1 means the current frame's wait has not been loaded yet, so the next drawFrames call reads
     * it from the table.
     */
    private int frameTimer = -1;
    private int frameIndex = -1;

    public void start() {// 图片开始特效 播放模式
        playing = true;
        loopCount = 0;
        frameIndex = 0;
        frameTimer = -1;
    }

    public void stop() {// 图片停止特效
        playing = false;
        loopCount = 0;
        frameTimer = -1;
        frameIndex = -1;
    }

    // 图片裁剪参数：分层在界面的位置（clipX,clipY），帧数据（x,y,等待时间）,裁剪大小(clipWidth,clipHeight)
    public int drawFrames(Graphics g, String filePath, int clipX, int clipY,
            int[][] imageAnims, int clipWidth, int clipHeight) { // 图片绘制方法
        // x和y是图片的原点坐标 每个坐标的第3个值是等待的时间
        int a = 0;
        if (playing) {
            if (frameIndex >= imageAnims.length) {
                frameIndex = 0;// 当到达末尾时回到第一帧
            }
            if (frameTimer == -1) {
                frameTimer = imageAnims[frameIndex][2];
            }
            if (frameTimer > 0) {
                drawClippedMap(g, filePath, clipX, clipY,
                        imageAnims[frameIndex][0], imageAnims[frameIndex][1],
                        clipWidth, clipHeight);
            }
            frameTimer -= 1;

            // Example with rows {0,0,2},{16,0,1}: calls 1 and 2 draw row 0 and call 3 draws row 1.
            // The index then reaches the table length, wraps to 0 and the call returns 1. A row
            // whose wait is -1 ends the cycle early, so rows after it never play.
            if (frameTimer == 0) {
                frameIndex += 1;
                if (frameIndex == imageAnims.length
                        || imageAnims[frameIndex][2] == -1) {
                    frameIndex = 0;// 当到达末尾时回到第一帧
                    a = 1;
                    loopCount += 1;
                }
                frameTimer = imageAnims[frameIndex][2];
            }

        }
        return a;
    }

    /**
     * Same timing rules as the path overload, but draws from an Image that is already loaded.
     */
    public int drawFrames(Graphics g, Image img, int clipX, int clipY,
            int[][] imageAnims, int clipWidth, int clipHeight) {
        // x和y是图片的原点坐标
        // 每个坐标的第3个值是等待的时间
        int a = 0;
        if (playing) {
            if (frameIndex >= imageAnims.length) {
                frameIndex = 0;// 当到达末尾时回到第一帧
            }
            if (frameTimer == -1) {
                frameTimer = imageAnims[frameIndex][2];
            }
            if (frameTimer > 0) {
                drawClippedImage(g, img, clipX, clipY, imageAnims[frameIndex][0],
                        imageAnims[frameIndex][1], clipWidth, clipHeight);
            }
            frameTimer -= 1;

            if (frameTimer == 0) {
                frameIndex += 1;
                if (frameIndex == imageAnims.length
                        || imageAnims[frameIndex][2] == -1) {
                    frameIndex = 0;// 当到达末尾时回到第一帧
                    a = 1;
                    loopCount += 1;
                }
                frameTimer = imageAnims[frameIndex][2];
            }
        }
        return a;
    }
}
