package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * A sound's index in soundFiles is the soundIndex passed to playSound.
 */
public class SoundPlayer {

    // Variables for managing audio playback
    // Sound file references
    public static String soundFiles[] = {"/Sound/Intro.mid", "/Sound/collect.mid", "/Sound/collect_red.mid", "/Sound/collect_life.mid", "/Sound/hit.mid", "/Sound/hit_timeup.mid", "/Sound/hit_gameover.mid"};
    public static String soundTypes[] = {"audio/midi", "audio/midi", "audio/midi", "audio/midi", "audio/midi", "audio/midi", "audio/midi"};
    /**
     * soundTypes needs one entry per file; players and inputstream are sized from soundFiles.
     */
    private static Player[] players = new Player[soundFiles.length];
    public static InputStream inputstream[] = new InputStream[soundFiles.length];

    //Load and prepare all game sounds for playback
    public static void loadSounds() {

        // Used only to call getResourceAsStream. The paths start with "/" and resolve from the
        // root of the jar.
        Object obj = new Object();

        for (int i = 0; i < players.length; i++ ) {
            // Each sound loads in its own try, so one failure leaves only that slot null.
            try {
                // Load the sound file
                inputstream[ i ] = obj.getClass().getResourceAsStream(soundFiles[i]);
                // Create player for the specific sound type
                players[i]  = Manager.createPlayer(inputstream[i], soundTypes[i]);

                // Prepare players for playback
                players[i].realize();
                players[i].prefetch();

            } catch (Exception e) {
                // Log any sound loading errors
                System.out.println("SoundPlayer:InitialiseSounds():"+e.toString());
            }
        }
    }

    // Play  sound effects with error handling
    public static void playSound(int soundIndex) {
        try {
            // Only play when enabled, loaded and not already playing
            if (MainCanvas.soundOn && players[soundIndex] != null && players[soundIndex].getState() != Player.STARTED) {
                // Prepare for playback
                players[soundIndex].prefetch();

                // Reset playback position to start
                players[soundIndex].setMediaTime(0);

                // Start playing
                players[soundIndex].start();
            }
        } catch(MediaException me) {
            // Handle media player errors
            System.out.println("playing the sound erroe "+me);
        }

    }

    public static void stopSounds(){
        // Each player stops in its own try, so one exception leaves the remaining players to be
        // stopped.
        for(int idx = 0 ;idx<players.length;idx++){
            try{
                // Stop playback and reset position to start
                players[idx].stop();
                players[idx].setMediaTime(0);

            }catch (Exception me){
                System.out.println("stop sound errroe"+me);
            }
        }
    }

}
