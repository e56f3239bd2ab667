/*
 * Stand-in for the phone's MIDP platform: a font. The text screen of the launcher has one font, so
 * only null is ever passed.
 */
package javax.microedition.lcdui;

public final class Font {

    private Font() {
    }
}
