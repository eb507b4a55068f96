/**
 * Moves a cursor over 28 cells laid out as 7 columns by 4 rows, wrapping at every edge (moveUp
 * from 3 gives 24). select() pushes cells 0–25 onto a static four-slot stack shared by all
 * instances. When the stack is full it overwrites the last slot, and once four entries are held
 * the cursor jumps to cell 27. Cell 26 pops one entry; cell 27 calls onComplete and returns 27.
 */
public class CursorGrid {
	  public int position = 0;
	  public static int[] stack = { -1, -1, -1, -1 };
	  private static int stackSize;
	  public CursorGrid() {
	    stackSize = 0;
	  }

	  public void moveUp() {
	    if (this.position > 6) {
	      this.position -= 7;
	    } else {
	      this.position += 21;
	    }
	  }

	  public void moveDown() {
	    if (this.position < 21) {
	      this.position += 7;
	    } else {
	      this.position -= 21;
	    }
	  }

	  public void moveLeft() {
	    if (this.position % 7 == 0) this.position += 6; else
	      this.position -= 1;
	  }

	  public void moveRight()
	  {
	    if ((this.position + 1) % 7 == 0) this.position -= 6; else
	      this.position += 1;
	  }

	  public void onComplete()
	  {
	  }

	  public int select() {
	    if ((this.position == 26) && (stackSize > 0)) {
	      stackSize -= 1;
	      stack[stackSize] = -1;

	      return 26;
	    }if (this.position == 27) {
	      onComplete();
	      return 27;
	    }if (this.position < 26) {
	      if (stackSize == 4) {
	        stackSize -= 1;

	      }

	      stack[stackSize] = this.position;
	      stackSize += 1;

	      if (stackSize == 4) {
	        this.position = 27;
	      }
	    }
	    return 0;
	  }
	}
