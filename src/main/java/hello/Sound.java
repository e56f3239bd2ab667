/*
 * Plays short tones through the media manager when sound is switched on, at a volume that callers
 * can change between plays.
 */
package hello;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class Sound {
    private Player[] p;
    /**
     * Volume for every tone, 0 to 100, starting at full.
     */
    private int volume=100;
//this is class music
    public void Play(int n,boolean on) {
        if(on==true){
        
        //frequency, duration to play, volume
        
            try {
                // n is the note number, and each tone lasts 200 milliseconds; a MediaException is
                // printed and ignored.
                Manager.playTone(n, 200,volume );
            } catch (MediaException ex) {
                ex.printStackTrace();
            }
        }
    }
  /**
   * Takes effect from the next Play call.
   */
  public void SetVolume(int vol){
  //0-100
  volume=vol;
  
  }  
  

 
}
