/*
 * Stand-in for the phone's MIDP platform: anything that can be put on the screen, with its commands
 * and the listener they go to.
 */
package javax.microedition.lcdui;

import java.util.ArrayList;
import java.util.List;

public abstract class Displayable {

    final String title;
    final List<Command> commands = new ArrayList<>();
    CommandListener listener;

    Displayable(String title) {
        this.title = title;
    }

    public void addCommand(Command cmd) {
        if (!commands.contains(cmd)) {
            commands.add(cmd);
        }
    }

    public void setCommandListener(CommandListener l) {
        listener = l;
    }
}
