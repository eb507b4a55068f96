/*
 * Keeps a five-entry high-score table with four stat values per entry, stored as a single record
 * store record. insertScore places a new score and remembers its row, onComplete later fills that
 * row's stats from CursorGrid.stack, and save writes the table. drawList and drawResult paint the
 * table and the entry screen. The scores, stats and insertIndex fields are static, so every
 * instance shares one table.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public class HighScores extends CursorGrid {
    private int topScore = 0;
    /**
     * Row of the most recent successful insert. It stays -1 until then, and drawList highlights
     * that row.
     */
    private static int insertIndex = -1;
    private int previousPosition = -1;
    private static int[] scores = new int[5];
    private static int[][] stats = new int[5][4];
    /**
     * Declared but not read in this class.
     */
    private boolean bornLow = false;

    public HighScores() {
        load();
    }

    /**
     * Finds the first row whose score the new value beats and shifts the rows below it down one,
     * dropping the fifth. For example, with scores {900,500,300,0,0} and a new 400, the insert is
     * at row 2 and the table becomes {900,500,400,300,0}. A tie does not beat the existing score,
     * so an equal value goes below it. The shifted row keeps the old row's stats until onComplete
     * overwrites them.
     */
    public boolean insertScore(Score s) {
        int insert;
        for (insert = 0; insert < 5; insert++) {
            if (s.value() > scores[insert]) break;
        }
        if (insert < 5) {
            for (int k = 4; k > insert; k--) {
                scores[k] = scores[k - 1];
                for (int m = 0; m < 4; m++) {
                    stats[k][m] = stats[k - 1][m];
                }
            }
            insertIndex = insert;
            scores[insertIndex] = s.value();
            if (insertIndex == 0) topScore = scores[0];
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requires an earlier successful insertScore; with insertIndex -1 this throws.
     */
    public void onComplete() {
        for (int j = 0; j < 4; j++) {
            stats[insertIndex][j] = CursorGrid.stack[j];
        }
    }

    /**
     * Paints the table on black, with rows 12 pixels apart starting at y 50. The inserted row gets
     * a red band and its rank number. A row whose first stat is -1 has never been filled, so it
     * shows four placeholder tiles instead of its stats.
     */
    public void drawList(Graphics g) {
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        MapRenderer.clipDrawMap(g, "", 54, 10, 58, 13, 30, 13);
        MapRenderer.clipDrawMap(g, "", 10, 30, 0, 28, 23, 13);
        MapRenderer.clipDrawMap(g, "", 56, 30, 23, 28, 23, 13);
        MapRenderer.clipDrawMap(g, "", 98, 30, 46, 28, 23, 13);
        MapRenderer.clipDrawMap(g, "", 19, 48, 77, 27, 8, 62);
        for (int i = 0; i < 5; i++) {
            int y = 50 + i * 12;
            if (i == insertIndex) {
                g.setClip(0, y - 1, GameConfig.screenWidth, 12);
                g.setColor(204, 0, 0);
                g.fillRect(0, y - 1, GameConfig.screenWidth, 12);
                Painter.drawSpriteNumber(g, "", 19, y, 0, 80, (i + 1), 7, 10);
            }
            Painter.drawSpriteNumber(g, "", 88, y, 0, 80, scores[i], 7, 10);
            if (stats[i][0] == -1) {
                for (int j = 0; j < 4; j++) {
                    MapRenderer.clipDrawMap(g, "", 45 + j * 10, y, 63, 71, 9, 9);
                }
            } else {
                Painter.drawGrid(g, "", 33, y, 0, 41, stats[i]);
            }
        }
    }

    /**
     * Shows the new score, CursorGrid.stack and a picker grid of 7 columns with 9×10 pixel cells.
     * The red cursor box for position has its corner at 32 + column×9 and 69 + row×10, so position
     * 9 gives (50, 79). The box drawn for the previous position is painted over in black when the
     * cursor moves.
     */
    public void drawResult(Graphics g, Score s) {
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        s.setFrame(0, 80, 7, 10);
        s.setPosition(52, 10);
        int oldSpacing = s.spacing;
        s.spacing = 0;
        s.draw(g, "");
        s.spacing = oldSpacing;
        MapRenderer.clipDrawMap(g, "", 19, 25, 0, 0, 90, 12);
        MapRenderer.clipDrawMap(g, "", 19, 37, 0, 12, 57, 16);
        Painter.drawGrid(g, "", 35, 58, 0, 41, CursorGrid.stack);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        if (previousPosition >= 0 && previousPosition != position) {
            g.setColor(0x000000);
            g.drawRect(32 + previousPosition % 7 * 9, 69 + 10 * (previousPosition / 7), 9, 10);
        }
        g.setColor(255, 0, 0);
        g.drawRect(32 + position % 7 * 9, 69 + 10 * (position / 7), 9, 10);
        previousPosition = position;
        MapRenderer.clipDrawMap(g, "", 33, 70, 0, 41, 62, 39);
    }

    /**
     * Serialises the five rows as four stat ints followed by the score, 100 bytes in all, the same
     * order load reads. The data is added as the first record when the store is empty and
     * otherwise overwrites record 1.
     */
    public void save() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            for (int i = 0; i < 5; i++) {
                for (int j = 0; j < 4; j++) {
                    dataOutputStream.writeInt(stats[i][j]);
                }
                dataOutputStream.writeInt(scores[i]);
            }
        } catch (Exception ex) {
            System.out.println((new StringBuffer()).append("save record error:  ").append(ex.getMessage()).toString());
        }
        RecordStore recordStore = null;
        try {
            recordStore = RecordStore.openRecordStore(GameConfig.rankStoreName, true);
            if (recordStore.getNumRecords() < 1) {
                recordStore.addRecord(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.size());
            } else {
                recordStore.setRecord(1, byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.size());
            }
        } catch (Exception ex) {
            System.out.println((new StringBuffer()).append("write record file error:   ").append(ex.getMessage()).toString());
        } finally {
            try {
                if (recordStore != null) recordStore.closeRecordStore();
            } catch (Exception e) {
                System.out.println((new StringBuffer()).append("write record file error:   ").append(e.getMessage()).toString());
            }
        }
    }

    /**
     * Marks every stat as -1 (unfilled) before reading, so rows the record doesn't supply stay
     * blank. A read error inside one row is logged, and the loop goes on to the next row.
     */
    private void load() {
        for (int m = 0; m < stats.length; m++) {
            for (int n = 0; n < stats[0].length; n++) {
                stats[m][n] = -1;
            }
        }
        byte[] bytes = null;
        int recordSize = -1;
        int max = 0;
        try {
            RecordStore recordStore = RecordStore.openRecordStore(GameConfig.rankStoreName, true);
            if (recordStore.getNumRecords() > 0) {
                recordSize = recordStore.getRecordSize(1);
                bytes = new byte[recordSize];
                recordStore.getRecord(1, bytes, 0);
            }
            recordStore.closeRecordStore();
        } catch (Exception ex) {
            System.out.println((new StringBuffer()).append("read record file error:  ").append(ex.getMessage()).toString());
        }
        if (recordSize > 0) {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            for (int j = 0; j < 5; j++) {
                try {
                    for (int i = 0; i < 4; i++) {
                        stats[j][i] = dataInputStream.readInt();
                    }
                    scores[j] = dataInputStream.readInt();
                    if (scores[j] > max) max = scores[j];
                } catch (Exception ex) {
                    System.out.println((new StringBuffer()).append("load record error:   ").append(ex.getMessage()).toString());
                }
            }
        }
        // When no stored score is above zero, including a missing or empty record, row 0 is seeded
        // with fixed stats and a score of 6666.
        if (max == 0) {
            stats[0][0] = 4;
            stats[0][1] = 17;
            stats[0][2] = 3;
            stats[0][3] = 14;
            scores[0] = 6666;
        }
        topScore = scores[0];
    }
}
