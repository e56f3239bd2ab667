/*
 * Stand-in for the phone's MIDP platform: the phone's speaker. A tone is not sounded; it is printed
 * as one line with its note, duration and volume.
 */
package javax.microedition.media;

public final class Manager {

    private Manager() {
    }

    /** Volume is taken as 0 below 0 and as 100 above 100. */
    public static void playTone(int note, int duration, int volume) throws MediaException {
        volume = Math.max(0, Math.min(100, volume));
        System.out.println("tone: note " + note + ", " + duration + " ms, volume " + volume);
    }
}
