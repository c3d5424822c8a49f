/*
 * Comparator for sorting the story keys of a headline list: each key is looked up through the
 * fragment's quote store, and the stories are compared by date or by title, with Descending
 * negating the result.
 */
package news;

import java.util.Comparator;
import java.util.Date;

import app.model.OrderField;
import app.types.SortOrder;
import app.data.NewsHeadline;

/**
 * Orders the story keys of a headline list by the date or the title of their stories; a story
 * that cannot be found sorts last.
 */
public final class SortComparator implements Comparator<Object> {
    public final NewsHeadlineFragment fragment;
    public final OrderField field;
    public final SortOrder order;

    public SortComparator(NewsHeadlineFragment fragment, OrderField field, SortOrder order) {
        this.fragment = fragment;
        this.field = field;
        this.order = order;
    }

    @Override
    public final int compare(Object key1, Object key2) {
        NewsHeadline story1 = fragment.quoteStore.getHeadline((String) key1, false);
        NewsHeadline story2 = fragment.quoteStore.getHeadline((String) key2, false);
        // This early return skips the flip at the end, so a missing story sorts after the found
        // ones in both directions, and two missing stories compare equal.
        if (story1 == null || story2 == null) {
            return story1 == story2 ? 0 : (story1 == null ? 1 : -1);
        }
        int result;
        if (field == OrderField.NewsDate) {
            Date date1 = story1.date;
            Date date2 = story2.date;
            // The early return applies to null dates too: such a story stays last in either
            // direction.
            if (date1 == null || date2 == null) {
                return date1 == date2 ? 0 : (date1 == null ? 1 : -1);
            }
            result = date1.compareTo(date2);
        } else {
            // A null title counts as the empty string, so it sorts first when ascending and last
            // when descending.
            String title1 = story1.title != null ? story1.title : "";
            String title2 = story2.title != null ? story2.title : "";
            result = title1.compareTo(title2);
        }
        // An earlier date gives a negative result, so ascending puts older stories first;
        // Descending flips the sign, so the newest story comes first.
        return order == SortOrder.Descending ? -result : result;
    }
}
