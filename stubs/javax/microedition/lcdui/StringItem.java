/*
 * Stand-in for the phone's MIDP platform: a label with a line of text.
 */
package javax.microedition.lcdui;

public class StringItem extends Item {

    private String text;

    public StringItem(String label, String text) {
        super(label);
        this.text = text;
    }

    public StringItem(String label, String text, int appearanceMode) {
        this(label, text);
    }

    public void setText(String text) {
        this.text = text;
    }

    String value() {
        return text;
    }
}
