/*
 * Extends ArrayList so that each mutating override first changes the list itself. It then builds
 * one CollectionChangedArgs holding the action, the old and new items and their indexes. That
 * record goes to every registered observer and then to every listener.
 */
package app.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * A list that tells its listeners about every change after it happened. The change record's
 * action is 1 add, 2 remove, 3 replace, 4 reset (ordinals 0 to 3 after c2_2.b). Observers are
 * told before listeners.
 */
public class ObservableList extends ArrayList {
    public static final int ADD = 1;
    public static final int REMOVE = 2;
    public static final int REPLACE = 3;
    public static final int RESET = 4;

    public final ArrayList<ListChangeListener> observers = new ArrayList<ListChangeListener>();
    public final ArrayList<ListChangeListener> listeners = new ArrayList<ListChangeListener>();

    /**
     * A null observer, or one already registered, is ignored, so each observer receives a given
     * change only once.
     */
    public final void addObserver(ListChangeListener observer) {
        synchronized (observers) {
            if (observer != null && !observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public final void removeObserver(ListChangeListener observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    public final void addListener(ListChangeListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public final void removeListener(ListChangeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Both registration lists are copied under their own locks and the callbacks run outside those
     * locks. A callback that adds or removes a listener therefore affects only later changes, not
     * the round already in progress.
     */
    private void fire(int action, Collection oldItems, int oldIndex, Collection newItems, int newIndex) {
        CollectionChangedArgs args = new CollectionChangedArgs();
        args.action = action;
        args.oldItems.addAll(oldItems);
        args.newItems.addAll(newItems);
        args.oldIndex = oldIndex;
        args.newIndex = newIndex;
        ArrayList<ListChangeListener> targets = new ArrayList<ListChangeListener>();
        synchronized (observers) {
            targets.addAll(observers);
        }
        synchronized (listeners) {
            targets.addAll(listeners);
        }
        for (ListChangeListener target : targets) {
            target.onCollectionChanged(this, args);
        }
    }

    @Override
    public boolean add(Object item) {
        // The index is read before the add so that it names the new item's slot; for example, on a
        // list of 3 the event reports newIndex 3.
        int index = size();
        super.add(item);
        fire(ADD, Collections.emptyList(), -1, Collections.singletonList(item), index);
        return true;
    }

    @Override
    public void add(int index, Object item) {
        super.add(index, item);
        fire(ADD, Collections.emptyList(), -1, Collections.singletonList(item), index);
    }

    @Override
    public boolean addAll(Collection items) {
        return insertAll(size(), items);
    }

    @Override
    public boolean addAll(int index, Collection items) {
        return insertAll(index, items);
    }

    private boolean insertAll(int index, Collection items) {
        // Copying first means the input is read only once, even when it is this list itself. An
        // empty input returns false and fires no event.
        ArrayList copy = new ArrayList(items);
        if (copy.isEmpty()) {
            return false;
        }
        super.addAll(index, copy);
        // A single ADD event covers the whole batch, and newIndex is the position of its first
        // item.
        fire(ADD, Collections.emptyList(), -1, copy, index);
        return true;
    }

    @Override
    public Object set(int index, Object item) {
        Object old = super.set(index, item);
        fire(REPLACE, Collections.singletonList(old), index, Collections.singletonList(item), index);
        return old;
    }

    @Override
    public Object remove(int index) {
        return removeAt(index);
    }

    /**
     * Both remove overloads, removeAll and retainAll all come through here, so each removed item
     * yields its own REMOVE event.
     */
    private Object removeAt(int index) {
        Object old = super.remove(index);
        fire(REMOVE, Collections.singletonList(old), index, Collections.emptyList(), -1);
        return old;
    }

    @Override
    public boolean remove(Object item) {
        // Only the first equal item is removed; when nothing matches, no event is fired.
        int index = indexOf(item);
        if (index < 0) {
            return false;
        }
        removeAt(index);
        return true;
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        // An empty or reversed range returns without an event. Otherwise the removed items are
        // copied before removal, because subList is a live view of the list.
        if (fromIndex >= toIndex) {
            return;
        }
        ArrayList old = new ArrayList(subList(fromIndex, toIndex));
        super.removeRange(fromIndex, toIndex);
        fire(REMOVE, old, fromIndex, Collections.emptyList(), -1);
    }

    @Override
    public boolean removeAll(Collection items) {
        boolean changed = false;
        // Walks backward so that removing index i leaves the indexes still to visit unchanged; for
        // example, removing 2 and 4 from [1,2,3,4] fires REMOVE at 3, then at 1.
        for (int i = size() - 1; i >= 0; i--) {
            if (items.contains(get(i))) {
                removeAt(i);
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean retainAll(Collection items) {
        boolean changed = false;
        for (int i = size() - 1; i >= 0; i--) {
            if (!items.contains(get(i))) {
                removeAt(i);
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void clear() {
        // A clear is reported as RESET, with every former item in oldItems and both indexes at -1;
        // clearing an empty list still fires an event.
        ArrayList old = new ArrayList(this);
        super.clear();
        fire(RESET, old, -1, Collections.emptyList(), -1);
    }
}
