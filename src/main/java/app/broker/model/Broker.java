package app.broker.model;

import app.ui.tasks.DataSource;

/** A broker as the login screens see it: known by its code. */
public class Broker extends DataSource {
    public final String code;

    public Broker(String code) {
        this.code = code;
    }
}
