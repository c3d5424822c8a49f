package android.support.v4.media;

import android.util.Log;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Base of the app's view-animation callbacks: a subclass overrides c() to act when the
 * animation starts and a() when it ends. Also holds logging, and first/last access for lists
 * that callers have checked are not empty.
 */
public class g_2 implements ViewPropertyAnimatorListener {

    /** Runs when the animation ends; nothing by default. */
    public void a() {
    }

    /** Runs when the animation starts; nothing by default. */
    public void c() {
    }

    @Override
    public final void onAnimationStart(View view) {
        c();
    }

    @Override
    public final void onAnimationEnd(View view) {
        a();
    }

    /** A cancelled animation still ends, and a() runs then. */
    @Override
    public final void onAnimationCancel(View view) {
    }

    /** Debug log; the message is formatted only when arguments are given. */
    public static void h(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    /** Info log. */
    public static void s(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    /** Error log. */
    public static void r(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    public static Object m(List list) {
        return list.get(0);
    }

    public static Object A(List list) {
        return list.get(list.size() - 1);
    }

    /** True for a null or empty collection. */
    public static boolean z(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    private static String format(String format, Object[] args) {
        if (format == null) {
            return "";
        }
        return args == null || args.length == 0 ? format : String.format(Locale.US, format, args);
    }
}
