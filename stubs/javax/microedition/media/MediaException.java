/*
 * Stand-in for the phone's MIDP platform: a failure of the media system.
 */
package javax.microedition.media;

public class MediaException extends Exception {
}
