package androidx.biometric;

import android.view.View;

/** The view holder of a list page: c is its table view; the int names the page kind. */
public final class h_2 {
    public final int kind;
    public View c;

    public h_2(int kind) {
        this.kind = kind;
    }
}
