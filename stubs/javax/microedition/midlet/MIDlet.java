/*
 * Stand-in for the phone's MIDP platform: the base class of an application. The launcher plays the
 * phone's application manager, so the life-cycle methods are public here.
 */
package javax.microedition.midlet;

public abstract class MIDlet {

    private boolean destroyed;

    public abstract void startApp();

    public abstract void pauseApp();

    public abstract void destroyApp(boolean unconditional);

    /** Tells the application manager that the application has finished. */
    public final void notifyDestroyed() {
        destroyed = true;
    }

    public final boolean isDestroyed() {
        return destroyed;
    }
}
