/*
 * Base for news entries: a title, an optional description, a selected flag and a region that
 * defaults to HK.
 */
package news.model;

import android.support.v4.media.e_2;

import app.types.MarketType;

public class NewsBase {

    public MarketType region = MarketType.HK;
    public String description = null;

    public boolean selected = false;
    public String title = null;

    @SuppressWarnings("all")
    public NewsBase(String title) {
        // Stores an empty title instead when the e_2.n check on the argument is true.
        this.title = e_2.n(title) ? "" : title;
    }

}
