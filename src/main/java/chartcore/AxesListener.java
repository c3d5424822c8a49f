package chartcore;

import app.collection.CollectionChangedArgs;

/** Hears that the axes of a chart surface were added or removed. */
public interface AxesListener {
    void onAxesChanged(CollectionChangedArgs args);
}
