package model;

import app.enums.LinkIcon;
import app.ui.tasks.DataSource;

/**
 * One warrant or CBBC link of a quote, at position index of the quote's link list: the linked
 * code, its strike value, option type (an enum constant kept as an int, see c2_2: 1 none,
 * 2 call, 3 put), and the icon its button shows.
 */
public final class WntEntry extends DataSource {
    public final String code;
    public final int index;
    public String value;
    public int optionType = 1;
    public boolean active;
    public LinkIcon icon = LinkIcon.None;
    public boolean showIcon;

    public WntEntry(String code, int index) {
        this.code = code;
        this.index = index;
    }
}
