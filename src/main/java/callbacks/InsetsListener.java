package callbacks;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

/**
 * Keeps the root activity's content clear of the system bars: the view it is set on takes the
 * bars' insets as padding.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;
    public final RootBaseActivity activity;

    public InsetsListener(int kind, RootBaseActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}
