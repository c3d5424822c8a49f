package quote;

import java.util.ArrayList;
import java.util.HashMap;

import app.format.UiUtils;
import app.model.OrderField;
import app.model.info.StkInfo;
import app.model.key.Instrument;
import app.ui.tasks.DataSource;

/**
 * A watchlist group: its symbol codes in display order, the columns (fields) it shows and its
 * label in each language. While the group is edited, changes go to editingCodes and replace
 * codes when editing ends. Groups with the same key are equal. Changes to codes are published as
 * OrderField.SymbolList, changes to the edit copy as OrderField.EditingList.
 */
public class StockGroup extends DataSource {
    public final Instrument key;
    public final Instrument profile;
    public final String name;
    public final int kind;
    public final StkInfo label = new StkInfo();
    public final StkInfo title = label;
    public final ArrayList<String> codes = new ArrayList<String>();
    public final ArrayList<String> editingCodes = new ArrayList<String>();
    public final ArrayList<OrderField> fields = new ArrayList<OrderField>();
    public final ArrayList items = new ArrayList();
    public final ArrayList extraItems = new ArrayList();
    public final HashMap properties = new HashMap();
    public int capacity = 20;
    public boolean editing;
    public boolean selected;

    public StockGroup(String code, int kind) {
        this.key = new Instrument(code, kind);
        this.profile = key;
        this.name = key.code;
        this.kind = kind;
    }

    public final void addField(OrderField field) {
        synchronized (fields) {
            if (field != null && !fields.contains(field)) {
                fields.add(field);
            }
        }
    }

    public final boolean isFull() {
        synchronized (codes) {
            return codes.size() >= capacity;
        }
    }

    /** Whether the group lists code in any of its spellings (700, 00700, 700.HK). */
    public final boolean contains(String code) {
        synchronized (codes) {
            return indexOf(codes, code) >= 0;
        }
    }

    private static int indexOf(ArrayList<String> list, String code) {
        for (int i = 0; i < list.size(); i++) {
            if (UiUtils.isSameCode(list.get(i), code)) {
                return i;
            }
        }
        return -1;
    }

    public final boolean containsSymbol(String code) {
        return contains(code);
    }

    public final boolean isDuplicate(String code) {
        return contains(code);
    }

    /** Appends the code unless it is listed already or the group is full. */
    public final boolean addCode(String code) {
        ArrayList<String> list = editing ? editingCodes : codes;
        synchronized (list) {
            if (code == null || code.length() == 0 || indexOf(list, code) >= 0 || list.size() >= capacity) {
                return false;
            }
            list.add(code);
        }
        notifyChanged(list == editingCodes ? OrderField.EditingList : OrderField.SymbolList);
        return true;
    }

    public final boolean add(String code) {
        return addCode(code);
    }

    /** Removes the code from the list being shown (the edit copy while editing). */
    public final void removeCode(String code, boolean notify) {
        ArrayList<String> list = editing ? editingCodes : codes;
        boolean removed;
        synchronized (list) {
            int index = indexOf(list, code);
            removed = index >= 0;
            if (removed) {
                list.remove(index);
            }
        }
        if (removed && notify) {
            notifyChanged(editing ? OrderField.EditingList : OrderField.SymbolList);
        }
    }

    /** Moves the code at from to position to, in the list being shown. */
    public final void moveCode(int from, int to) {
        ArrayList<String> list = editing ? editingCodes : codes;
        synchronized (list) {
            if (from < 0 || from >= list.size() || to < 0 || to >= list.size() || from == to) {
                return;
            }
            list.add(to, list.remove(from));
        }
        notifyChanged(editing ? OrderField.EditingList : OrderField.SymbolList);
    }

    /** Starts editing on a copy of the codes. */
    public final void setEditMode(boolean edit) {
        if (edit) {
            synchronized (codes) {
                synchronized (editingCodes) {
                    editingCodes.clear();
                    editingCodes.addAll(codes);
                }
            }
            editing = true;
            notifyChanged(OrderField.EditingList);
        } else {
            setEditing(false);
        }
    }

    /** Ends editing (false): the edited copy becomes the group's codes. true starts editing. */
    public final void setEditing(boolean edit) {
        if (edit) {
            setEditMode(true);
            return;
        }
        if (!editing) {
            return;
        }
        editing = false;
        synchronized (codes) {
            synchronized (editingCodes) {
                codes.clear();
                codes.addAll(editingCodes);
                editingCodes.clear();
            }
        }
        notifyChanged(OrderField.EditingList);
        notifyChanged(OrderField.SymbolList);
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Adds the items of source not held yet, to extraItems when extra is set, else to items. */
    public final void mergeItems(ArrayList source, boolean extra) {
        if (source == null) {
            return;
        }
        ArrayList target = extra ? extraItems : items;
        synchronized (target) {
            for (Object item : source) {
                if (!target.contains(item)) {
                    target.add(item);
                }
            }
        }
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof StockGroup && key.equals(((StockGroup) other).key));
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }
}
