package chartcore;

import java.util.ArrayList;

import app.collection.CollectionChangedArgs;

/** The listeners of a chart surface's axes; o tells each of them of a change. */
public final class AxesListeners extends ArrayList<AxesListener> {
    public void o(CollectionChangedArgs args) {
        for (AxesListener listener : new ArrayList<AxesListener>(this)) {
            listener.onAxesChanged(args);
        }
    }
}
