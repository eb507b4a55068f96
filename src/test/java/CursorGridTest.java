import static org.junit.Assert.*;

import org.junit.Test;

public class CursorGridTest {
    private static int select(CursorGrid grid, int cell) {
        grid.position = cell;
        return grid.select();
    }

    @Test
    public void selectPushesFourIconsRemovesTheLastAndCompletes() {
        CursorGrid grid = new CursorGrid();
        // Nothing to remove yet.
        assertEquals(0, select(grid, 26));
        assertEquals(0, select(grid, 3));
        assertEquals(0, select(grid, 4));
        assertEquals(26, select(grid, 26));
        assertArrayEquals(new int[] {3, -1, -1, -1}, CursorGrid.stack);
        select(grid, 5);
        select(grid, 6);
        select(grid, 7);
        // The fourth icon sends the cursor to the complete cell; a fifth replaces the newest.
        assertEquals(27, grid.position);
        select(grid, 8);
        assertArrayEquals(new int[] {3, 5, 6, 8}, CursorGrid.stack);
        assertEquals(27, select(grid, 27));
    }
}
