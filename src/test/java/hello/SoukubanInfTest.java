/*
 * Checks SoukubanInf's moves directly on small boards. build writes a walled floor into level slot
 * 0, with chosen cells next to the player, and rebuilds it. state flattens the board, the player
 * position and the covered-box count into one array. Each test compares that array, or single
 * fields, before and after moves, undo, rebuilding or saving. The cell characters are 1 wall, 2
 * floor, 3 box, 4 goal, 5 player and 6 box on a goal. The record store is moved to a fresh folder
 * before the SoukubanInf is made, since its constructor reads saved progress.
 */
package hello;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules that moving, pushing, undo and progress rest on. */
public class SoukubanInfTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SoukubanInf inf;

    @Before
    public void setUp() throws Exception {
        System.setProperty("midp.rms.dir", folder.newFolder("rms").getPath());
        inf = new SoukubanInf();
    }

    /** dx, dy of each direction, with its move. */
    private static final int[][] DIRECTIONS = {{0, -1}, {0, 1}, {-1, 0}, {1, 0}};

    /**
     * Cases follow the order of DIRECTIONS, so index d moves by DIRECTIONS[d].
     */
    private void move(int direction) {
        switch (direction) {
            case 0: inf.KeyUps(); break;
            case 1: inf.KeyDowns(); break;
            case 2: inf.KeyLeft(); break;
            default: inf.KeyRight(); break;
        }
    }

    /**
     * Builds level 0 as floor walled in, the player at column 8, row 8, and the next two cells in
     * the direction holding first and second.
     */
    private void build(int direction, char first, char second) {
        // grid is indexed [row][column] because each row becomes one string of Man, while Level
        // and the asserts are indexed [column][row].
        char[][] grid = new char[inf.nY][inf.nX];
        for (int r = 0; r < inf.nY; r++) {
            for (int c = 0; c < inf.nX; c++) {
                boolean edge = r == 0 || c == 0 || r == inf.nY - 1 || c == inf.nX - 1;
                grid[r][c] = edge ? '1' : '2';
            }
        }
        int dx = DIRECTIONS[direction][0], dy = DIRECTIONS[direction][1];
        // For direction 2 (left), dx is -1, so first goes to column 7 and second to column 6 of
        // row 8.
        grid[8][8] = '5';
        grid[8 + dy][8 + dx] = first;
        grid[8 + 2 * dy][8 + 2 * dx] = second;
        for (int r = 0; r < inf.nY; r++) {
            inf.Man[0][r] = new String(grid[r]);
        }
        // Rebuilding from the rewritten rows lets each loop pass start from a fresh board on the
        // same SoukubanInf.
        inf.mLevel = 0;
        inf.BuildLevel(0);
    }

    private int[] state() {
        int[] s = new int[inf.nX * inf.nY + 3];
        for (int i = 0; i < inf.nX; i++) {
            for (int j = 0; j < inf.nY; j++) {
                // Cell (i, j) sits at i*nY + j; the last three slots hold ICur, JCur and nCurent,
                // so one array comparison covers the whole state.
                s[i * inf.nY + j] = inf.Level[i][j];
            }
        }
        s[s.length - 3] = inf.ICur;
        s[s.length - 2] = inf.JCur;
        s[s.length - 1] = inf.nCurent;
        return s;
    }

    @Test
    public void aPushIsBlockedByAWallOrASecondBox() {
        for (int d = 0; d < 4; d++) {
            for (char beyond : new char[] {'1', '3', '6'}) {
                for (char box : new char[] {'3', '6'}) {
                    // A box, covered or not, with a wall or another box behind it must not move,
                    // and neither may the player or the count change.
                    build(d, box, beyond);
                    int[] before = state();
                    move(d);
                    assertArrayEquals("direction " + d + ": " + box + beyond, before, state());
                }
            }
        }
    }

    @Test
    public void pushesChangeTheCoveredCount() {
        for (int d = 0; d < 4; d++) {
            // A box on a goal counts 1 at the start; pushing it onto floor leaves the goal (4)
            // behind, the box (3) on floor, and the count at 0.
            build(d, '6', '2');
            assertEquals(1, inf.nCurent);
            move(d);
            assertEquals(0, inf.nCurent);
            assertEquals(4, inf.Level[8 + DIRECTIONS[d][0]][8 + DIRECTIONS[d][1]]);
            assertEquals(3, inf.Level[8 + 2 * DIRECTIONS[d][0]][8 + 2 * DIRECTIONS[d][1]]);
            // A box pushed onto a goal counts 1.
            build(d, '3', '4');
            move(d);
            assertEquals(1, inf.nCurent);
            // There are now two goals, counted in nFinish; moving a box from one goal to the next
            // keeps the count at 1.
            build(d, '6', '4');
            move(d);
            assertEquals(2, inf.nFinish);
            assertEquals(1, inf.nCurent);
        }
    }

    @Test
    public void undoTakesBackEachKindOfMoveOnlyOnce() {
        // Floor step, step onto a goal, box to floor, box onto a goal, box off a goal, box from
        // goal to goal.
        char[][] kinds = {{'2', '2'}, {'4', '2'}, {'3', '2'}, {'3', '4'}, {'6', '2'}, {'6', '4'}};
        for (int d = 0; d < 4; d++) {
            for (char[] kind : kinds) {
                build(d, kind[0], kind[1]);
                int[] before = state();
                move(d);
                assertFalse(Arrays.equals(before, state()));
                inf.OnUndo();
                String what = "direction " + d + ": " + kind[0] + kind[1];
                assertArrayEquals(what, before, state());
                // Undo keeps only the last move, so a second undo changes nothing.
                inf.OnUndo();
                assertArrayEquals(what, before, state());
            }
        }
    }

    @Test
    public void aNewLevelCannotUndoTheOldOne() {
        build(3, '3', '2');
        move(3);
        // Rebuilding drops the undo record of the push before it.
        inf.BuildLevel(0);
        int[] built = state();
        inf.OnUndo();
        assertArrayEquals(built, state());
    }

    @Test
    public void savedProgressKeepsTheHighestLevel() {
        inf.mLevel = 5;
        inf.writeRecord();
        // The record keeps the last level written as current and the highest as MaxLevel: writing
        // 5 then 2 reads back as 2 and 5.
        inf.mLevel = 2;
        inf.writeRecord();
        SoukubanInf restarted = new SoukubanInf();
        assertEquals(2, restarted.mLevel);
        assertEquals(5, restarted.MaxLevel);
    }
}
