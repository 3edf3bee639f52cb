package melmelio.volume.booster.ui.screenequalizer;

/**
 * The five equalizer band levels in millibels, first band first; all 0 until changed. Saved as
 * JSON under MusicActivity.EQUALIZER_CUSTOM and handed to the player service.
 */
public class LevelModel {
    /**
     * Gson writes this field by its name, so the saved JSON holds a "bands" array; renaming it
     * stops saved levels from loading.
     */
    private short[] bands = new short[5];

    public short getBand1() {
        return bands[0];
    }

    public short getBand2() {
        return bands[1];
    }

    public short getBand3() {
        return bands[2];
    }

    public short getBand4() {
        return bands[3];
    }

    public short getBand5() {
        return bands[4];
    }

    /**
     * One band's level; index 0 is the first band.
     */
    public short getBand(int index) {
        return bands[index];
    }

    /**
     * Sets one band; index 0 is the first band.
     */
    public void setBand(int index, short level) {
        // An index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        bands[index] = level;
    }
}
