/*
 * Keeps three settings (difficulty, speed, sound) in a static array of label indices, draws them
 * as a settings screen and stores them in a record store. Construction loads saved values into the
 * shared array. moveSelection changes the highlighted row or its value, and saveOptions writes all
 * three back. playSound reads the sound setting from the same array, so it reflects any change
 * even before a save.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public class OptionsMenu {

    /**
     * Each entry indexes the same row of optionLabels, so its valid range is 0 to that row's
     * length minus one; all entries start at the first label.
     */
    public static int options[] = new int[] { 0, 0, 0 };
    private static final String[][] optionLabels = {
        { "简单", "困难" },/* " easy", " hard" */ 
        { "快速", "较快", "中速", "较慢", "慢速"},/*" fast", " midFast", " mid", " midSlow", " slow" */
        { "打开", "关闭"},/*" open", " close" */  
    };
    private int selectedRow = 0;

    public OptionsMenu() {
        loadOptions();
    }

    public static void playSound(String path) {
        // Index 0 of the sound row enables sound; any other value plays nothing.
        if (options[2] == 0) {
            if (path != "")SoundPlayer.play(path);
        }
    }

    public void render(Graphics g) {

        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);        

        g.setColor(0, 0, 0);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.setColor(247, 255, 26);
        Painter.drawTextAt(g, "设  置", 45, 16);

        // The three rows repeat the same pattern at y 40, 60 and 80, so adding a setting means
        // another block here as well as a new label row.
        if (selectedRow == 0) {
            // The highlighted row gets arrow markers at x 67 and 106 around its value box and a
            // different color from the other rows.
            Painter.drawArrow(g, 67, 42, 0, 16739852);
            Painter.drawArrow(g, 106, 42, 1, 16739852);
            g.setColor(0x00FFFFFF);
            Painter.drawTextAt(g, "难    度", 15, 40);
            Painter.drawTextBox(g, OptionsMenu.optionLabels[0][OptionsMenu.options[0]], 76, 40, 16777215, 0);
        } else {
            g.setColor(16252698);
            Painter.drawTextAt(g, "难    度", 15, 40);
            Painter.drawTextBox(g, OptionsMenu.optionLabels[0][OptionsMenu.options[0]], 76, 40, 16252698,
                    0);
        }

        if (selectedRow == 1) {
            Painter.drawArrow(g, 67, 62, 0, 16739852);
            Painter.drawArrow(g, 106, 62, 1, 16739852);
            g.setColor(0x00FFFFFF);
            Painter.drawTextAt(g, "速    度", 15, 60);
            Painter.drawTextBox(g, OptionsMenu.optionLabels[1][OptionsMenu.options[1]], 76, 60, 16777215, 0);
        } else {
            g.setColor(16252698);
            Painter.drawTextAt(g, "速    度", 15, 60);
            Painter.drawTextBox(g, OptionsMenu.optionLabels[1][OptionsMenu.options[1]], 76, 60, 16252698,
                    0);
        }

        if (selectedRow == 2) {
            Painter.drawArrow(g, 67, 82, 0, 16739852);
            Painter.drawArrow(g, 106, 82, 1, 16739852);
            g.setColor(0x00FFFFFF);
            Painter.drawTextAt(g, "声    音", 15, 80);
            Painter.drawTextBox(g, OptionsMenu.optionLabels[2][OptionsMenu.options[2]], 76, 80, 16777215, 0);
        } else {
            g.setColor(16252698);
            Painter.drawTextAt(g, "声    音", 15, 80);
            Painter.drawTextBox(g, OptionsMenu.optionLabels[2][OptionsMenu.options[2]], 76, 80, 16252698,
                    0);
        }
    }

    public void moveSelection(int command) {
        switch (command) {
        case 0:
            // Commands 0 and 1 step the value down or up with wraparound. On the five-label speed
            // row, 0 minus 1 becomes 4 and 4 plus 1 becomes 0.
            options[selectedRow]--;
            if ( options[selectedRow] < 0)
            options[selectedRow] = OptionsMenu.optionLabels[selectedRow].length - 1;
            break;
        case 1:
            options[selectedRow]++;
            if ( options[selectedRow] > OptionsMenu.optionLabels[selectedRow].length - 1)
            options[selectedRow] = 0;
            break;
        case 2:
            // Commands 2 and 3 move the highlight but stop at the first and last rows instead of
            // wrapping; other command values do nothing.
            this.selectedRow--;
            if (selectedRow < 0) this.selectedRow = 0;
            break;
        case 3:
            this.selectedRow++;
            if (this.selectedRow >= options.length) this.selectedRow = options.length - 1;
            break;
        }
    }

    public void saveOptions() {                             
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);

        try {
            // Writes three big-endian ints, 12 bytes, in this order; loadOptions reads them back
            // in the same order.
            dataOutputStream.writeInt(OptionsMenu.options[0]);
            dataOutputStream.writeInt(OptionsMenu.options[1]);
            dataOutputStream.writeInt(OptionsMenu.options[2]);
        } catch (Exception e) {
            System.out.println("save option error:  " + e.getMessage());
        }

        RecordStore recordStore = null;
        try {
            recordStore = RecordStore.openRecordStore(GameConfig.optionStoreName, true);

            // A fresh store has no records, so the first save adds one, which receives record ID
            // 1; later saves overwrite record 1.
            if (recordStore.getNumRecords() < 1) {
                recordStore.addRecord(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.size());
            } else {
                recordStore.setRecord(1, byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.size());
            }
        } catch (Exception e) {
            System.out.println("write option file error:   " + e.getMessage());
        } finally {
            try {
                // The store is closed even when writing fails.
                if (recordStore != null) recordStore.closeRecordStore();
            } catch (Exception e) {
                System.out.println("write option file error:   " + e.getMessage());
            }
        }
    }

    private void loadOptions() {
        RecordStore recordStore = null;
        byte[] b = null;
        int recordSize = -1;                  
        try {
            recordStore = RecordStore.openRecordStore(GameConfig.optionStoreName, true);

            // With no record, or if opening fails, recordSize stays -1 and the current values are
            // kept.
            if (recordStore.getNumRecords() > 0) {
                recordSize = recordStore.getRecordSize(1);
                b = new byte[recordSize];
                recordStore.getRecord(1, b, 0);
            }
            
			recordStore.closeRecordStore();
			
        } catch (Exception e) {
            System.out.println("read option file error:  " + e.getMessage());
        }
               
		if (recordSize > 0) {
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(b);
			DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);

			try {
				// A record shorter than 12 bytes stops at the first missing int, leaving the
				// earlier values loaded and the rest unchanged.
				OptionsMenu.options[0] = dataInputStream.readInt();
				OptionsMenu.options[1] = dataInputStream.readInt();
				OptionsMenu.options[2] = dataInputStream.readInt();
			} catch (Exception e2) {
				System.out.println("load option error:   " + e2.getMessage());
			}
		}
	}

}
