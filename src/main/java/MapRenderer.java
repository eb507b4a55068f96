/*
 * Draws images through a clip rectangle so that one region of a larger picture appears at a chosen
 * screen position. It handles maps loaded by path as well as images passed in. The instance
 * methods intersect each clip with a stored region set by setClipRegion, while the static variants
 * set the clip directly. drawMap caches one image per path and falls back to a preloaded default
 * image when the path is empty.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MapRenderer {

    // 地图渲染器
    public static int offsetX = 0;
    /**
     * offsetX and offsetY are shared by all renderers; MovingSprite adds them to its positions
     * before drawing.
     */
    public static int offsetY = 0;
    /**
     * A clipX of -1 means there is no stored region, so applyClip uses only the requested
     * rectangle.
     */
    private int clipX = -1;
    private int clipY = -1;
    private int clipWidth = -1;
    private int clipHeight = -1;

    /**
     * Path of the image held in mapImage; drawMap reloads only when a different path arrives.
     */
    private static String currentMapPath = "";
    private static Image defaultImage;
    private static Image mapImage;

    public void drawClippedMap(Graphics g, String filePath, int clipX1, int clipY1, int x, int y, int clipWidth1,
            int clipHeight1) {
        // 图片绘制方法 x和y是地图的原点坐标
        this.applyClip(g, clipX1, clipY1, clipWidth1, clipHeight1, this.clipX, this.clipY, this.clipWidth, this.clipHeight);
        // Drawing at clipX1 - x puts the picture's point (x, y) at the clip corner. The clip then
        // shows the clipWidth1 by clipHeight1 area starting at that point.
        drawMap(g, filePath, clipX1 - x, clipY1 - y);
    }

    public void drawClippedImage(Graphics g, Image img, int clipX1, int clipY1, int x, int y, int clipWidth1,
            int clipHeight1) {
        // 图片绘制方法 x和y是地图的原点坐标
        this.applyClip(g, clipX1, clipY1, clipWidth1, clipHeight1, this.clipX, this.clipY, this.clipWidth, this.clipHeight);
        g.drawImage(img, clipX1 - x, clipY1 - y, 0);
    }

    public void drawColoredText(Graphics g, String text, int color, int x, int y) {
        int w = g.getFont().stringWidth(text);
        int h = g.getFont().getHeight();
        this.applyClip(g, x, y, w, h, this.clipX, this.clipY, this.clipWidth, this.clipHeight);
        g.setColor(color);
        g.drawString(text, x, y, 0);
    }

    // 设置剪辑区域
    public void setClipRegion(int x, int y, int width, int height) {
        this.clipX = x;
        this.clipY = y;
        this.clipWidth = width;
        this.clipHeight = height;
    }

    /**
     * Intersects the requested rectangle with the stored region. Example: a request of 10,10,20,20
     * with a stored region of 0,0,15,100 gives right = 15, so the clip becomes 10,10,5,20.
     */
    private static void applyClip(Graphics g, int x, int y, int width, int height, 
        int clipX, int clipY, int clipWidth, int clipHeight) {

        g.setClip(x, y, width, height);
        if (clipX >= 0) {
          int left = x;
          int top = y;
          int right = x + width;
          int bottom = y + height;

          if (clipX > left)
            left = clipX;
          if (clipY > top)
            top = clipY;
          if (clipX + clipWidth < right)
            right = clipX + clipWidth;
          if (clipY + clipHeight < bottom)
            bottom = clipY + clipHeight;

          g.setClip(left, top, right - left, bottom - top);
        }

      }

    // 图片加载方法
    public static void loadDefaultImage(String filePath) {
        try {
            // The old image is released and collected before loading, so both are not held at
            // once. An empty path leaves no default image.
            defaultImage = null;
            System.gc();
            if (!filePath.equals("")) {
                defaultImage = Image.createImage(filePath);
            }
        } catch (Exception e) {
            System.out.println("setDefaultImageError:" + e);
        }
    }

    /**
     * Unlike drawClippedMap, this sets the given clip without intersecting it with a stored
     * region.
     */
    public static void clipDrawMap(Graphics g, String filePath, int clipX, int clipY, int x, int y, int clipWidth,
            int clipHeight) {
        // 图片绘制方法 x和y是地图的原点坐标
        g.setClip(clipX, clipY, clipWidth, clipHeight);
        drawMap(g, filePath, clipX - x, clipY - y);
    }

    public static void clipDrawImage(Graphics g, Image img, int clipX, int clipY, int x, int y, int w, int h) {
        // 图片绘制方法 x和y是地图的原点坐标
        g.setClip(clipX, clipY, w, h);
        g.drawImage(img, clipX - x, clipY - y, 0);
    }

    public static void drawMap(Graphics g, String filePath, int x, int y) {
        // 图片绘制方法 x和y是地图的原点坐标
        if (filePath.length() == 0) {
            // With no default image loaded there is nothing to draw.
            if (defaultImage != null) {
                g.drawImage(defaultImage, x, y, 0);
            }
        } else {
            try {
                if (!filePath.equals(currentMapPath)) {
                    mapImage = null;
                    System.gc();
                    currentMapPath = filePath;
                    mapImage = Image.createImage(filePath);
                }
                g.drawImage(mapImage, x, y, 0);
            } catch (Exception e) {
                System.out.println("drawMap:" + e);
            }
        }
    }
}
