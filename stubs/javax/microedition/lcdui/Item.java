/*
 * Stand-in for the phone's MIDP platform: a labelled part of a form. The launcher prints items as
 * text, so the layout hints are kept but draw nothing.
 */
package javax.microedition.lcdui;

public abstract class Item {

    public static final int LAYOUT_DEFAULT = 0;
    public static final int PLAIN = 0;

    final String label;

    Item(String label) {
        this.label = label;
    }

    public void setLayout(int layout) {
    }

    /** -1 leaves a size to the implementation. */
    public void setPreferredSize(int width, int height) {
    }

    /** The item's value as the launcher prints it. */
    abstract String value();
}
