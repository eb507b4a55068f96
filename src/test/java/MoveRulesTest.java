import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The board rules, played on the levels of rules.txt, each reached through a saved game.
 */
public class MoveRulesTest {
    private static void play(int level) {
        Phone.toMenu();
        GameConfig.mapFiles[0] = "rules.txt";
        Phone.writeInts("erdopeachs", 0, level, 0);
        Phone.menu(1);
        Phone.waitState(6, 6);
    }

    private static int steps() {
        return ((Score) Phone.get("stepCounter")).value();
    }

    @Test
    public void edgesStonesAndBlockedAnimalsStopMovesAndOnlyMovesCount() {
        // Monkeys 1 and 53 under stone 43 and right of stone 51, bunnies 2 and 8.
        play(0);
        assertEquals("1,53,2,8", Phone.cells());
        Phone.move(Phone.UP);
        assertEquals("1,53,2,8", Phone.cells());
        assertEquals(0, steps());
        assertEquals(0, Phone.played("done"));
        // Bunny 2 follows monkey 1 into the cell it leaves.
        Phone.move(Phone.LEFT);
        assertEquals("0,52,1,7", Phone.cells());
        // The edge stops 0, which stops bunny 1 behind it; stone 51 stops 52.
        Phone.move(Phone.LEFT);
        assertEquals("0,52,1,6", Phone.cells());
        Phone.move(Phone.RIGHT);
        assertEquals("1,53,2,7", Phone.cells());
        Phone.move(Phone.DOWN);
        assertEquals("11,63,12,17", Phone.cells());
        assertEquals(4, steps());
        assertEquals(4, Phone.played("done"));
    }

    @Test
    public void aMonkeyOnARadishAndABunnyOnAPeachDoNotWin() throws Exception {
        play(2);
        Phone.move(Phone.UP);
        assertEquals("1,3", Phone.cells());
        Thread.sleep(300);
        assertEquals(6, Phone.subState());
    }

    @Test
    public void aWinFoundWithATrapInTheSameUpdateStands() throws Exception {
        // Monkey 12 steps up onto cell 2, a peach and a trap, as bunny 15 reaches radish 5.
        play(1);
        Phone.move(Phone.UP);
        Phone.waitState(6, 7);
        Thread.sleep(300);
        assertEquals(7, Phone.subState());
    }
}
