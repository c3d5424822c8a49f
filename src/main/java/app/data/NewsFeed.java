package app.data;

import java.util.ArrayList;

import app.session.LocalizedText;
import app.types.NewsCategory;
import app.ui.tasks.DataSource;
import types.NewsFilter;

/**
 * The stories of one news category or headline filter, optionally for one symbol: the ids of its
 * stories in the order the server sent them, the feed's colour and its title in each language.
 * A change of the id list is reported as Pnacs.
 */
public final class NewsFeed extends DataSource {
    public final NewsCategory category;
    public final NewsFilter filter;
    public final String code;
    /** The feed id stories name as their feedId: the category's or the filter's name. */
    public final String id;
    public String color;
    public final LocalizedText title = new LocalizedText();
    public final ArrayList storyIds = new ArrayList();
    public final ArrayList storyKeys = storyIds;

    public NewsFeed(NewsCategory category) {
        this(category, null);
    }

    public NewsFeed(NewsCategory category, String code) {
        this.category = category != null ? category : NewsCategory.None;
        this.filter = NewsFilter.None;
        this.code = code;
        this.id = this.category.name();
    }

    public NewsFeed(NewsFilter filter) {
        this(filter, null);
    }

    public NewsFeed(NewsFilter filter, String code) {
        this.category = NewsCategory.None;
        this.filter = filter != null ? filter : NewsFilter.None;
        this.code = code;
        this.id = this.filter.name();
    }

    /** Sets the ids; a reload replaces the list, a further page adds the ids it does not hold yet. */
    public final void setStories(ArrayList ids, boolean reload) {
        synchronized (storyIds) {
            if (reload) {
                storyIds.clear();
            }
            for (Object id : ids) {
                if (!storyIds.contains(id)) {
                    storyIds.add(id);
                }
            }
        }
    }
}
