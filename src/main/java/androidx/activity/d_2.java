package androidx.activity;

import android.widget.TextView;

import com.taltelin.mobilecore.uicomponent.wsview.UCQuoteMeterView;

/**
 * A deferred UI step chosen by kind. 3: colours a text view of a quote meter with the colour id
 * value.
 */
public final class d_2 implements Runnable {
    public final int value;
    public final int kind;
    public final Object owner;
    public final Object target;

    public d_2(int value, int kind, Object owner, Object target) {
        this.value = value;
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                UCQuoteMeterView.setTextColorIfValid((UCQuoteMeterView) owner, (TextView) target, value);
                break;
            default:
                break;
        }
    }
}
