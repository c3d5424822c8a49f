package app.data;

import java.util.Date;

import app.ui.tasks.DataSource;

/**
 * One news story as the server sends it: its headline fields and, once the story is asked for,
 * its content. Rows and the story panel listen to its fields.
 */
public class NewsHeadline extends DataSource {
    public final String id;
    public String title;
    public String content;
    public String feedId;
    public String brokerCode;
    public Date date;
    public Date dateTime;

    public NewsHeadline(String id) {
        this.id = id;
    }

    public final void setDate(Date value) {
        this.date = value;
        this.dateTime = value;
    }
}
