package status;

import app.derivatives.ViewRefs;

/**
 * A list screen that shows either its headers and buttons or, when it has nothing to list, an
 * alternative view with a hint; reload reads the list again for the stored key and flag.
 */
public abstract class ListStatus {
    public final ViewRefs views = new ViewRefs();
    public boolean emptyState;
    public boolean animateEnabled;
    public String reloadKey;
    public boolean reloadFlag;

    public abstract void reload(String key, boolean flag);
}
