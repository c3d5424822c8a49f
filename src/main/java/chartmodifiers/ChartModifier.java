package chartmodifiers;

import app.collection.CollectionChangedArgs;
import chartcore.AxesListener;

/**
 * Small stand-in for the chart library the app was built with: a gesture modifier that can be put
 * on a chart surface's modifier list. It hears the surface's axis changes; a modifier that does
 * not depend on the axes ignores them.
 */
public interface ChartModifier extends AxesListener {
    @Override
    default void onAxesChanged(CollectionChangedArgs args) {
    }
}
