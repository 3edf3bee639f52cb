package melmelio.volume.booster.ui.screenplaymusic.model;

import java.io.Serializable;

/**
 * One song read from MediaStore. Serializable so it can travel in intent extras between the track
 * list, the player screen and the service.
 */
public class MyMusic implements Serializable {
    /**
     * A boxed Long, so getIndexSong compares ids with equals; == would compare references.
     */
    private Long id;
    private String title;
    private String artist;
    private String album;
    private String data;
    private String uriImage;
    private long duration;
    /**
     * Seconds, unlike duration, which is in milliseconds; multiply by 1000 before using it as a
     * time in milliseconds.
     */
    private long dateAdd;

    /**
     * @param data     the file path of the song
     * @param uriImage the album-art uri, as a string
     * @param duration the length in milliseconds
     * @param dateAdd  MediaStore's DATE_ADDED, in seconds
     */
    public MyMusic(Long id, String title, String artist, String album, String data, String uriImage,
                   long duration, long dateAdd) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.data = data;
        this.uriImage = uriImage;
        this.duration = duration;
        this.dateAdd = dateAdd;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The artist.
     */
    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    /**
     * The file path of the song.
     */
    public String getData() {
        return data;
    }

    /**
     * The album-art uri, as a string.
     */
    public String getUriImage() {
        return uriImage;
    }

    /**
     * The length in milliseconds.
     */
    public long getDuration() {
        return duration;
    }

    public long getDateAdd() {
        return dateAdd;
    }
}
