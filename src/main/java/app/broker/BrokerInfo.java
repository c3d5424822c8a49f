/*
 * Broker record keyed by id. names maps a language to a display name, and each lookup falls back
 * to English and then to the id, so a name is null only when the id is. equals and hashCode use
 * only the id, so instances with different names or sessions still match in sets and maps.
 */
package app.broker;

import java.util.Locale;

import app.broker.model.Broker;
import app.broker.model.BrokerSession;
import app.labels.ButtonLabelData;
import app.model.info.StkInfo;

/**
 * One broker: its names, logo and web page, and the session the app holds with it. Brokers are
 * the same when their ids are.
 */
public final class BrokerInfo extends Broker {
    public final String id;
    public final StkInfo names = new StkInfo();
    public String logoName;
    public String mode;
    public String url;
    public final BrokerSession session;

    public BrokerInfo(String id) {
        super(id);
        this.id = id;
        // Each broker gets its own session, started with no login id.
        this.session = new BrokerSession(null);
    }

    /** Name in the language, else in the fallback language, else the id. */
    public final String getName(ButtonLabelData language, ButtonLabelData fallback) {
        String name = names.get(language);
        if (name == null || name.length() == 0) {
            name = names.get(fallback);
        }
        // An empty name counts as missing too: an empty entry for the language and none for the
        // fallback yields the id.
        return name == null || name.length() == 0 ? id : name;
    }

    public final String getName(ButtonLabelData language) {
        return getName(language, ButtonLabelData.English);
    }

    public final String getDisplayName(ButtonLabelData language) {
        return getName(language, ButtonLabelData.English);
    }

    public final String getNameFor(Locale locale) {
        ButtonLabelData language = ButtonLabelData.English;
        // Chinese locales pick Simplified for CN, SG or the Hans script and Traditional otherwise,
        // for example zh-TW. Any other language uses English.
        if ("zh".equals(locale.getLanguage())) {
            String country = locale.getCountry();
            boolean simplified = "CN".equals(country) || "SG".equals(country) || "Hans".equals(locale.getScript());
            language = simplified ? ButtonLabelData.SimplifiedChinese : ButtonLabelData.TraditionalChinese;
        }
        return getName(language, ButtonLabelData.English);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BrokerInfo)) {
            return false;
        }
        String otherId = ((BrokerInfo) other).id;
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public final int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
