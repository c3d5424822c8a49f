package app.actionmode;

import java.util.Hashtable;
import java.util.List;

/** The FIDs an info link is subscribed to: subscription key -> (fid -> use count). */
public final class FidRegistry {
    public final Hashtable<String, Hashtable<Integer, Integer>> subscriptions = new Hashtable<String, Hashtable<Integer, Integer>>();

    /** Counts each FID once more under key. */
    public final void subscribe(String key, List<Integer> fids) {
        if (key == null || fids == null) {
            return;
        }
        synchronized (subscriptions) {
            Hashtable<Integer, Integer> counts = subscriptions.get(key);
            if (counts == null) {
                counts = new Hashtable<Integer, Integer>();
                subscriptions.put(key, counts);
            }
            for (Integer fid : fids) {
                Integer count = counts.get(fid);
                counts.put(fid, count == null ? 1 : count + 1);
            }
        }
    }

    /** Drops every FID counted under key. */
    public final void unsubscribe(String key) {
        if (key == null) {
            return;
        }
        subscriptions.remove(key);
    }
}
