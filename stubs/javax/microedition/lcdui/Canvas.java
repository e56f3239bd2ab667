/*
 * Stand-in for the phone's MIDP platform: a screen the application paints itself and that gets the
 * keys. The screen is big enough for a 17 by 17 board of 18-pixel tiles.
 */
package javax.microedition.lcdui;

public abstract class Canvas extends Displayable {

    public static final int UP = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 5;
    public static final int DOWN = 6;
    public static final int FIRE = 8;

    protected Canvas() {
        super(null);
    }

    public int getWidth() {
        return 320;
    }

    public int getHeight() {
        return 320;
    }

    /** The launcher paints the canvas afresh whenever it shows it, so a request needs no work. */
    public final void repaint() {
    }

    protected abstract void paint(Graphics g);

    /** This phone's game action keys: the arrows -1 to -4 and -5, and keypad 2, 8, 4, 6 and 5. */
    public int getGameAction(int keyCode) {
        switch (keyCode) {
            case -1: case '2': return UP;
            case -2: case '8': return DOWN;
            case -3: case '4': return LEFT;
            case -4: case '6': return RIGHT;
            case -5: case '5': return FIRE;
            default: return 0;
        }
    }

    protected void keyPressed(int keyCode) {
    }
}
