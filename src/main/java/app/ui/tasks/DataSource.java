/*
 * Keeps, for each field constant, the list of DataListener objects registered for it and fans each
 * field change out to them. Every read or write of that map runs inside a lock on the map. The
 * collection forms of addListener and removeListener copy the given collection and pass each Enum
 * entry to the single-field form. notifyChanged dispatches the changed constant first and then any
 * same-named constants of the other two enums. dispatch walks a copy taken by listenersOf, so a
 * listener may register or unregister during its callback.
 */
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
 * to every listener registered for it, in registration order.
 */
public class DataSource extends DataObject {
    /**
     * Keyed by enum constant, in first-registration order. Empty lists are removed, so any key
     * present has at least one listener.
     */
    public final Map<Object, List<DataListener>> listeners = new LinkedHashMap<>();

    public DataSource() {
    }

    public void addListener(DataListener listener, Enum<?> field) {
        // A null listener or field is ignored without error.
        if (listener == null || field == null) {
            return;
        }
        synchronized (listeners) {
            List<DataListener> list = listeners.get(field);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(field, list);
            }
            // A second registration for the same field is dropped, so one notify calls each
            // listener at most once per field.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void addListener(DataListener listener, Collection<?> fields) {
        if (fields == null) {
            return;
        }
        // Entries that are not Enum constants are skipped; a null listener is dropped by the
        // single-field form.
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
                // Removing the empty list keeps the rule that every key has at least one listener.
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
            // Loops over a copy of the keys because the loop removes map entries.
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
            // Returns a copy, so callers never hold the live list; an unregistered field gives a
            // new empty list, never null.
            return list == null ? new ArrayList<DataListener>() : new ArrayList<>(list);
        }
    }

    /**
     * OrderField, ColumnKey and DataField name the same values under three enums: a change is
     * reported to the listeners of the changed constant and of the same-named constants of the
     * other two, each in its own form.
     */
    public void notifyChanged(Enum<?> field) {
        // A null field is not allowed here: field.name() would throw a NullPointerException.
        dispatch(field);
        String name = field.name();
        // For a constant whose name exists in ColumnKey but not in DataField, two dispatches run:
        // its own and ColumnKey's.
        for (Class<? extends Enum> type : new Class[] {OrderField.class, ColumnKey.class, DataField.class}) {
            // The field's own enum is skipped so its listeners are not called twice.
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
            // Enum.valueOf throws IllegalArgumentException when no constant has that name, which
            // is returned as null.
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void dispatch(Enum<?> field) {
        // The lock is not held while listeners run, because listenersOf hands back a copy.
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
}
