package app.settings;

/** Settings shared by the whole app: the folder, under the data path's Config, of the current configuration. */
public final class GlobalSettings {
    public static GlobalSettings instance;

    public String configFolder = "";

    public static synchronized GlobalSettings getInstance() {
        if (instance == null) {
            instance = new GlobalSettings();
        }
        return instance;
    }
}
