/*
 * Stand-in for the phone's MIDP platform: the kind of an alert.
 */
package javax.microedition.lcdui;

public class AlertType {

    public static final AlertType INFO = new AlertType();

    protected AlertType() {
    }
}
