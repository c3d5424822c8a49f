package app.records;

/** A stock the account may transfer, by its code. */
public final class RefreshTaskResult {
    public String code;

    public RefreshTaskResult(String code) {
        this.code = code;
    }
}
