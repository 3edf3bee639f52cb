/*
 * Runs music playback as a foreground media-browser service. A start intent supplies the track
 * queue and index, and tracks play through the shared static MediaManagerService; the equalizer,
 * bass, 3D and reverb effects are rebuilt on each new player session. Notification buttons send
 * local broadcasts, and those, media-session callbacks and audio-focus changes all go through
 * onClickNext, onClickPlay and onClickPrevious, which refresh the notification and lock-screen
 * metadata through updateNotifi. Other screens share state through static fields and EventBus
 * posts, and a background thread publishes duration and position about once a second. onCreate
 * must run before onStartCommand, since it builds the player manager and the media session.
 */
package melmelio.volume.booster.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.ResultReceiver;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;
import androidx.palette.graphics.Palette;

import melmelio.volume.booster.Menu_Activity;
import melmelio.volume.booster.R;
import melmelio.volume.booster.ui.Application;
import melmelio.volume.booster.ui.screenequalizer.Equalizer_activity;
import melmelio.volume.booster.ui.screenequalizer.LevelModel;
import melmelio.volume.booster.ui.screenplaymusic.Tracklist_Activity;
import melmelio.volume.booster.ui.screenplaymusic.model.MyMusic;
import melmelio.volume.booster.utils.CommonUtils;
import melmelio.volume.booster.utils.MediaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class PlayMusicService extends MediaBrowserServiceCompat {
    /**
     * Used as the foreground notification id and, through String.valueOf, as the channel id
     * "10000", so the builder and the channel always match.
     */
    private static final int ID_NOTIFI = 10000;
    /**
     * Read by clickNotifi: when false, tapping the notification only collapses the shade and opens
     * no screen.
     */
    public static boolean CANCLICKNOTIFI = true;
    /**
     * Only AUTOPLAY is initialised to true; COMPLETE starts false. COMPLETE is true for about one
     * second after a track ends by itself, which makes onClickNext skip its "update btn play"
     * post. AUTOPLAY lets a regained audio focus resume playback.
     */
    public static boolean COMPLETE, AUTOPLAY = true;
    /**
     * Static, so the receiver, the callbacks and other classes all drive one player; each onCreate
     * replaces it.
     */
    public static MediaManagerService mediaManagerService;
    /**
     * Index of the current track in listMyMusic, set from the start intent and moved by next,
     * previous and random selection.
     */
    public static int position;
    public MyMusic myMusic;
    /**
     * Rebuilt as a copy of Tracklist_Activity.listMyMusic on each start command, so the queue only
     * changes when the service is started again.
     */
    public ArrayList<MyMusic> listMyMusic = new ArrayList<>();
    /**
     * Set to true by the close action and back to false by every start command.
     */
    public static boolean CLOSENOTIFI;
    /**
     * These four effects are bound to the current player's audio session; each is released before
     * its replacement is created.
     */
    public Equalizer equalizerMedia;
    public Virtualizer virtualizer;
    public PresetReverb reverb;
    public BassBoost bassBoost;
    private NotificationManagerCompat mNotificationManager;
    /**
     * Holds the five band levels that attachEffects applies; equalizer screen changes are stored
     * here, so the next track keeps them.
     */
    private LevelModel equalizerSetup = new LevelModel();
    public MediaSessionCompat mediaSession;
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;
    private int resultAudioChange;

    /**
     * Dispatches on the action string; the actions match the IntentFilter built in showNotifi.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("next")) {
                onClickNext();
            } else if (intent.getAction().equals("play")) {
                onClickPlay();
            } else if (intent.getAction().equals("previous")) {
                onClickPrevious();
            } else if (intent.getAction().equals("close")) {
                // Sets the closed flag, drops foreground status and removes the notification (the
                // true argument), then tells subscribers that the notification was closed.
                CLOSENOTIFI = true;
                stopForeground(true);
                EventBus.getDefault().post(new EvenBusService("close notification", ""));
                // The system then calls onDestroy, which stops playback and the ticker, unregisters
                // this receiver, abandons focus and releases the session.
                stopSelf();
            } else if (intent.getAction().equals("notification")) {
                clickNotifi(getApplicationContext());
            } else if (intent.getAction().equals("seerBar")) {
                // The seek target travels as a string under a key equal to the action name; for
                // example an extra "15000" is parsed and passed to seekTo(15000).
                int seekPosition = Integer.parseInt(intent.getStringExtra(intent.getAction()));
                mediaManagerService.seekTo(seekPosition);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips all setup and only returns START_NOT_STICKY.
        if (intent != null) {
            // Reset first, so that a start without the "equalizer_setup" extra uses default levels
            // instead of the previous ones.
            equalizerSetup = new LevelModel();
            listMyMusic = new ArrayList<>(Tracklist_Activity.listMyMusic);

            if (intent.getExtras().getString("equalizer_setup") != null) {
                equalizerSetup = Application.getGson().fromJson(intent.getExtras().getString("equalizer_setup"), LevelModel.class);
            }
            // The extra must be an Integer; the cast unboxes it.
            position = (int) intent.getExtras().getSerializable("position myMusic");

            String clickNext = intent.getStringExtra("next");

            // With "next" or "previous", the handlers move from the given index, so position 3
            // plus "next" plays index 4, or index 0 if 3 is the last one. Otherwise the track at
            // position plays as given.
            if ("next".equals(clickNext)) {
                onClickNext();
            } else if ("previous".equals(clickNext)) {
                onClickPrevious();
            } else {
                // Order matters: creatSong makes a new player, so attachEffects must run after it
                // to bind the effects to that player's new audio session id.
                myMusic = listMyMusic.get(position);
                mediaManagerService.creatSong(myMusic);
                mediaManagerService.start();
                mediaManagerService.setAutoComplete(listener);
                attachEffects();
            }
            try {
                // A Thread can be started only once; later start commands throw
                // IllegalThreadStateException, which is caught, so each service instance keeps a
                // single ticker.
                thread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            CLOSENOTIFI = false;
            EventBus.getDefault().post(new EvenBusService("start services", ""));
            // Posts the track at the possibly updated position, so after "next" the subscribers
            // get the new track.
            EventBus.getDefault().post(listMyMusic.get(position));

            if (myMusic != null) {
                // updateNotifi calls startForeground, which puts the service in the foreground
                // with the notification.
                updateNotifi(myMusic);

            }

            // Lets the session turn a media-button intent into its transport callbacks.
            MediaButtonReceiver.handleIntent(mediaSession, intent);
        }
        // The service is not recreated after the system kills it; playback needs a new start
        // intent.
        return START_NOT_STICKY;
    }

    /**
     * Attaches the equalizer, bass, 3D and reverb to the player's current audio session with the
     * latest levels; called after every creatSong.
     */
    private void attachEffects() {
        if (mediaManagerService.getMediaPlayer() != null) {
            try {
                // The previous native effect is freed before a new one is made on the same
                // session. Priority is 0 for every effect.
                releaseEffect(equalizerMedia);
                equalizerMedia = new Equalizer(0, mediaManagerService.getMediaPlayer().getAudioSessionId());

                // Only the equalizer follows the user's on/off preference; bass, 3D and reverb are
                // always enabled.
                if (Application.getSharedPreferences().getBoolean("equalizer_turn", false)) {
                    equalizerMedia.setEnabled(true);
                } else {
                    equalizerMedia.setEnabled(false);
                }
                // Bands 0 to 4 take band1 to band5, which assumes the device equalizer has at
                // least five bands.
                equalizerMedia.setBandLevel((short) 0, equalizerSetup.getBand1());
                equalizerMedia.setBandLevel((short) 1, equalizerSetup.getBand2());
                equalizerMedia.setBandLevel((short) 2, equalizerSetup.getBand3());
                equalizerMedia.setBandLevel((short) 3, equalizerSetup.getBand4());
                equalizerMedia.setBandLevel((short) 4, equalizerSetup.getBand5());

                releaseEffect(bassBoost);
                bassBoost = new BassBoost(0, mediaManagerService.getMediaPlayer().getAudioSessionId());
                bassBoost.setEnabled(true);
                // Stored ints are cast to short; Android's BassBoost and Virtualizer strengths
                // range from 0 to 1000, and preset 0 is PresetReverb.PRESET_NONE.
                bassBoost.setStrength((short) Application.getSharedPreferences().getInt("bass_boost", 0));

                releaseEffect(virtualizer);
                virtualizer = new Virtualizer(0, mediaManagerService.getMediaPlayer().getAudioSessionId());
                virtualizer.setEnabled(true);
                virtualizer.setStrength((short) Application.getSharedPreferences().getInt("virtualizer", 0));

                releaseEffect(reverb);
                reverb = new PresetReverb(0, mediaManagerService.getMediaPlayer().getAudioSessionId());
                reverb.setEnabled(true);
                reverb.setPreset((short) Application.getSharedPreferences().getInt("reverb", 0));


            } catch (Exception e) {
                // A failure stops the sequence, so effects after the failing step keep their old
                // instances.
                e.printStackTrace();
            }
        }
    }

    /**
     * Frees the effect that a new one replaces; null before the first.
     */
    private static void releaseEffect(AudioEffect effect) {
        if (effect != null) {
            effect.release();
        }
    }

    private void createNotificationChannel() {
        // Notification channels exist only from Android O. Creating a channel that already exists
        // changes nothing, so repeated calls are harmless. Low importance posts without sound.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(String.valueOf(ID_NOTIFI), getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Called from onCreate, before each resume in onClickPlay, and on every next and replay. It
     * tears down the old session and focus, builds a new session with the same callback, then
     * requests focus again.
     */
    public void initMediaCompat() {
        if (mediaSession != null) {
            // Focus is abandoned with the old listener before that field is reassigned further
            // down; after that the old listener could no longer be reached to abandon it.
            mediaSession.release();
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
        // RemoteBroadcastReceiver is named as the session's media-button receiver component.
        mediaSession = new MediaSessionCompat(this, "PlayerService",
                new ComponentName(getPackageName(), RemoteBroadcastReceiver.class.getName()), null);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        mediaSession.setCallback(mMediaSessionCallBack);

        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_PAUSED, 0, 0)
                .setActions(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                        PlaybackStateCompat.ACTION_PLAY_PAUSE)
                .build());
        if (mediaSession.getController().getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING) {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_PAUSED, 0, 0)
                    .setActions(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                            PlaybackStateCompat.ACTION_PLAY_PAUSE)
                    .build());
        } else {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_PLAYING, 0, 1)
                    .setActions(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                            PlaybackStateCompat.ACTION_PLAY_PAUSE)
                    .build());
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Focus gain resumes only if AUTOPLAY is set and the player is paused, then restores full
        // volume. Loss and transient loss pause through the onClickPlay toggle, but only while
        // playing, and set AUTOPLAY so that a later gain resumes. Ducking drops the volume to 30%.
        onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {

                    case AudioManager.AUDIOFOCUS_GAIN:
                        // resume playback
                        if (mediaManagerService != null) {
                            if (AUTOPLAY && !mediaManagerService.isPlay()) {
                                // The start branch of onClickPlay runs initMediaCompat, so
                                // resuming here also replaces this listener and requests focus
                                // again.
                                onClickPlay();
                            }
                            mediaManagerService.setVolume(1.0f, 1.0f);
                        }
                        break;

                    case AudioManager.AUDIOFOCUS_LOSS:
                        // Lost focus: pause playback
                        if (mediaManagerService.isPlay()) {
                            onClickPlay();
                            AUTOPLAY = true;
                        }
                        break;


                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        // Lost focus for a short time: pause playback
                        if (mediaManagerService.isPlay()) {
                            onClickPlay();
                            AUTOPLAY = true;
                        }
                        break;

                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        // Lost focus for a short time, but it's ok to keep playing
                        // at an attenuated level
                        if (mediaManagerService != null) {
                            mediaManagerService.setVolume(0.3f, 0.3f);
                        }
                        break;
                }
            }
        };
        // Requests permanent focus on the music stream with the new listener.
        resultAudioChange = audioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Receives transport controls from headset buttons, the lock screen and media controllers, and
     * maps them onto the same handlers as the notification buttons.
     */
    private MediaSessionCompat.Callback mMediaSessionCallBack = new MediaSessionCompat.Callback() {

        @Override
        public void onPlay() {
            super.onPlay();
            // Focus is requested on each play. When it is refused, nothing changes.
            if (successfullyRetrievedAudioFocus()) {
                mediaSession.setActive(true);
                setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
                // onClickPlay toggles, so the player starts only if it was paused and pauses if it
                // was already playing.
                onClickPlay();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED);
            // Also a toggle: the player pauses only if it is playing. The session state is set to
            // paused whichever way it goes.
            onClickPlay();
        }

        @Override
        public void onSkipToNext() {
            super.onSkipToNext();
            mediaSession.setActive(true);
            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            onClickNext();
        }

        @Override
        public void onSkipToPrevious() {
            super.onSkipToPrevious();
            mediaSession.setActive(true);
            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            onClickPrevious();
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            // These remaining overrides only run the base behaviour.
            super.onPlayFromMediaId(mediaId, extras);

        }

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            super.onCommand(command, extras, cb);
        }

        @Override
        public void onSeekTo(long pos) {
            super.onSeekTo(pos);
        }
    };


    /**
     * Publishes the track's artist, album, title and duration as session metadata for the lock
     * screen and controllers. Embedded album art from the file is added as a bitmap when present.
     */
    public void setLockScreen(MyMusic song) {
        // Lock screen metadata
        byte[] albumArt = MediaUtils.getAlbumart(song.getData(), getApplicationContext());

        if (albumArt != null) {
            BitmapFactory.Options bfo = new BitmapFactory.Options();
            bfo.inPurgeable = true;
            BitmapFactory.decodeByteArray(albumArt, 0,
                    albumArt.length, bfo);
            mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.getArtist())
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, song.getAlbum())
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.getTitle())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, song.getDuration())
                    .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                            BitmapFactory.decodeByteArray(albumArt, 0,
                                    albumArt.length, bfo))
                    .build()
            );


        } else {
            mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.getArtist())
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, song.getAlbum())
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.getTitle())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, song.getDuration())
                    .build());
        }
        // Activates the session, so the system routes media buttons and shows controls for it.
        mediaSession.setActive(true);
    }

    /**
     * The advertised actions depend on the state: playing offers PAUSE, any other state offers
     * PLAY, and both offer play/pause and skipping. The position is reported as unknown, with
     * speed 0.
     */
    public void setMediaPlaybackState(int state) {
        PlaybackStateCompat.Builder playbackstateBuilder = new PlaybackStateCompat.Builder();
        if (state == PlaybackStateCompat.STATE_PLAYING) {// playing code
            playbackstateBuilder.setActions(
                    PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_PAUSE
            );
        } else {
            playbackstateBuilder.setActions(
                    PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_PLAY
            );
        }
        playbackstateBuilder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0);
        mediaSession.setPlaybackState(playbackstateBuilder.build());
    }

    /**
     * Uses the listener currently held in the field; returns true only when the request is
     * granted.
     */
    public boolean successfullyRetrievedAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        int result = audioManager.requestAudioFocus(onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }


    @Override
    public BrowserRoot onGetRoot(String clientpackageName, int clientUid, Bundle bundle) {
        // Only this app's own package gets a root, whose id is the app name; any other client gets
        // null, which refuses the connection.
        if (TextUtils.equals(clientpackageName, getPackageName())) {
            return new BrowserRoot(getString(R.string.app_name), null);
        }
        return null;
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Sends a null result, so there are never browsable children.
        result.sendResult(null);
    }

    @Override
    public void onDestroy() {
        // Order: stop the player, stop the ticker, detach the equalizer screen's callback from
        // this instance, then free the four effects.
        mediaManagerService.stop();
        thread.interrupt();
        Equalizer_activity.setOnChangeEqualizer(null);
        releaseEffect(equalizerMedia);
        releaseEffect(bassBoost);
        releaseEffect(virtualizer);
        releaseEffect(reverb);
        try {
            // The receiver is registered only once showNotifi has run, so a failed unregister is
            // ignored.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {

        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(onAudioFocusChangeListener);
        mediaSession.release();
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initMediaCompat();// khoi tao media session
        mediaManagerService = new MediaManagerService(getApplicationContext());
        // The equalizer screen pushes changes here. Band changes are saved to equalizerSetup for
        // later tracks; each change rebuilds only its own effect on the current session, and only
        // while a player exists.
        Equalizer_activity.setOnChangeEqualizer(new Equalizer_activity.OnChangeEqualizer() {
            @Override
            public void changeEqualizer(short band1, short band2, short band3, short band4, short band5) {
                try {
                    equalizerSetup.setBand(0, band1);
                    equalizerSetup.setBand(1, band2);
                    equalizerSetup.setBand(2, band3);
                    equalizerSetup.setBand(3, band4);
                    equalizerSetup.setBand(4, band5);
                    // The equalizer is recreated rather than adjusted, and its enabled state is
                    // read again from the "equalizer_turn" preference.
                    if (mediaManagerService.getMediaPlayer() != null) {

                        releaseEffect(equalizerMedia);
                        equalizerMedia = new Equalizer(0, mediaManagerService.getMediaPlayer().getAudioSessionId());


                        if (Application.getSharedPreferences().getBoolean("equalizer_turn", false)) {
                            equalizerMedia.setEnabled(true);
                        } else {
                            equalizerMedia.setEnabled(false);
                        }


                        equalizerMedia.setBandLevel((short) 0, band1);
                        equalizerMedia.setBandLevel((short) 1, band2);
                        equalizerMedia.setBandLevel((short) 2, band3);
                        equalizerMedia.setBandLevel((short) 3, band4);
                        equalizerMedia.setBandLevel((short) 4, band5);
                    }

                } catch (Exception e) {
                }

            }

            @Override
            public void changeBass(int bass) {
                Log.e("Bass", bass + "");
                if (mediaManagerService.getMediaPlayer() != null) {
                    releaseEffect(bassBoost);
                    bassBoost = new BassBoost(0, mediaManagerService.getMediaPlayer().getAudioSessionId());
                    bassBoost.setEnabled(true);
                    bassBoost.setStrength((short) bass);
                }
            }

            @Override
            public void changeVirtualizer(int virtualizer) {

                Log.e("Virtualizer", virtualizer + "");
                if (mediaManagerService.getMediaPlayer() != null) {
                    releaseEffect(PlayMusicService.this.virtualizer);
                    PlayMusicService.this.virtualizer = new Virtualizer(0, mediaManagerService.getMediaPlayer().getAudioSessionId());
                    PlayMusicService.this.virtualizer.setEnabled(true);
                    PlayMusicService.this.virtualizer.setStrength((short) virtualizer);
                }
            }


            @Override
            public void changeReverb(short preset) {

                if (mediaManagerService.getMediaPlayer() != null) {
                    try {
                        releaseEffect(reverb);
                        reverb = new PresetReverb(0, mediaManagerService.getMediaPlayer().getAudioSessionId());
                        reverb.setEnabled(true);
                        reverb.setPreset(preset);
                    } catch (Exception e) {
                    }
                }
            }
        });
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        wakeLock.setReferenceCounted(false);
        mNotificationManager = NotificationManagerCompat.from(this);
        createNotificationChannel();
    }

    /**
     * Runs on the thread that builds the service, so the posts come from there. The EvenBusService
     * event carries the duration first and the current position second, both as decimal strings.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EventBus.getDefault().post(new EvenBusService(mediaManagerService.getDuration() + "", mediaManagerService.getCurrentPosition() + ""));
        }
    };
    /**
     * Wakes about once a second and sends an empty tick; the handler ignores the message payload.
     */
    Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (true) {
                try {
                    // Ticks about once per second until onDestroy interrupts the thread.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                Message msg = new Message();
                msg.obj = "update sb";
                handler.sendMessage(msg);
            }
        }

    });


    /**
     * Besides building the notification, this re-registers broadcastReceiver on every call. All
     * buttons share request code 157 but carry different actions, and Intent.filterEquals compares
     * actions, so the five PendingIntents stay separate.
     */
    public Notification showNotifi(MyMusic song) {
        // pending khi người dùng click vào các button ngoài notification
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 157, new Intent("next"), 0);
        PendingIntent prePendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 157, new Intent("previous"), 0);
        PendingIntent playPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 157, new Intent("play"), 0);
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 157, new Intent("close"), 0);
        PendingIntent clickPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 157, new Intent("notification"), 0);
        //action cho broadcast
        IntentFilter filter = new IntentFilter();
        filter.addAction("next");
        filter.addAction("previous");
        filter.addAction("play");
        filter.addAction("close");
        filter.addAction("notification");
        // No notification button sends "seerBar"; it arrives only as a broadcast carrying that
        // action and the position extra.
        filter.addAction("seerBar");
        Bitmap largeIcon = CommonUtils.getBitMapUri(getApplicationContext(), song.getUriImage());
        if (largeIcon == null) {
            largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        }
        // The icon reflects the player state when the notification is built, so each play or pause
        // must rebuild it; onClickPlay does this through updateNotifi.
        int playPauseIcon = mediaManagerService.isPlay() ? R.drawable.ic_pause_noti : R.drawable.ic_play_noti;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, String.valueOf(ID_NOTIFI))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(largeIcon)
                .setContentIntent(clickPendingIntent)
                .setContentTitle(song.getTitle())
                .setContentText(song.getArtist())
                .addAction(R.drawable.ic_prev_noti, "", prePendingIntent)
                .addAction(playPauseIcon, "", playPendingIntent)
                .addAction(R.drawable.ic_next_noti, "", nextPendingIntent)
                .addAction(R.drawable.iv_close_noti, "", closePendingIntent);

        if (CommonUtils.isJellyBeanMR1()) {
            builder.setShowWhen(false);
        }

        if (CommonUtils.isLollipop()) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            // The compact view shows all four actions in the order they were added: previous,
            // play/pause, next, close.
            builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(mediaSession.getSessionToken())
                    .setShowActionsInCompactView(0, 1, 2, 3));
        }
        // largeIcon is never null here since it falls back to the launcher icon, so only the
        // platform check decides whether the color is applied.
        if (largeIcon != null && CommonUtils.isLollipop()) {
            Palette palette = Palette.from(largeIcon).generate();
            // The fallback colour is used when the palette finds no vibrant swatch.
            int vibrantColor = palette.getVibrantColor(Color.parseColor("#403f4d"));
            builder.setColor(vibrantColor);
        }

        if (CommonUtils.isOreo()) {
            builder.setColorized(true);
        }

        try {
            // Unregistering first keeps a single registration when the notification is refreshed
            // many times.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {

        }

        ContextCompat.registerReceiver(this, broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        return builder.build();
    }

    /**
     * Opens the main screen with the current track as an extra. FLAG_ACTIVITY_NEW_TASK is needed
     * because the start comes from a service.
     */
    public void clickNotifi(Context context) {
        if (CANCLICKNOTIFI) {
            Intent intent = new Intent(context, Menu_Activity.class);
            intent.putExtra("open app from notification", myMusic);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // ACTION_CLOSE_SYSTEM_DIALOGS collapses the notification shade, so the tap also dismisses
        // it.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void updateNotifi(MyMusic song) {
        // startForeground with the same id replaces the notification that is already showing.
        startForeground(ID_NOTIFI, showNotifi(song));
        setLockScreen(song);
        if (mediaManagerService != null) {
            if (mediaManagerService.isPlay()) {
                EventBus.getDefault().post(new EvenBusService("play myMusic", ""));
            } else {
                EventBus.getDefault().post(new EvenBusService("pause myMusic", ""));
            }
        }
        EventBus.getDefault().post(song);
    }


    /**
     * With no "replay myMusic" setting, the queue advances, and COMPLETE is set for about 1000 ms
     * so onClickNext skips its button update. With the setting, the same index is rebuilt and
     * restarted, with effects, completion listener, session and notification.
     */
    MediaPlayer.OnCompletionListener listener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (CommonUtils.getSetting(getApplicationContext(), "replay myMusic") == null) {
                COMPLETE = true;
                onClickNext();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        COMPLETE = false;
                    }
                }, 1000);
            } else {
                myMusic = listMyMusic.get(position);
                if (myMusic != null) {
                    mediaManagerService.creatSong(myMusic);
                    attachEffects();
                    mediaManagerService.start();
                    // The listener is attached again, because creatSong replaces the player.
                    mediaManagerService.setAutoComplete(PlayMusicService.this.listener);
                    initMediaCompat();// khoi tao media session
                    updateNotifi(myMusic);
                }
            }

        }
    };

    public void onClickNext() {
        // Random mode redraws until the index differs from the current one. With a single track,
        // the first draw of 0 ends the loop.
        if (CommonUtils.getSetting(this, "save random myMusic") != null) {
            Random random = new Random();
            int i = 0;
            do {
                i = random.nextInt(listMyMusic.size());
            } while (i == position && listMyMusic.size() > 1);
            position = i;

        } else {
            // Sequential mode wraps around: with 5 tracks, position 4 goes to 0.
            if (position == listMyMusic.size() - 1) {
                position = 0;
            } else {
                ++position; // bài hát tiếp theo
            }
        }

        // Tells the UI to switch the button only when a user skip happens while paused, because
        // the new track will start playing.
        if (mediaManagerService != null && !mediaManagerService.isPlay() && !COMPLETE) {
            EventBus.getDefault().post(new EvenBusService("update btn play", ""));
        }

        myMusic = listMyMusic.get(position);
        if (myMusic != null) {
            PlayMusicService.mediaManagerService.creatSong(myMusic);
            // Effects are attached before start here, but still after creatSong, so they bind to
            // the new session.
            attachEffects();
            PlayMusicService.mediaManagerService.start();
            PlayMusicService.mediaManagerService.setAutoComplete(listener);
            initMediaCompat();// khoi tao media session

            updateNotifi(myMusic);
        }
    }

    /**
     * Toggles play and pause. Pausing keeps the session; starting rebuilds the session and focus
     * and re-attaches the completion listener. Either way the UI is told, and the notification is
     * rebuilt when a track is known.
     */
    public void onClickPlay() {
        if (mediaManagerService != null) {
            if (mediaManagerService.isPlay()) {
                mediaManagerService.pause();
            } else {
                initMediaCompat();// khoi tao media session
                mediaManagerService.start();
                PlayMusicService.mediaManagerService.setAutoComplete(listener);
            }
            EventBus.getDefault().post(new EvenBusService("update btn play", ""));
            if (myMusic != null) {
                updateNotifi(myMusic);
            }
        }
    }

    public void onClickPrevious() {
        // Wraps around: with 5 tracks, position 0 goes to 4. Unlike onClickNext, random mode is
        // not consulted and the session is not rebuilt.
        if (position == 0) {
            position = listMyMusic.size() - 1;
        } else {
            --position; // bài hát trước đó
        }
        if (PlayMusicService.mediaManagerService != null && !PlayMusicService.mediaManagerService.isPlay()) {
            EventBus.getDefault().post(new EvenBusService("update btn play", ""));
        }
        myMusic = listMyMusic.get(position);
        if (myMusic != null) {
            PlayMusicService.mediaManagerService.creatSong(myMusic);
            attachEffects();
            PlayMusicService.mediaManagerService.start();
            PlayMusicService.mediaManagerService.setAutoComplete(listener);
            updateNotifi(myMusic);

        }
    }
}
