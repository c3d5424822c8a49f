package actions;

import android.view.View;
import android.widget.Button;

import com.taltelin.mobilecore.uicomponent.QtyPadView;
import com.taltelin.mobilecore.uicomponent.StockPadView;

import app.chart3.ChartFragment;
import app.dock.BaseFragment;
import app.login2.LoginFragment2;
import app.listeners.ViewIds;

/**
 * Click listener shared by several screens: kind picks the action and the class target is cast
 * to. Kinds 2, 3 and 7 are back buttons, 6 the equity login's disclaimer button; any kind above 18 is a day range label of the chart.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2:
            case 3:
            case 7:
                ((BaseFragment) target).navigateBack();
                return;
            case 6:
                // The equity login's disclaimer button: its page opens in the login's browser.
                ((LoginFragment2) target).onResetPwdClick(view);
                return;
            case 17: {
                // The back key drops the last character; any other key appends its text.
                QtyPadView pad = (QtyPadView) target;
                if (view.getId() == ViewIds.keypad_btn_back) {
                    if (pad.value.length() > 0) {
                        pad.value = pad.value.substring(0, pad.value.length() - 1);
                    }
                } else if (view instanceof Button) {
                    QtyPadView.appendValue(pad, ((Button) view).getText().toString());
                }
                return;
            }
            case 18:
                StockPadView.onButtonClicked((StockPadView) target, view);
                return;
            default:
                ChartFragment.selectDayRange((ChartFragment) target, view);
                return;
        }
    }
}
