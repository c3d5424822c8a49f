package androidx.fragment.app;

import android.widget.TextView;

/**
 * A deferred UI step chosen by kind. 2: sets the text (third argument) of a label (second
 * argument) of the owner.
 */
public final class v1_2 implements Runnable {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final int kind;

    public v1_2(Object owner, Object first, Object second, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                if (first != null) {
                    ((TextView) first).setText((String) second);
                }
                break;
            default:
                break;
        }
    }
}
