/*
 * Stand-in for the phone's MIDP platform: an image, read from a resource of the application.
 */
package javax.microedition.lcdui;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class Image {

    final BufferedImage image;

    private Image(BufferedImage image) {
        this.image = image;
    }

    /** name is a resource path such as /image/bitmap0.PNG. */
    public static Image createImage(String name) throws IOException {
        try (InputStream in = Image.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("no resource " + name);
            }
            return new Image(ImageIO.read(in));
        }
    }
}
