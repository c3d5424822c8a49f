package app.display;

import android.widget.TextView;

import app.newsstory.NewsHeadlineHolder;
import app.text.ParseUtils;

/**
 * Posted update of a news headline row: type 3 gives the row's source view the colour of the
 * headline's news feed (a colour string such as "#FFA0A0A0").
 */
public final class ColorTask implements Runnable {
    public final NewsHeadlineHolder holder;
    public final String color;
    public final int type;

    public ColorTask(NewsHeadlineHolder holder, String color, int type) {
        this.holder = holder;
        this.color = color;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 3 && holder.views.sourceView instanceof TextView) {
            ((TextView) holder.views.sourceView).setTextColor(ParseUtils.parseColor(color, 0xFFA0A0A0));
        }
    }
}
