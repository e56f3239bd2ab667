/*
 * Stand-in for the phone's MIDP platform: a media player. Only used as a type here.
 */
package javax.microedition.media;

public interface Player {
}
