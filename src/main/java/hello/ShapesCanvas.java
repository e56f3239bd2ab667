/*
 * Draws and drives the puzzle board: it owns the game state object inf and a Sound, turns key
 * presses into moves or undo on that state, and repaints after each one. After every move it
 * checks whether the level is finished; if so it shows the MIDlet's alert, advances to the next
 * level, builds it and writes a record. Its menu commands rebuild, restart or exit the game, or
 * hand the screen to one of the MIDlet's forms, whose commands later call comandSelectLevel or
 * comandOption back on this canvas.
 */
package hello;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/** Class for Canvas display */
class ShapesCanvas
        extends Canvas
        implements CommandListener {

    private Command cmExit;
    private HelloMIDlet midlet;
    private SoukubanInf inf;
    private Command cmNew;
    private Command cmReset;
    private Command cmSelect;
    private Command cmAbout;
    private Command cmOption;
    /**
     * Starts false to match the unselected Sound choice in the Option form, and is passed to
     * sound.Play on every key press.
     */
    private boolean flagSound = false;
    private Sound sound;
    /**
     * Set on each paint so DrawImage can draw; the Graphics from paint is only usable while paint
     * is running.
     */
    public Graphics graphics;

    public ShapesCanvas(HelloMIDlet midlet) {
        this.midlet = midlet;
        inf = new SoukubanInf();
        sound = new Sound();
        // Builds the level at index inf.mLevel before any paint can happen.
        inf.BuildLevel(inf.mLevel);

        // Priorities 0 to 5 set the menu order, with Reset first and Exit last.
        cmReset = new Command("Reset Game", Command.SCREEN, 0);
        addCommand(cmReset);
        cmNew = new Command("New Game", Command.SCREEN, 1);
        addCommand(cmNew);
        cmSelect = new Command("Select Level", Command.SCREEN, 2);
        addCommand(cmSelect);
        cmOption = new Command("Option", Command.SCREEN, 3);
        addCommand(cmOption);
        cmAbout = new Command("About", Command.SCREEN, 4);
        addCommand(cmAbout);
        cmExit = new Command("Exit", Command.EXIT, 5);
        addCommand(cmExit);
        setCommandListener(this);
    }

    /**
     * Completion is detected when nCurent equals nFinish. The single-argument setCurrent shows the
     * alert and returns to this canvas when it is dismissed, while the next level is built,
     * recorded and repainted behind it; after the last of the Man layouts, that level is built
     * again.
     */
    public void CheckFinishLevel() {
        if (inf.nCurent == inf.nFinish) {
            Display.getDisplay(midlet).setCurrent(midlet.getAlert());
            if (inf.mLevel < inf.Man.length - 1) {
                inf.mLevel++;
            }
            inf.BuildLevel(inf.mLevel);
            inf.writeRecord();
            repaint();
        }
    }

    /**
     * Takes a zero-based index and clamps it to 0..MaxLevel: with MaxLevel 9, -1 becomes 0 and 15
     * becomes 9.
     */
    public void comandSelectLevel(int sLevel) {
        if (sLevel < 0) {
            sLevel = 0;
        }
        if (sLevel > inf.MaxLevel) {
            sLevel = inf.MaxLevel;
        }
        inf.mLevel = sLevel;
        inf.BuildLevel(sLevel);
        repaint();
    }

    /**
     * Keeps the sound flag here and hands volume and skin on to sound and inf; nothing is
     * repainted here.
     */
    public void comandOption(boolean flagS, int valueVolume, int valueSkin) {
        flagSound = flagS;
        sound.SetVolume(valueVolume);
        inf.ChangeSkin(valueSkin);
    }

    /**
     * Clears the screen to black, draws the board, then draws the white label last so it sits over
     * the top-left tiles; the label is one-based, so mLevel 0 shows "Level: 1".
     */
    protected void paint(Graphics g) {
        g.setColor(0x0000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        graphics = g;
        DrawLevel();
        g.setColor(0x00FFFFFF);
        g.drawString("Level: " + Integer.toString(inf.mLevel + 1), 0, 0,
                Graphics.LEFT | Graphics.TOP);
    }


    /**
     * Any index outside 0..6 falls back to image 0. The pixel position is the cell index times the
     * tile size, so with nWidth 18, column 3 starts at x 54. Only valid while paint is running,
     * since it draws through the graphics field.
     */
    public void DrawImage(int idIma, int i, int j) {
        if (idIma < 0 || idIma > 6) {
            idIma = 0;
        }
        int x = i * inf.nWidth;
        int y = j * inf.nHeight;
        graphics.drawImage(inf.image[idIma], x, y, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Walks columns i across nX and rows j across nY, so Level is indexed [column][row]; image 5
     * at (ICur, JCur) is drawn after the grid so it lands on top of that cell.
     */
    public void DrawLevel() {
        for (int i = 0; i < inf.nX; i++) {
            for (int j = 0; j < inf.nY; j++) {
                DrawImage(inf.Level[i][j], i, j);
            }
        }

        DrawImage(5, inf.ICur, inf.JCur);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == cmExit) {
            midlet.exitMIDlet();
        } else if (command == cmNew) {
            // New Game always restarts from index 0, while Reset rebuilds the current index.
            inf.mLevel = 0;
            inf.BuildLevel(inf.mLevel);
            repaint();
        } else if (command == cmSelect) {
            // The form expects one-based input, so it advertises MaxLevel + 1; with MaxLevel 9 it
            // shows 10.
            // The message is set before the form is shown so it appears on first display.
            midlet.setStringLevel("Max level can select is " + (inf.MaxLevel + 1));
            midlet.getDisplay().setCurrent(midlet.getFormSelectLevel());
        } else if (command == cmReset) {
            inf.BuildLevel(inf.mLevel);
            repaint();
        } else if (command == cmAbout) {
            midlet.getDisplay().setCurrent(midlet.getFormAbout());
        } else if (command == cmOption) {
            midlet.getDisplay().setCurrent(midlet.getFormOption());
        }

    }

    public void keyPressed(int keyCode) {
        // play sound click
        sound.Play(80, flagSound);
        // A key that the device maps to a game action, such as keypad 2, 4, 5, 6 or 8, is taken
        // as that action's constant, so it reaches the game action cases below.
        int gameAction = getGameAction(keyCode);
        if (gameAction != 0) {
            keyCode = gameAction;
        }
        switch (keyCode) {

            // Codes -5, FIRE and 117 all undo, and undo never runs the finish check.
            case -5: {
                inf.OnUndo();
                repaint();
                break;
            }
            // Codes -4 to -1 map to right, left, down and up; each move repaints, then checks for
            // completion.
            case -4: {
                inf.KeyRight();
                repaint();
                CheckFinishLevel();
                break;
            }
            case -3: {
                inf.KeyLeft();
                repaint();
                CheckFinishLevel();
                break;
            }
            case -2: {
                inf.KeyDowns();
                repaint();
                CheckFinishLevel();
                break;
            }
            case -1: {
                inf.KeyUps();
                repaint();
                CheckFinishLevel();
                break;
            }

            // game action constants, which the key code was mapped to above
            case UP: {
                // Canvas game action constants are small positive values (UP 1, LEFT 2, RIGHT 5,
                // DOWN 6, FIRE 8). They differ from every other label here, which the switch needs
                // in order to compile.
                inf.KeyUps();
                repaint();
                CheckFinishLevel();
                break;
            }
            case LEFT: {
                inf.KeyLeft();
                repaint();
                CheckFinishLevel();
                break;
            }
            case RIGHT: {
                inf.KeyRight();
                repaint();
                CheckFinishLevel();
                break;
            }
            case DOWN: {
                inf.KeyDowns();
                repaint();
                CheckFinishLevel();
                break;
            }
            case FIRE: {
                inf.OnUndo();
                repaint();
                break;
            }

            // Codes 97, 100, 115 and 119 form a second set of move keys; 117 undoes and 110
            // rebuilds the level.
            case 97: {
                inf.KeyLeft();
                repaint();
                CheckFinishLevel();
                break;
            }
            case 100: {
                inf.KeyRight();
                repaint();
                CheckFinishLevel();
                break;
            }
            case 110: {
                // Same effect as the Reset command: rebuild the current level and repaint.
                inf.BuildLevel(inf.mLevel);
                repaint();
                break;
            }
            case 115: {
                inf.KeyDowns();
                repaint();
                CheckFinishLevel();
                break;
            }
            case 117: {
                inf.OnUndo();
                repaint();
                break;
            }
            case 119: {
                inf.KeyUps();
                repaint();
                CheckFinishLevel();
                break;
            }

            // Any other key gets only the click that was already played.
            default:
                break;
        }
    }
}
