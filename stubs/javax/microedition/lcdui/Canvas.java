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

    protected void keyPressed(int keyCode) {
    }
}
