package app.ui.tasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.model.OrderField;
import app.model.base.DataObject;
import app.types.ColumnKey;
import model.DataField;

/**
 * Observable data object. Listeners register for single fields; a change of a field is reported
 * to every listener registered for it, in registration order. The many add and remove names are
 * the ones the screens use; they all work on the same registry.
 */
public class DataSource extends DataObject {
    public final Map<Object, List<DataListener>> listeners = new LinkedHashMap<>();

    public DataSource() {
    }

    public void addListener(DataListener listener, Enum<?> field) {
        if (listener == null || field == null) {
            return;
        }
        synchronized (listeners) {
            List<DataListener> list = listeners.get(field);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(field, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void addListener(DataListener listener, Collection<?> fields) {
        if (fields == null) {
            return;
        }
        for (Object field : new ArrayList<Object>(fields)) {
            if (field instanceof Enum) {
                addListener(listener, (Enum<?>) field);
            }
        }
    }

    public void removeListener(DataListener listener, Enum<?> field) {
        if (listener == null || field == null) {
            return;
        }
        synchronized (listeners) {
            List<DataListener> list = listeners.get(field);
            if (list != null) {
                list.remove(listener);
                if (list.isEmpty()) {
                    listeners.remove(field);
                }
            }
        }
    }

    public void removeListener(DataListener listener, Collection<?> fields) {
        if (fields == null) {
            return;
        }
        for (Object field : new ArrayList<Object>(fields)) {
            if (field instanceof Enum) {
                removeListener(listener, (Enum<?>) field);
            }
        }
    }

    /** Removes the listener from every field. */
    public void removeListener(DataListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            for (Object field : new ArrayList<Object>(listeners.keySet())) {
                List<DataListener> list = listeners.get(field);
                list.remove(listener);
                if (list.isEmpty()) {
                    listeners.remove(field);
                }
            }
        }
    }

    public List<DataListener> listenersOf(Object field) {
        synchronized (listeners) {
            List<DataListener> list = listeners.get(field);
            return list == null ? new ArrayList<DataListener>() : new ArrayList<>(list);
        }
    }

    /**
     * OrderField, ColumnKey and DataField name the same values under three enums: a change is
     * reported to the listeners of the changed constant and of the same-named constants of the
     * other two, each in its own form.
     */
    public void notifyChanged(OrderField field) {
        dispatchAll(field);
    }

    private void dispatchAll(Enum<?> field) {
        dispatch(field);
        String name = field.name();
        for (Class<? extends Enum> type : new Class[] {OrderField.class, ColumnKey.class, DataField.class}) {
            if (type != field.getDeclaringClass()) {
                Enum<?> same = sameNamed(type, name);
                if (same != null) {
                    dispatch(same);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Enum<?> sameNamed(Class<? extends Enum> type, String name) {
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void dispatch(Enum<?> field) {
        for (DataListener listener : listenersOf(field)) {
            if (field instanceof OrderField) {
                listener.onDataChanged(this, (OrderField) field);
            } else if (field instanceof ColumnKey) {
                listener.onDataUpdate(this, (ColumnKey) field);
            } else {
                listener.onDataChanged(this, (DataField) field);
            }
        }
    }

    public void markChanged(OrderField field) {
        notifyChanged(field);
    }

    public void notifyChange(ColumnKey field) {
        dispatchAll(field);
    }

    public void notifyChanged(DataField field) {
        dispatchAll(field);
    }

    public void subscribe(DataListener listener, Enum<?> field) {
        addListener(listener, field);
    }

    public void subscribe(DataListener listener, Collection<?> fields) {
        addListener(listener, fields);
    }

    public void subscribeField(DataListener listener, Enum<?> field) {
        addListener(listener, field);
    }

    public void subscribeAll(DataListener listener, Collection<?> fields) {
        addListener(listener, fields);
    }

    public void subscribeFields(DataListener listener, Collection<?> fields) {
        addListener(listener, fields);
    }

    public void register(DataListener listener, Enum<?> field) {
        addListener(listener, field);
    }

    public void register(DataListener listener, Collection<?> fields) {
        addListener(listener, fields);
    }

    public void registerAll(DataListener listener, Collection<?> fields) {
        addListener(listener, fields);
    }

    public void registerObserver(DataListener listener, Collection<?> fields) {
        addListener(listener, fields);
    }

    public void registerListener(DataListener listener, Collection<?> fields) {
        addListener(listener, fields);
    }

    public void addObserver(DataListener listener, Enum<?> field) {
        addListener(listener, field);
    }

    public void addObserver(DataListener listener, Collection<?> fields) {
        addListener(listener, fields);
    }

    public void addObservers(DataListener listener, Collection<?> fields) {
        addListener(listener, fields);
    }

    public void addListeners(DataListener listener, Collection<?> fields) {
        addListener(listener, fields);
    }

    public void addListenerForFields(DataListener listener, Collection<?> fields) {
        addListener(listener, fields);
    }

    public void addDataListener(DataListener listener, Enum<?> field) {
        addListener(listener, field);
    }

    public void addField(DataListener listener, Enum<?> field) {
        addListener(listener, field);
    }

    public void addFieldListener(DataListener listener, Enum<?> field) {
        addListener(listener, field);
    }

    public void addFields(DataListener listener, Collection<?> fields) {
        addListener(listener, fields);
    }

    public void attachListener(DataListener listener, Collection<?> fields) {
        addListener(listener, fields);
    }

    public void bind(DataListener listener, Collection<?> fields) {
        addListener(listener, fields);
    }

    public void bindListener(DataListener listener, Collection<?> fields) {
        addListener(listener, fields);
    }

    public void unsubscribe(DataListener listener) {
        removeListener(listener);
    }

    public void unsubscribe(DataListener listener, Enum<?> field) {
        removeListener(listener, field);
    }

    public void unsubscribe(DataListener listener, Collection<?> fields) {
        removeListener(listener, fields);
    }

    public void unsubscribeAll(DataListener listener) {
        removeListener(listener);
    }

    public void unsubscribeAll(DataListener listener, Collection<?> fields) {
        removeListener(listener, fields);
    }

    public void unregister(DataListener listener) {
        removeListener(listener);
    }

    public void unregister(DataListener listener, Enum<?> field) {
        removeListener(listener, field);
    }

    public void unregisterAll(DataListener listener) {
        removeListener(listener);
    }

    public void unregisterKey(DataListener listener, Enum<?> field) {
        removeListener(listener, field);
    }

    public void unregisterObserver(DataListener listener, Collection<?> fields) {
        removeListener(listener, fields);
    }

    public void unregisterListener(DataListener listener, Collection<?> fields) {
        removeListener(listener, fields);
    }

    public void removeObserver(DataListener listener) {
        removeListener(listener);
    }

    public void removeObserver(DataListener listener, Enum<?> field) {
        removeListener(listener, field);
    }

    public void removeObserver(DataListener listener, Collection<?> fields) {
        removeListener(listener, fields);
    }

    public void removeAllObservers(DataListener listener) {
        removeListener(listener);
    }

    public void removeAllListeners(DataListener listener) {
        removeListener(listener);
    }

    public void removeListeners(DataListener listener) {
        removeListener(listener);
    }

    public void removeDataListener(DataListener listener, Enum<?> field) {
        removeListener(listener, field);
    }

    public void removeField(DataListener listener, Enum<?> field) {
        removeListener(listener, field);
    }

    public void removeFieldListener(DataListener listener, Enum<?> field) {
        removeListener(listener, field);
    }

    public void removeFields(DataListener listener, Collection<?> fields) {
        removeListener(listener, fields);
    }

    public void detachListener(DataListener listener) {
        removeListener(listener);
    }

    public void unbind(DataListener listener) {
        removeListener(listener);
    }

    public void unbindListener(DataListener listener) {
        removeListener(listener);
    }
}
