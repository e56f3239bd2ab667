/*
 * Stand-in for the phone's MIDP platform: a command, shown by the phone as a soft key or menu entry.
 */
package javax.microedition.lcdui;

public class Command {

    public static final int SCREEN = 1;
    public static final int BACK = 2;
    public static final int OK = 4;
    public static final int EXIT = 7;

    private final String label;

    /** The launcher lists commands in the order they were added, whatever their type and priority. */
    public Command(String label, int commandType, int priority) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
