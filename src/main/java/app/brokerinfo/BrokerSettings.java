package app.brokerinfo;

import java.util.HashMap;

/** A text setting kept per broker, such as the address of a broker's terms page, by broker code. */
public final class BrokerSettings {
    public final HashMap<String, String> values = new HashMap<String, String>();

    public void setValue(String brokerCode, String value) {
        synchronized (values) {
            values.put(brokerCode, value);
        }
    }

    /** The value for the broker code, or null when none is kept. */
    public String getValue(String brokerCode) {
        synchronized (values) {
            return brokerCode == null ? null : values.get(brokerCode);
        }
    }
}
