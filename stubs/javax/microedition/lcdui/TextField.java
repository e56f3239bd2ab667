/*
 * Stand-in for the phone's MIDP platform: a field the user types into. Like the phone's, it refuses
 * text longer than its maximum size, and a NUMERIC field refuses anything but an optional minus and
 * digits.
 */
package javax.microedition.lcdui;

public class TextField extends Item {

    public static final int NUMERIC = 2;

    private final int maxSize;
    private final int constraints;
    private String text = "";

    public TextField(String label, String text, int maxSize, int constraints) {
        super(label);
        this.maxSize = maxSize;
        this.constraints = constraints;
        setString(text);
    }

    /** A null text empties the field. */
    public void setString(String text) {
        if (text == null) {
            text = "";
        }
        if (text.length() > maxSize) {
            throw new IllegalArgumentException("more than " + maxSize + " characters: " + text);
        }
        if (constraints == NUMERIC && !text.matches("-?[0-9]*")) {
            throw new IllegalArgumentException("not a number: " + text);
        }
        this.text = text;
    }

    public String getString() {
        return text;
    }

    String value() {
        return "[" + text + "]";
    }
}
