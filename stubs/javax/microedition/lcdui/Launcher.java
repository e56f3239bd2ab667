/*
 * Stand-in for the phone's MIDP platform: the launcher plays the phone's part. It creates the MIDlet
 * class named on its command line, starts it, then reads one action a line from standard input and
 * applies it to the current screen, printing what the screen shows after each line:
 *   key N            keyPressed(N) on the current Canvas
 *   command LABEL    the current screen's listener gets its command with that label
 *   set I VALUE      item I (from 0) of the current Form: a TextField takes VALUE as its text, a
 *                    ChoiceGroup gets exactly the comma-separated indexes in VALUE selected
 *   dismiss          the shown Alert goes, and the screen it returns to is shown
 *   pause, resume    pauseApp, and startApp again
 *   shot FILE        the current Canvas, painted afresh, written as a PNG
 * It starts the MIDlet as resume does. An exception from the MIDlet's code, or from a line that does
 * not fit the screen, is printed and the launcher goes on, as a phone does. It ends
 * at the end of input, or when the MIDlet calls notifyDestroyed.
 */
package javax.microedition.lcdui;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import javax.imageio.ImageIO;
import javax.microedition.midlet.MIDlet;

public class Launcher {

    private final MIDlet midlet;
    private final Display display;
    private final PrintStream out;

    public Launcher(MIDlet midlet, PrintStream out) {
        this.midlet = midlet;
        this.display = Display.getDisplay(midlet);
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        MIDlet midlet = (MIDlet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        Launcher launcher = new Launcher(midlet, System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        boolean running = launcher.apply("resume");
        String line;
        while (running && (line = in.readLine()) != null) {
            running = launcher.apply(line);
        }
        System.out.println(running ? "end of input" : "the MIDlet has ended (notifyDestroyed)");
    }

    /** Applies one line and prints the screen; false once the MIDlet has ended. */
    public boolean apply(String line) {
        out.println("> " + line);
        String[] w = line.trim().split(" ", 2);
        String arg = w.length > 1 ? w[1] : "";
        Displayable current = display.getCurrent();
        try {
            switch (w[0]) {
                case "key":
                    ((Canvas) current).keyPressed(Integer.parseInt(arg));
                    break;
                case "command":
                    command(current, arg);
                    break;
                case "set":
                    String[] iv = arg.split(" ", 2);
                    set(((Form) current).items[Integer.parseInt(iv[0])], iv.length > 1 ? iv[1] : "");
                    break;
                case "dismiss":
                    display.dismiss();
                    break;
                case "pause":
                    midlet.pauseApp();
                    break;
                case "resume":
                    midlet.startApp();
                    break;
                case "shot":
                    ImageIO.write(paint((Canvas) current), "png", new File(arg));
                    out.println("wrote " + arg);
                    break;
                case "":
                    break;
                default:
                    out.println("unknown action: " + w[0]);
            }
        } catch (IOException e) {
            out.println("cannot write: " + e);
        } catch (RuntimeException e) {
            e.printStackTrace(out);
        }
        if (midlet.isDestroyed()) {
            return false;
        }
        try {
            show();
        } catch (RuntimeException e) {
            e.printStackTrace(out);
        }
        return true;
    }

    private void command(Displayable current, String label) {
        for (Command c : current.commands) {
            if (c.getLabel().equals(label)) {
                current.listener.commandAction(c, current);
                return;
            }
        }
        out.println("no command '" + label + "' on this screen");
    }

    private static void set(Item item, String value) {
        if (item instanceof TextField) {
            ((TextField) item).setString(value);
        } else {
            ChoiceGroup group = (ChoiceGroup) item;
            boolean[] flags = new boolean[group.size()];
            for (String i : value.isEmpty() ? new String[0] : value.split(",")) {
                flags[Integer.parseInt(i.trim())] = true;
            }
            group.setSelectedFlags(flags);
        }
    }

    private static BufferedImage paint(Canvas canvas) {
        BufferedImage screen = new BufferedImage(canvas.getWidth(), canvas.getHeight(),
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = screen.createGraphics();
        try {
            canvas.paint(new Graphics(g));
        } finally {
            g.dispose();
        }
        return screen;
    }

    /** Prints the current screen; a Canvas is painted, as the phone does after a repaint. */
    private void show() {
        Displayable d = display.getCurrent();
        if (d instanceof Canvas) {
            paint((Canvas) d);
            out.println("screen: canvas " + d.getClass().getSimpleName());
        } else if (d instanceof Alert) {
            out.println("screen: alert \"" + d.title + "\": " + ((Alert) d).text + "  (dismiss to go on)");
        } else if (d instanceof Form) {
            out.println("screen: form \"" + d.title + "\"");
            Item[] items = ((Form) d).items;
            for (int i = 0; i < items.length; i++) {
                out.println("  " + i + ": " + items[i].label + " " + items[i].value());
            }
        } else {
            out.println("screen: nothing");
            return;
        }
        String[] labels = d.commands.stream().map(Command::getLabel).toArray(String[]::new);
        out.println("  commands: " + String.join(", ", labels));
    }
}
