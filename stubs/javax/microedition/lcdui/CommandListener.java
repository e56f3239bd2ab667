/*
 * Stand-in for the phone's MIDP platform: receives the commands of a screen.
 */
package javax.microedition.lcdui;

public interface CommandListener {

    void commandAction(Command c, Displayable d);
}
