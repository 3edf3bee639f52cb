package melmelio.volume.booster.models;

/**
 * A present-or-absent setting such as "create shortcut" or "replay myMusic": CommonUtils stores one
 * under its key to turn the setting on and removes it to turn it off. The name is kept only so the
 * stored JSON says which setting it is.
 */
public class SettingModel {
    /**
     * No getter exists; Gson reads and writes the field directly.
     */
    private String name;

    public SettingModel(String name) {
        this.name = name;
    }
}
