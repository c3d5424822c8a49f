/*
 * Adapter over the stories list of the NewsView held in listener, so it shows nothing until
 * listener is set, and every read of that list locks it. getView builds or reuses a two-line row
 * (headline, then time), marks the listener's selected story and gives the row a tap handler that
 * selects its story and redraws. getGroupPosition numbers day sections by counting day changes
 * from the top, and getSectionView finds a section's date by scanning positions through
 * getGroupPosition, so both rescan the list on each call.
 */
package app.newsstory;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.listeners.ColorIds;
import app.listeners.DimenIds;
import app.news.NewsStory;
import app.ui.popover.Alignment;
import app.ui.tasks.WrappedListAdapter;
import types.FragmentState;

/**
 * Story list of the news tab: the news view's stories, newest first, one row each with the
 * headline and its time. Stories of the same day form a section, whose date is shown in the
 * table's pinned header. A tap selects the story, and the selected one is marked.
 */
public final class BankOptionsView extends BaseAdapter implements WrappedListAdapter {

    public final Activity activity;
    public final ListView listView;
    /**
     * Assigned from outside after construction; while it is null the list has no rows and taps do
     * nothing.
     */
    public NewsView listener;

    public BankOptionsView(Activity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    /**
     * Locks view.stories as getCount does; an index out of range or no listener gives null, which
     * callers show as blank text. Each element must be a NewsStory, or the cast throws
     * ClassCastException.
     */
    private NewsStory storyAt(int position) {
        NewsView view = listener;
        if (view == null) {
            return null;
        }
        synchronized (view.stories) {
            return position >= 0 && position < view.stories.size() ? (NewsStory) view.stories.get(position) : null;
        }
    }

    @Override
    public int getCount() {
        NewsView view = listener;
        if (view == null) {
            return 0;
        }
        synchronized (view.stories) {
            return view.stories.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return storyAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the row, not the story, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a LinearLayout is reused; the code below relies on child 0 being the headline and
        // child 1 the time, as added here.
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
        if (row == null) {
            row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            // Rows get the full padding at the sides and half of it, rounded down, at top and
            // bottom.
            int pad = UiUtils.dpToPx(8);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView headline = new TextView(activity);
            headline.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(DimenIds.fontsize_medium));
            row.addView(headline);
            TextView time = new TextView(activity);
            row.addView(time);
        }
        final NewsStory story = storyAt(position);
        TextView headline = (TextView) row.getChildAt(0);
        TextView time = (TextView) row.getChildAt(1);
        headline.setText(story != null && story.title != null ? story.title : "");
        time.setText(story != null ? ValueFormatter.formatDate(FormatType.NewsHeadlineDateTime, story.date) : "");
        // Selection is matched by identity, so an equal but different NewsStory object is not
        // marked.
        boolean selected = story != null && listener != null && story == listener.selectedStory;
        // A colour of 0 is fully transparent, so unselected rows show the list's own background.
        row.setBackgroundColor(selected ? UiUtils.getColor(ColorIds.BGCOLOR_PANEL_H) : 0);
        headline.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_NEWS_CONTENT));
        time.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_NEWS_SUBINFO));
        // A new handler is set on every bind, because a reused row must act on the story now shown
        // in it.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && story != null) {
                    listener.setSelectedStory(story);
                    // Rebinding all rows moves the highlight from the old selection to the new
                    // one.
                    notifyDataSetChanged();
                    // A Half cell has no story panel beside its list: the story shows in a popover.
                    if (listener.fragmentState == FragmentState.Half) {
                        listener.showPopupFragment(listener.panelWidth, 600, null, listener.storyFragment, Alignment.Center);
                    }
                }
            }
        });
        return row;
    }

    /**
     * Two null dates count as the same day, one null as a different day. Both dates are read
     * through the caller's Calendar, which this call overwrites, in its time zone; 31 Dec and 1
     * Jan of the next year differ by year.
     */
    private static boolean sameDay(Date a, Date b, Calendar calendar) {
        if (a == null || b == null) {
            return a == b;
        }
        calendar.setTime(a);
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTime(b);
        return year == calendar.get(Calendar.YEAR) && day == calendar.get(Calendar.DAY_OF_YEAR);
    }

    /** The section (day) of the story at position, counted from the newest; -1 past the end. */
    @Override
    public int getGroupPosition(int position) {
        NewsStory target = storyAt(position);
        if (target == null) {
            return -1;
        }
        // Dates Mon, Mon, Tue, Tue, Fri give sections 0, 0, 1, 1, 2; only neighbours are compared,
        // so a day that comes back after another day starts a new section.
        Calendar calendar = Calendar.getInstance();
        int group = 0;
        Date last = null;
        for (int i = 0; i <= position; i++) {
            NewsStory story = storyAt(i);
            Date date = story != null ? story.date : null;
            if (i > 0 && !sameDay(last, date, calendar)) {
                group++;
            }
            last = date;
        }
        return group;
    }

    /** Shows the date of section group in convertView, made when it is not a label. */
    @Override
    public View getSectionView(int group, View convertView, ViewGroup parent) {
        // Each step calls getGroupPosition from the top, so one label costs on the order of n²
        // reads; a section no story falls in gets an empty label.
        TextView label = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        Date date = null;
        for (int i = 0; i < getCount(); i++) {
            if (getGroupPosition(i) == group) {
                NewsStory story = storyAt(i);
                date = story != null ? story.date : null;
                break;
            }
        }
        label.setText(date != null ? ValueFormatter.formatDate(FormatType.Date, date) : "");
        return label;
    }

    /**
     * Colours are read from UiUtils at bind time, so rebinding every row is enough to apply new
     * ones.
     */
    public void applyColors() {
        notifyDataSetChanged();
    }
}
