package app.core;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.data.NewsFeed;
import app.data.NewsHeadline;
import app.news.NewsStory;
import app.requests.StoryRequest;
import app.socket.WireMessage;
import app.types.ColumnKey;
import app.types.NewsCategory;
import model.LimitInfo;
import params.NewsRequestParams;
import types.NewsFilter;

import app.quote.Quote;
import items.NewsItem;
import app.ui.tasks.DataSource;

/**
 * The app's cache of quotes, keyed by symbol, and of the latest stock search: its words, its
 * results and the total the server reported.
 */
public class PrefHelper extends DataSource {
    public static PrefHelper instance;

    public final HashMap itemMap = new HashMap();
    public final HashMap newsItems = new HashMap();
    public final HashMap newsStories = new HashMap();
    public final HashMap newsFeeds = new HashMap();
    public final HashMap securityInfos = new HashMap();
    public final ArrayList searchResults = new ArrayList();
    public String searchWords = "";
    public int searchTotal = 0;
    /** The remember-password switch of the user settings. */
    public boolean toggled;

    public static synchronized PrefHelper getInstance() {
        if (instance == null) {
            instance = new PrefHelper();
        }
        return instance;
    }

    /** The cached quote of symbol; with create set, a new quote is cached when there is none. */
    public final Quote getQuote(String symbol, boolean create) {
        if (symbol == null) {
            return null;
        }
        synchronized (this.itemMap) {
            Quote quote = (Quote) this.itemMap.get(symbol);
            if (quote == null && create) {
                quote = new Quote(symbol);
                this.itemMap.put(symbol, quote);
            }
            return quote;
        }
    }

    public final Quote lookup(String symbol, boolean create) {
        return getQuote(symbol, create);
    }

    /** The instrument list entry of symbol (stocks first, then futures), or null. */
    public final app.stock.StockItem getStockItem(String symbol) {
        return app.session.Account.getInstance().getStock(symbol);
    }

    /** A snapshot of the cached quote of symbol; with create set, a quote is cached when there is none. */
    public final app.quotes.QuoteSnapshot find(String symbol, boolean create) {
        Quote quote = getQuote(symbol, create);
        return quote != null ? new app.quotes.QuoteSnapshot(quote) : null;
    }

    /** The cached news item of id; with create set, a new item is cached when there is none. */
    /** The cached trading info (such as whether rights subscription is allowed) of a stock code; with create set, new info is cached when there is none. */
    public final app.data.ContactInfo getInfo(String code, boolean create) {
        if (android.support.v4.media.e_2.n(code)) {
            return null;
        }
        synchronized (this.securityInfos) {
            app.data.ContactInfo info = (app.data.ContactInfo) this.securityInfos.get(code);
            if (info == null && create) {
                info = new app.data.ContactInfo(code);
                this.securityInfos.put(code, info);
            }
            return info;
        }
    }

    public final NewsItem getNewsItem(String id, boolean create) {
        if (id == null) {
            return null;
        }
        synchronized (this.newsItems) {
            NewsItem item = (NewsItem) this.newsItems.get(id);
            if (item == null && create) {
                item = new NewsItem(id);
                this.newsItems.put(id, item);
            }
            return item;
        }
    }
    /** The cached story of id; with create set, a new story is cached when there is none. */
    public final NewsStory getStory(String id, boolean create) {
        if (id == null) {
            return null;
        }
        synchronized (this.newsStories) {
            NewsStory story = (NewsStory) this.newsStories.get(id);
            if (story == null && create) {
                story = new NewsStory(id);
                this.newsStories.put(id, story);
            }
            return story;
        }
    }

    /** The cached headline of key; headlines and stories are one cache. */
    public final NewsHeadline getHeadline(String key, boolean create) {
        return getStory(key, create);
    }

    /** The feed of a category for a symbol (null for all symbols), made on first use; null for None. */
    public final NewsFeed getNewsFeed(NewsCategory category, String code) {
        if (category == null || category == NewsCategory.None) {
            return null;
        }
        String key = "C\t" + category.name() + "\t" + (code != null ? code : "");
        synchronized (this.newsFeeds) {
            NewsFeed feed = (NewsFeed) this.newsFeeds.get(key);
            if (feed == null) {
                feed = new NewsFeed(category, code);
                this.newsFeeds.put(key, feed);
            }
            return feed;
        }
    }

    /** The feed of a headline filter for a symbol (null for all symbols), made on first use; null for None. */
    public final NewsFeed getNewsFeed(NewsFilter filter, String code) {
        if (filter == null || filter == NewsFilter.None) {
            return null;
        }
        String key = "F\t" + filter.name() + "\t" + (code != null ? code : "");
        synchronized (this.newsFeeds) {
            NewsFeed feed = (NewsFeed) this.newsFeeds.get(key);
            if (feed == null) {
                feed = new NewsFeed(filter, code);
                this.newsFeeds.put(key, feed);
            }
            return feed;
        }
    }

    /** A feed made so far whose id is feedId, the symbol-independent one first; null when none. */
    public final NewsFeed findNewsFeed(String feedId) {
        if (feedId == null) {
            return null;
        }
        NewsFeed found = null;
        synchronized (this.newsFeeds) {
            for (Object value : this.newsFeeds.values()) {
                NewsFeed feed = (NewsFeed) value;
                if (feedId.equals(feed.id) && (found == null || feed.code == null)) {
                    found = feed;
                }
            }
        }
        return found;
    }

