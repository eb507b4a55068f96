/*
 * Draws a full-screen menu: a double-bordered panel, the items stacked one row of height plus
 * padding apart, and a small triangle pointing at the selected item.
 */
import javax.microedition.lcdui.Graphics;

public class MenuScreen extends OptionSelector {
	  public MenuScreen(int x, int y, String[] items, byte[] values)
	  {
	    super(x, y, items, values);
	    this.color = 16762245;
	    this.selectedColor = 16777215;
	  }
	  public void draw(Graphics g) {
	    measure(g);
	    g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
	    g.setColor(this.color);
	    g.fillRect(1, 1, GameConfig.screenWidth - 2, GameConfig.screenHeight - 2);
	    g.setColor(this.selectedColor);
	    g.fillRect(4, 4, GameConfig.screenWidth - 7, GameConfig.screenHeight - 7);
	    g.setColor(526344);
	    g.drawRect(0, 0, GameConfig.screenWidth - 1, GameConfig.screenHeight - 1);
	    g.drawRect(3, 3, GameConfig.screenWidth - 7, GameConfig.screenHeight - 7);
	    // The triangle is five vertical lines shrinking from 9 pixels to 1. It sits left of the
	    // items and is centred on the selected row via (height - 9) / 2.
	    int arrowX = this.x - 5 - this.padding; int arrowY = this.y + (this.height + this.padding) * this.selectedIndex + (this.height - 9) / 2;
	    for (int i = 0; i < 5; i++)
	      g.drawLine(arrowX + i, arrowY + i, arrowX + i, arrowY + 8 - i);                      
	    for (int i = 0; i < this.items.length; i++)
	      g.drawString(this.items[i], this.x, this.y + (this.height + this.padding) * i, 0);                   
	  }
}
