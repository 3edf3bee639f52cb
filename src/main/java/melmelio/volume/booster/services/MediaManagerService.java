/*
 * Wraps one MediaPlayer at a time. creatSong releases the previous player, builds a new one from
 * the track's data URI and records the track in the static myMusic. The playback calls then act on
 * that player and quietly do nothing when there is none. Most methods lock on the Context given to
 * the constructor, so calls through instances that share that context run one at a time. start,
 * pause and stop also clear PlayMusicService.AUTOPLAY. After stop the player is released and
 * nulled, so creatSong must run again before anything can play.
 */
package melmelio.volume.booster.services;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import melmelio.volume.booster.ui.screenplaymusic.model.MyMusic;

public class MediaManagerService {
    private MediaPlayer mediaPlayer;
    private Context context;
    /**
     * Static, so the last track passed to creatSong is visible to every instance and to other
     * classes; stop does not clear it.
     */
    public static MyMusic myMusic;

    public MediaManagerService(Context context) {
        super();
        this.context = context;

    }

    public void creatSong(MyMusic myMusic) {
        synchronized (context) {
            MediaManagerService.myMusic = myMusic;
            // Releasing first means a second creatSong never leaves the old native player alive
            // alongside the new one.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            // MediaPlayer.create returns null when the source cannot be prepared; the null checks
            // below then turn every control into a no-op.
            mediaPlayer = MediaPlayer.create(context, Uri.parse(myMusic.getData()));
        }
    }

    public void seekTo(int position) {
        synchronized (context) {
            try {
                if (mediaPlayer != null)
                    mediaPlayer.seekTo(position);
            } catch (Exception e) {
            }
        }
    }

    public boolean isPlay() {
        synchronized (context) {

            // Reports false rather than throwing when no player exists, e.g. right after stop.
            return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
        }

    }

    public void start() {
        synchronized (context) {
            try {
                if (mediaPlayer != null) {
                    // A manual start switches autoplay off, as do pause and stop.
                    PlayMusicService.AUTOPLAY = false;
                    mediaPlayer.start();
                }
            } catch (Exception e) {
            }
        }

    }

    public void pause() {
        synchronized (context) {
            try {
                if (mediaPlayer != null) {
                    PlayMusicService.AUTOPLAY = false;
                    mediaPlayer.pause();
                }

            } catch (Exception e) {
            }
        }

    }

    public void stop() {
        synchronized (context) {
            try {
                if (mediaPlayer != null) {
                    PlayMusicService.AUTOPLAY = false;
                    mediaPlayer.stop();
                    // release() frees the native player; nulling the field afterwards is what lets
                    // later calls take their null branch instead of touching a released object.
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } catch (Exception e) {
            }
        }

    }

    public int getCurrentPosition() {
        synchronized (context) {
            try {
                // Returns 0 both when there is no player and when the player call throws, so
                // callers cannot tell those cases from position zero.
                return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    public int getDuration() {
        synchronized (context) {
            try {
                return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    /**
     * Hands out the live player, which may be null and becomes invalid after the next creatSong or
     * stop.
     */
    public MediaPlayer getMediaPlayer() {

        synchronized (context) {

            return mediaPlayer;
        }
    }

    public void setVolume(float left, float right) {

        try {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(left, right);
            }
        } catch (Exception e) {
        }

    }

    /**
     * The listener is attached only to the current player. creatSong builds a fresh player, so the
     * listener must be set again after each creatSong.
     */
    public void setAutoComplete(MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(onCompletionListener);
        }

    }


}
