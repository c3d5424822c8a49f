/*
 * Thin static wrappers over the AndroidX compat helpers. Colour and colour-state-list lookups
 * resolve through the given context, and the permission request passes its arguments on in the
 * order ActivityCompat expects.
 */
package compat;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Reads colours in the context's theme, and asks the user for runtime permissions.
 */
public final class ThemeColors {

    private ThemeColors() {
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return ContextCompat.getColorStateList(context, resId);
    }

    /**
     * Takes the request code first; the activity's permission result reports this same code.
     */
    public static void requestPermissions(int requestCode, Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
