package app.equity.hk;

import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;

import app.format.ValueFormatter;
import app.login.LoginFragment2;
import app.login.LoginHkFragment;
import app.model.OrderStatus;
import app.ui.autoportfolio.ResultAdapter;
import orderbook.OrderBookRowHolder;

/**
 * Task carrying a target and two values; kind picks the job and the class target is cast to. Any
 * kind above 5 writes the last update caption and date of a LoginHkFragment.
 */
public final class LoginTask implements Runnable {
    public final Object target;
    public final Object value;
    public final Object extra;
    public final int kind;

    public LoginTask(Object target, Object value, Object extra, int kind) {
        this.target = target;
        this.value = value;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                // value is the order status to show in the row.
                TextView status = ((OrderBookRowHolder) target).rowViews.statusView;
                if (status != null) {
                    status.setText(ValueFormatter.getOrderStatusLabel((OrderStatus) value, true));
                }
                return;
            }
            case 3: {
                // value holds the sorted results and extra the keyword they are highlighted with.
                ResultAdapter adapter = (ResultAdapter) target;
                adapter.items = (ArrayList) value;
                adapter.query = (String) extra;
                adapter.notifyDataSetChanged();
                return;
            }
            case 5: {
                // Started in the background; the saved user id and password are filled in on the
                // UI thread.
                LoginFragment2 fragment = (LoginFragment2) target;
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    if (fragment.activity != null) {
                        fragment.activity.runOnUiThread(this);
                    }
                    return;
                }
                if (fragment.viewHolder.loginIdEdit != null) {
                    fragment.viewHolder.loginIdEdit.setText(value != null ? (String) value : "");
                }
                if (fragment.viewHolder.passwordEdit != null) {
                    fragment.viewHolder.passwordEdit.setText(fragment.autoLogin && extra != null ? (String) extra : "");
                }
                return;
            }
            default: {
                LoginHkFragment fragment = (LoginHkFragment) target;
                if (fragment.views.modifiedTimeCaption != null) {
                    fragment.views.modifiedTimeCaption.setText((String) value);
                }
                if (fragment.views.modifiedTimeValue != null) {
                    fragment.views.modifiedTimeValue.setText((String) extra);
                }
                return;
            }
        }
    }
}
