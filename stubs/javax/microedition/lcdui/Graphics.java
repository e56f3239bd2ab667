/*
 * Stand-in for the phone's MIDP platform: draws on the stand-in screen, an off-screen java.awt
 * image. Text and images are placed by their top-left corner, the one anchor the callers use.
 */
package javax.microedition.lcdui;

import java.awt.Graphics2D;

public class Graphics {

    public static final int LEFT = 4;
    public static final int TOP = 16;

    private final Graphics2D g;

    Graphics(Graphics2D g) {
        this.g = g;
    }

    /** rgb is 0xRRGGBB. */
    public void setColor(int rgb) {
        g.setColor(new java.awt.Color(rgb));
    }

    public void fillRect(int x, int y, int width, int height) {
        g.fillRect(x, y, width, height);
    }

    public void drawString(String str, int x, int y, int anchor) {
        g.drawString(str, x, y + g.getFontMetrics().getAscent());
    }

    public void drawImage(Image img, int x, int y, int anchor) {
        g.drawImage(img.image, x, y, null);
    }
}
