/*
 * Stand-in for the phone's MIDP platform: a message shown over the application, until it is
 * dismissed when its timeout is FOREVER.
 */
package javax.microedition.lcdui;

public class Alert extends Displayable {

    public static final int FOREVER = -2;

    final String text;

    public Alert(String title, String alertText, Image alertImage, AlertType alertType) {
        super(title);
        text = alertText;
    }

    /** The launcher keeps every alert up until it is dismissed, which FOREVER asks for. */
    public void setTimeout(int time) {
    }
}
