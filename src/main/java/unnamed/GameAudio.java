package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * The background music: one track at a time, read from /sound/name.mid. A track whose file is
 * missing, or that the phone cannot play, leaves the music silent. It sounds only while
 * Config.soundEnabled is set, at Config.volume.
 */
public class GameAudio {
    private static GameAudio instance;

    private Player player;
    /** Length of the current track in milliseconds. */
    private int duration;

    public static GameAudio getInstance() {
        if (instance == null) {
            instance = new GameAudio();
        }
        return instance;
    }

    /**
     * A realized player for /sound/name.mid, or null when the file is missing or cannot be
     * played. Running out of memory is left to the caller.
     */
    static Player load(String name) {
        InputStream in = GameAudio.class.getResourceAsStream("/sound/" + name + ".mid");
        if (in == null) {
            return null;
        }
        try {
            Player loaded = Manager.createPlayer(in, "audio/midi");
            loaded.realize();
            return loaded;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Starts track name in place of the current one, played loops times (-1: without end). */
    public void play(String name, int loops) {
        stop();
        player = load(name);
        if (player == null) {
            return;
        }
        try {
            player.setLoopCount(loops);
        } catch (Exception e) {
            e.printStackTrace();
        }
        start();
    }

    public void setDuration(int milliseconds) {
        duration = milliseconds;
    }

    /**
     * Plays the current track on from where it was paused, if sound is on. A track that has
     * played to its end (the duration) starts over.
     */
    public void start() {
        if (player == null || !Config.soundEnabled) {
            return;
        }
        try {
            if (player.getState() == Player.STARTED) {
                return;
            }
            if (duration > 0 && player.getMediaTime() >= duration * 1000L) {
                player.setMediaTime(0);
            }
            VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");
            if (volume != null) {
                volume.setLevel(Config.volume);
            }
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Stops the track where it is, for start() to go on with. */
    public void pause() {
        if (player == null) {
            return;
        }
        try {
            player.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Stops the track and frees it. */
    public void stop() {
        if (player != null) {
            player.close();
            player = null;
        }
    }
}
