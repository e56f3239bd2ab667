/*
 * Drives the game end to end through the text launcher. Each test starts HelloMIDlet on a record
 * store in a fresh temporary folder and feeds it launcher lines and key codes. It then checks the
 * screen shown, the printed text, or the board state read by reflection from the canvas. The game
 * reads saved progress when it starts, so a test writes progress with saveProgress and then calls
 * start again to begin on it.
 */
package hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import javax.imageio.ImageIO;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Launcher;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each job of the game, through HelloMIDlet as the launcher joins it. */
public class HelloMIDletTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HelloMIDlet midlet;
    private Launcher launcher;
    private ByteArrayOutputStream printed;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own empty record store, so progress written by one test never reaches
        // another; it must be set before the first start.
        System.setProperty("midp.rms.dir", folder.newFolder("rms").getPath());
        start();
    }

    /** A new start of the game, as the phone makes it, on the same record store. */
    private void start() {
        midlet = new HelloMIDlet();
        printed = new ByteArrayOutputStream();
        // The launcher prints every screen, and any stack trace from the game, to this stream; the
        // text checks and assertNoException read it.
        launcher = new Launcher(midlet, new PrintStream(printed, true));
        // The first resume runs startApp, as the phone does when it starts the MIDlet.
        launcher.apply("resume");
    }

    private void lines(String... lines) {
        for (String line : lines) {
            launcher.apply(line);
        }
    }

    private void keys(int... codes) {
        for (int code : codes) {
            launcher.apply("key " + code);
        }
    }

    private Displayable current() {
        return midlet.getDisplay().getCurrent();
    }

    private ShapesCanvas canvas() throws Exception {
        // The canvas and its state are private to the game, so they are read by field name;
        // renaming shape or inf breaks these helpers.
        Field shape = HelloMIDlet.class.getDeclaredField("shape");
        shape.setAccessible(true);
        return (ShapesCanvas) shape.get(midlet);
    }

    private SoukubanInf inf() throws Exception {
        Field inf = ShapesCanvas.class.getDeclaredField("inf");
        inf.setAccessible(true);
        return (SoukubanInf) inf.get(canvas());
    }

    /** Progress as the game writes it, for a start that has reached a level. */
    private void saveProgress(int level) {
        SoukubanInf saved = new SoukubanInf();
        saved.mLevel = level;
        saved.writeRecord();
    }

    private void assertNoException() {
        // The launcher catches runtime exceptions from the game and prints their traces, so the
        // printed text is the only place a test can see them.
        assertFalse(printed.toString(), printed.toString().contains("Exception"));
    }

    @Test
    public void startShowsTheFirstLevelOnTheBoard() throws Exception {
        // Level 0 starts with the player at column 8, row 7, four goals and no box on a goal;
        // Level is indexed by column, then row.
        assertSame(canvas(), current());
        SoukubanInf inf = inf();
        assertEquals(0, inf.mLevel);
        assertEquals(8, inf.ICur);
        assertEquals(7, inf.JCur);
        assertEquals(4, inf.nFinish);
        assertEquals(0, inf.nCurent);
    }

    @Test
    public void everyKeySetMovesAndPushes() throws Exception {
        // Each set is up, down, left, right: the arrow codes, keypad 2, 8, 4, 6 as characters, and
        // w, s, a, d.
        int[][] sets = {{-1, -2, -3, -4}, {50, 56, 52, 54}, {119, 115, 97, 100}};
        SoukubanInf inf = inf();
        for (int[] set : sets) {
            keys(set[0]);
            assertEquals(6, inf.JCur);
            assertEquals(2, inf.Level[8][6]);
            // Key 110 rebuilds the level, so each direction starts from the start position; down
            // pushes the box below onto a goal, covering one.
            keys(110, set[1]);
            assertEquals(8, inf.JCur);
            assertEquals(6, inf.Level[8][9]);
            assertEquals(1, inf.nCurent);
            // Left pushes the box at column 7 to column 6.
            keys(110, set[2]);
            assertEquals(7, inf.ICur);
            assertEquals(3, inf.Level[6][7]);
            // Right from the start leaves the player where it was.
            keys(110, set[3]);
            assertEquals(8, inf.ICur);
            assertEquals(7, inf.JCur);
        }
        assertNoException();
    }

    @Test
    public void everyUndoKeyTakesBackTheLastMoveOnly() throws Exception {
        SoukubanInf inf = inf();
        // The undo keys are FIRE, keypad 5 and u.
        for (int undo : new int[] {-5, 53, 117}) {
            // Left pushes the box at (7,7) to (6,7), then up from (7,7) pushes the box at (7,6) to
            // (7,5); one undo brings that box and the player back and leaves the first push in
            // place.
            keys(110, 97, 119);
            keys(undo);
            assertEquals(7, inf.ICur);
            assertEquals(7, inf.JCur);
            assertEquals(3, inf.Level[7][6]);
            assertEquals(2, inf.Level[7][5]);
            assertEquals(3, inf.Level[6][7]);
        }
    }

    @Test
    public void resetFromTheMenuAndKeyRebuildsTheLevel() throws Exception {
        SoukubanInf inf = inf();
        // Left pushes the box off (7,7); both the menu command and key 110 must put it back with
        // the player at column 8.
        keys(97);
        lines("command Reset Game");
        assertEquals(8, inf.ICur);
        assertEquals(3, inf.Level[7][7]);
        keys(97, 110);
        assertEquals(8, inf.ICur);
        assertEquals(3, inf.Level[7][7]);
        assertSame(canvas(), current());
    }

    @Test
    public void newGameGoesBackToTheFirstLevel() throws Exception {
        // A new start picks up saved level 4; New Game returns to level 0 and its start position.
        saveProgress(4);
        start();
        assertEquals(4, inf().mLevel);
        lines("command New Game");
        assertEquals(0, inf().mLevel);
        assertEquals(8, inf().ICur);
    }

    @Test
    public void finishingALevelShowsDoneThenTheNextLevelAndSavesIt() throws Exception {
        // These ten letter keys solve level 0; the alert then stays until it is dismissed.
        keys(115, 119, 97, 97, 100, 119, 119, 115, 100, 100);
        assertSame(midlet.getAlert(), current());
        assertTrue(printed.toString().contains("Done ! Enter to next level"));
        lines("dismiss");
        assertSame(canvas(), current());
        assertEquals(1, inf().mLevel);
        // A new SoukubanInf reads the saved record, so this checks that finishing level 0 stored
        // level 1 as both current and highest.
        SoukubanInf saved = new SoukubanInf();
        assertEquals(1, saved.mLevel);
        assertEquals(1, saved.MaxLevel);
        // The last level, solved with the letter keys, is built again rather than an empty one.
        saveProgress(69);
        start();
        String solution = "wddddswdddddddddssaaaaaaaaadddddddwsddwwaaaaaaaaadddddswddssaaaaaaddddwwaaswddss"
                + "aaadwwaaasaasssddwwssaawwwwwwddssdddssaawadsddwwaasaaawwwddssdsawdddsawdddsawddd"
                + "sawdddsawaaaasawdddsawdddsawaasawdddsaawaaaaaadwwaassaassddssddwwwsdddddwwaaaaa";
        for (char key : solution.toCharArray()) {
            keys(key);
        }
        assertSame(midlet.getAlert(), current());
        lines("dismiss");
        // Level 69 stays current with its eleven goals, and the highest saved level stays 69.
        assertEquals(69, inf().mLevel);
        assertEquals(11, inf().nFinish);
        assertEquals(69, new SoukubanInf().MaxLevel);
    }

    @Test
    public void progressIsKeptAcrossStarts() throws Exception {
        saveProgress(6);
        start();
        assertEquals(6, inf().mLevel);
        // The prompt shows the highest selectable level one-based, so saved level 6 prints as 7.
        lines("command Select Level");
        assertTrue(printed.toString().contains("Max level can select is 7"));
    }

    @Test
    public void selectLevelOpensTheClampedLevel() throws Exception {
        saveProgress(3);
        start();
        // Entries are one-based: 2 opens level 1.
        lines("command Select Level", "set 0 2", "command Ok");
        assertSame(canvas(), current());
        assertEquals(1, inf().mLevel);
        // 50 is above the highest saved level, so level 3 opens.
        lines("command Select Level", "set 0 50", "command Ok");
        assertEquals(3, inf().mLevel);
        // Ok with the field left as shown keeps the current level.
        lines("command Select Level", "command Ok");
        assertSame(canvas(), current());
        assertEquals(3, inf().mLevel);
        // Entry 0 opens level 0 as well.
        lines("command Select Level", "set 0 0", "command Ok");
        assertEquals(0, inf().mLevel);
        // Exit closes the form without changing the level.
        lines("command Select Level", "set 0 3", "command Exit");
        assertSame(canvas(), current());
        assertEquals(0, inf().mLevel);
        assertNoException();
    }

    @Test
    public void optionSetsSoundVolumeAndSkin() throws Exception {
        File standard = new File(folder.getRoot(), "standard.png");
        File expand = new File(folder.getRoot(), "expand.png");
        // Screenshot in the standard skin, before the options change it.
        lines("shot " + standard);
        PrintStream out = System.out;
        ByteArrayOutputStream tones = new ByteArrayOutputStream();
        // Tones go to standard output rather than to the launcher stream, so it is captured here
        // and restored in finally for the tests that follow.
        System.setOut(new PrintStream(tones, true));
        try {
            // Item 0 gets entry 0 selected, item 1 takes volume 40 and item 2 selects entry 1, the
            // second skin.
            lines("command Option", "set 0 0", "set 1 40", "set 2 1", "command Ok");
            keys(97, 42);
            // Item 0 is cleared before the last key; exactly two tone lines at volume 40 are
            // expected in all.
            lines("command Option", "set 0", "command Ok");
            keys(100);
        } finally {
            System.setOut(out);
        }
        assertEquals("tone: note 80, 200 ms, volume 40\n".repeat(2), tones.toString());
        assertSame(canvas(), current());
        lines("shot " + expand);
        // The wall at column 7, row 3 of the first level, in each skin's wall image.
        int x = 7 * 18 + 9, y = 3 * 18 + 9;
        // The top-left pixel of each wall image gives its colour; each shot must match the wall
        // image of its skin.
        int wall = ImageIO.read(getClass().getResource("/image/bitmap1.PNG")).getRGB(0, 0);
        int wall1 = ImageIO.read(getClass().getResource("/image/bitmap11.PNG")).getRGB(0, 0);
        assertEquals(wall, ImageIO.read(standard).getRGB(x, y));
        assertEquals(wall1, ImageIO.read(expand).getRGB(x, y));
        lines("command Option", "command Exit");
        assertSame(canvas(), current());
        // An emptied volume field must still return to the board without an exception.
        lines("command Option", "set 1", "command Ok");
        assertSame(canvas(), current());
        assertNoException();
    }

    @Test
    public void aboutShowsItsLinesAndBackReturns() throws Exception {
        lines("command About");
        assertSame(midlet.getFormAbout(), current());
        for (String line : new String[] {"Author", "Company", "Email", "version 1.0"}) {
            assertTrue(line, printed.toString().contains(line));
        }
        lines("command Back");
        assertSame(canvas(), current());
    }

    @Test
    public void pauseAndResumeKeepTheScreen() throws Exception {
        // Resume must not replace the shown screen with the board.
        lines("command About", "pause", "resume");
        assertSame(midlet.getFormAbout(), current());
        lines("command Back", "pause", "resume");
        assertSame(canvas(), current());
    }

    @Test
    public void exitEndsTheMidlet() {
        // apply returns false once the MIDlet has called notifyDestroyed.
        assertFalse(launcher.apply("command Exit"));
        assertTrue(midlet.isDestroyed());
    }

    @Test
    public void level61IsPlayedUpToItsRightWall() throws Exception {
        // Saved level 60 makes entry 61 selectable, by the one-based rule.
        saveProgress(60);
        start();
        lines("command New Game", "command Select Level", "set 0 61", "command Ok");
        SoukubanInf inf = inf();
        // Column 15 is this level's wall and column 16 holds 0; five right keys must stop at
        // column 14 without an exception.
        assertEquals(1, inf.Level[15][0]);
        assertEquals(0, inf.Level[16][0]);
        keys(100, 100, 100, 100, 100);
        assertEquals(14, inf.ICur);
        assertEquals(9, inf.JCur);
        assertNoException();
    }
}
