package compat;

import android.os.Build;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text auto-sizing where the platform has it (API 26 and later).
 */
public final class TextSizeCompat {

    /** Lets view shrink its text down to minPx and grow it up to maxPx, in steps of one pixel. */
    public static void setAutoSizeRange(TextView view, int minPx, int maxPx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.setAutoSizeTextTypeUniformWithConfiguration(minPx, maxPx, 1, TypedValue.COMPLEX_UNIT_PX);
        }
    }
}
