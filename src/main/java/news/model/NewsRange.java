/*
 * A news entry covering a date range, with a label and a count, built with a null title through
 * NewsBase.
 */
package news.model;

import android.support.v4.media.f_2;

import java.util.Date;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class NewsRange extends NewsBase {
    public String label = "";
    public Date startDate = f_2.a();
    public Date endDate = f_2.a();
    public int count = 0;

    public NewsRange() {
        super(null);
    }

}
