/*
 * Moves an animated sprite toward a destination by a fixed step per draw call while its frames
 * keep ticking. place() sets the start point and starts the animation, and finish() stops it.
 * drawMoving then returns 0 without drawing until place() is called again.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MovingSprite extends AnimatedSprite {
	  public int posX = -1;
	  public int posY = -1;

	  public void place(int x, int y){
	    setPosition(x, y);
	    start();
	  }

	  public void finish() {
	    stop();
	  }

	  /**
	   * Each axis scores 1 once it reaches or passes its target, snapping to it. A single scoring
	   * axis is dropped to 0, and then 1 is added if the animation wrapped. So 2 means arrived, 3
	   * means arrived on a wrapping tick, and 1 means a wrap only. Example: posX 10 with deltaX 4
	   * and destX 12 moves to 14 and snaps to 12.
	   */
	  public int drawMoving(Graphics g, String filePath, int[][] aniframes, int width, int height, int destX, int destY, int deltaX, int deltaY)
	  {
	    if (!this.playing) { return 0;
	    }
	    this.posX += deltaX;
	    this.posY += deltaY;
	    int return_type = 0;

	    if ((deltaX < 0) && (this.posX <= destX)) { this.posX = destX;
	      return_type++; } if ((deltaX > 0) && (destX <= this.posX)) {
	      this.posX = destX;
	      return_type++;
	    }
	    // A zero step counts as reached only when the sprite is already on the target.
	    if ((deltaX == 0) && (this.posX == destX)) { return_type++; }
	    if ((deltaY < 0) && (this.posY <= destY)) { this.posY = destY;
	      return_type++; } if ((deltaY > 0) && (destY <= this.posY)) {
	      this.posY = destY;
	      return_type++;
	    }
	    if ((deltaY == 0) && (this.posY == destY)) { return_type++; }

	   if (return_type == 1)return_type = 0;

	    if (drawFrames(g, filePath, this.posX + MapRenderer.offsetX, this.posY + MapRenderer.offsetY, aniframes, width, height) == 1) {
	      return_type++;
	    }
	    return return_type;
	  }

	  public int drawMoving(Graphics g, Image img, int[][] aniframes, int width, int height, int destX, int destY, int deltaX, int deltaY)
	  {
	    if (!this.playing) { return 0; }
	    this.posX += deltaX;
	    this.posY += deltaY;
	    int return_type = 0;

	    if ((deltaX < 0) && (this.posX <= destX)) { this.posX = destX;
	      return_type++; } if ((deltaX > 0) && (destX <= this.posX)) {
	      this.posX = destX;
	      return_type++;
	    }
	    if ((deltaX == 0) && (this.posX == destX)) { return_type++; }
	    if ((deltaY < 0) && (this.posY <= destY)) { this.posY = destY;
	      return_type++; } if ((deltaY > 0) && (destY <= this.posY)) {
	      this.posY = destY;
	      return_type++;
	    }
	    if ((deltaY == 0) && (this.posY == destY)) { return_type++; }

	    if (return_type == 1) { return_type = 0;
	    }if (drawFrames(g, img, this.posX + MapRenderer.offsetX, this.posY + MapRenderer.offsetY, aniframes, width, height) == 1) {
	      return_type++;
	    }
	    return return_type;
	  }

	  private void setPosition(int x, int y) {
	    this.posX = x;
	    this.posY = y;
	  }
	}