    /**
     * Applies the reply of a news request to the cache. A NEWS reply (type 8 params) gives the
     * feed's colour and title and rows of id, date (ms), title, src (feed id) and broker; their
     * stories and news items are filled and the feed's id list is set. A STORY reply (type 9 params,
     * a StoryRequest or a LimitInfo) gives the id and content of one story.
     */
    public final void applyNewsReply(Object params, WireMessage reply) {
        if (reply == null || !reply.isOk()) {
            return;
        }
        if ((params instanceof StoryRequest && ((StoryRequest) params).requestType == 9)
                || (params instanceof LimitInfo && ((LimitInfo) params).requestType == 9)) {
            applyStory(reply);
            return;
        }
        NewsFeed feed = null;
        boolean reload = false;
        if (params instanceof LimitInfo && ((LimitInfo) params).requestType == 8) {
            LimitInfo info = (LimitInfo) params;
            feed = getNewsFeed(info.category, info.codes.size() > 0 ? (String) info.codes.get(0) : null);
            reload = info.reload;
        } else if (params instanceof NewsRequestParams && ((NewsRequestParams) params).requestType == 8) {
            NewsRequestParams info = (NewsRequestParams) params;
            feed = getNewsFeed(info.filter, info.code);
            reload = info.refresh;
        }
        if (feed == null) {
            return;
        }
        if (reply.get("color") != null) {
            feed.color = reply.get("color");
        }
        if (reply.get("title") != null) {
            feed.title.setText(app.labels.ButtonLabelData.English, reply.get("title"));
        }
        ArrayList ids = new ArrayList();
        for (int row = 0; row < reply.rowCount(); row++) {
            String id = reply.get("id", row);
            if (id == null || id.length() == 0) {
                continue;
            }
            Date date = null;
            try {
                date = new Date(Long.parseLong(reply.get("date", row)));
            } catch (NumberFormatException e) {
                date = null;
            }
            NewsStory story = getStory(id, true);
            story.title = reply.get("title", row);
            story.feedId = reply.get("src", row);
            story.brokerCode = reply.get("broker", row);
            story.setDate(date);
            items.NewsItem item = getNewsItem(id, true);
            item.headline = story.title;
            item.date = date;
            item.sourceCode = story.feedId;
            ids.add(id);
            story.notifyChanged(ColumnKey.Headline);
            story.notifyChanged(ColumnKey.NewsDate);
            story.notifyChanged(ColumnKey.SourceCode);
            story.notifyChanged(ColumnKey.Category);
        }
        feed.setStories(ids, reload);
        feed.notifyChanged(ColumnKey.Pnacs);
    }

    /**
     * Applies the reply of a stock search (SEARCH): its keyword, its total and the stocks of its
     * page, which follow those of the pages before it (page 1 starts the list again).
     */
    public final void applySearchReply(WireMessage reply) {
        if (reply == null || !reply.isOk()) {
            return;
        }
        int page = (int) reply.getLong("page");
        synchronized (this.searchResults) {
            if (page <= 1) {
                this.searchResults.clear();
            }
            for (int row = 0; row < reply.rowCount(); row++) {
                app.stock.StockItem item = new app.stock.StockItem(reply.get("code", row));
                for (app.labels.ButtonLabelData language : app.labels.ButtonLabelData.values()) {
                    item.names.set(language, reply.get("name", row));
                    item.fullName.set(language, reply.get("name", row));
                }
                item.page = page;
                this.searchResults.remove(item);
                this.searchResults.add(item);
            }
        }
        this.searchWords = reply.get("q");
        this.searchTotal = (int) reply.getLong("total");
        notifyChanged(app.model.OrderField.StockSearchWords);
        notifyChanged(app.model.OrderField.StockSearchTotal);
        notifyChanged(app.model.OrderField.StockSearchResults);
    }

    private void applyStory(WireMessage reply) {
        String id = reply.get("id");
        String content = reply.get("content");
        NewsStory story = getStory(id, false);
        if (story != null) {
            story.content = content;
            story.notifyChanged(ColumnKey.StoryContent);
        }
        items.NewsItem item = getNewsItem(id, false);
        if (item != null) {
            item.storyContent = content;
            item.storyLoaded = true;
            item.notifyChanged(ColumnKey.StoryContent);
        }
    }

    /** Fundamentals data, keyed "symbol|section|group". */
    public final HashMap<String, o1.StatementData> statements = new HashMap<>();

    /** The stored group of a symbol's fundamentals section; an empty one when none is stored. */
    public final o1.StatementData load(String symbol, x1.StatementType type, String group) {
        synchronized (this.statements) {
            o1.StatementData data = this.statements.get(symbol + "|" + type + "|" + group);
            return data != null ? data : new o1.StatementData();
        }
    }

    public final void store(String symbol, x1.StatementType type, String group, o1.StatementData data) {
        synchronized (this.statements) {
            this.statements.put(symbol + "|" + type + "|" + group, data);
        }
    }
}
