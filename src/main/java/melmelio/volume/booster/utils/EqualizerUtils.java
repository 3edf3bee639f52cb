package melmelio.volume.booster.utils;

import java.util.ArrayList;

/**
 * One equalizer preset: its display name and its five band levels in millibels, first band
 * first. getPresets() lists the presets the preset pickers offer.
 */
public class EqualizerUtils {
    private String name;
    private short[] levels;

    public EqualizerUtils(String name, int band1, int band2, int band3, int band4, int band5) {
        this.name = name;
        // The casts keep the low 16 bits; every preset level here lies between -200 and 900, well
        // within short range.
        this.levels = new short[]{(short) band1, (short) band2, (short) band3, (short) band4, (short) band5};
    }

    /**
     * EqualizerControlAdapter picks the preset's icon by this exact name.
     */
    public String getName() {
        return name;
    }

    public short[] getLevels() {
        // A copy, so a caller writing into the array cannot change the preset.
        return levels.clone();
    }

    /**
     * A new list on every call, since DialogTipEqualizer keeps the list it is given rather than a
     * copy. The order is the order in which the pickers show the presets.
     */
    public static ArrayList<EqualizerUtils> getPresets() {
        ArrayList<EqualizerUtils> presets = new ArrayList<>();
        // Levels are millibels: 300 shows as "3 dB" on the equalizer page.
        presets.add(new EqualizerUtils("Normal", 300, 0, 0, 0, 300));
        presets.add(new EqualizerUtils("Classical", 500, 300, -200, 400, 400));
        presets.add(new EqualizerUtils("Dance", 600, 0, 200, 400, 100));
        presets.add(new EqualizerUtils("Flat", 0, 0, 0, 0, 0));
        presets.add(new EqualizerUtils("Folk", 300, 0, 0, 200, -100));
        presets.add(new EqualizerUtils("Heavy Metal", 400, 100, 900, 300, 0));
        presets.add(new EqualizerUtils("Hip Hop", 500, 300, 0, 100, 300));
        presets.add(new EqualizerUtils("Jazz", 400, 200, -200, 200, 500));
        presets.add(new EqualizerUtils("Pop", -100, 200, 500, 100, -200));
        presets.add(new EqualizerUtils("Rock", 500, 300, -100, 300, 500));
        return presets;
    }
}
