package types;

/** Part of the app that sends a request, by the code the servers know it under. */
public enum DataSource {
    DataMgr("DataMgr");

    public final String code;

    DataSource(String code) {
        this.code = code;
    }
}
