package app.session;

/**
 * Quote (info) service settings of the session. The charge mode is an enum kept as an int counted
 * from 1: EXCEEDS_LIMIT, FREE, CHARGEABLE.
 */
public final class InfoConfig {
    public static final int EXCEEDS_LIMIT = 1;
    public static final int FREE = 2;
    public static final int CHARGEABLE = 3;

    public int chargeMode = FREE;

    public int getChargeMode() {
        return chargeMode;
    }
}
