/*
 * Stand-in for the phone's MIDP platform: the phone's screen, one for each MIDlet.
 */
package javax.microedition.lcdui;

import java.util.HashMap;
import java.util.Map;
import javax.microedition.midlet.MIDlet;

public class Display {

    private static final Map<MIDlet, Display> DISPLAYS = new HashMap<>();

    private Displayable current;
    /** The screen shown once the current alert is dismissed. */
    private Displayable afterAlert;

    private Display() {
    }

    public static Display getDisplay(MIDlet m) {
        return DISPLAYS.computeIfAbsent(m, k -> new Display());
    }

    public Displayable getCurrent() {
        return current;
    }

    /**
     * An alert returns to the screen that was current when it is dismissed. null asks for the
     * application to go to the background, and the screen stays as it was.
     */
    public void setCurrent(Displayable next) {
        if (next instanceof Alert) {
            setCurrent((Alert) next, current instanceof Alert ? afterAlert : current);
        } else if (next != null) {
            current = next;
        }
    }

    public void setCurrent(Alert alert, Displayable nextDisplayable) {
        afterAlert = nextDisplayable;
        current = alert;
    }

    /** The user dismisses the alert that is shown. */
    void dismiss() {
        if (current instanceof Alert) {
            current = afterAlert;
        }
    }
}
