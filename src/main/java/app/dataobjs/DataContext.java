package app.dataobjs;

import app.ui.tasks.DataSource;

/** Data of a server-configured image: its bundled resource id and its download address. */
public final class DataContext extends DataSource {
    public final String id;
    public int imageId;
    public String imageUrl;

    public DataContext(String id) {
        this.id = id;
    }
}
