package app.types;

/**
 * Market (board) ids of the delayed China Connect lists; value is the id that
 * ValueFormatter.getTradeMarketName reads.
 */
public enum SettingsViewModel {
    NB_DELAY(6),
    SSEA_DELAY(7),
    SZNB_DELAY(11),
    SZSEA_DELAY(12);

    public final int value;

    SettingsViewModel(int value) {
        this.value = value;
    }
}
