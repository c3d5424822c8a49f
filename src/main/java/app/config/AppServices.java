package app.config;

import android.support.v4.media.e_2;

import java.util.HashMap;

import app.data.SymbolList;

/** The app's local symbol lists, one per profile code and kind, made on first use. */
public final class AppServices {
    public final HashMap<String, SymbolList> symbolLists = new HashMap<>();

    /** The list of code and kind; null for an empty code, or when it is missing and create is false. */
    public final SymbolList getSymbolList(String code, int kind, boolean create) {
        if (e_2.n(code)) {
            return null;
        }
        String key = kind + ":" + code;
        synchronized (symbolLists) {
            SymbolList list = symbolLists.get(key);
            if (list == null && create) {
                list = new SymbolList(code, kind);
                symbolLists.put(key, list);
            }
            return list;
        }
    }
}
