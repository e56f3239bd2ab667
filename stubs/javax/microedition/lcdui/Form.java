/*
 * Stand-in for the phone's MIDP platform: a screen of items.
 */
package javax.microedition.lcdui;

public class Form extends Displayable {

    final Item[] items;

    public Form(String title, Item[] items) {
        super(title);
        this.items = items.clone();
    }
}
