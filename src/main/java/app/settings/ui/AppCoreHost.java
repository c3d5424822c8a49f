package app.settings.ui;

import android.app.Activity;

import com.taltelin.mobilecore.tccustomctrl.TCCustListView;

/**
 * Order type list of the order type settings page: one row per order type code, the account's
 * current order type marked. A tap is handled by the page through its table.
 */
public final class AppCoreHost extends ChoiceListAdapter {

    public AppCoreHost(Activity activity, TCCustListView listView) {
        super(activity, listView);
    }

    @Override
    public String labelOf(Object item) {
        return item == null ? "" : appSettings.getOrderTypeName(appConfig.language, (String) item);
    }

    @Override
    public boolean isCurrent(Object item) {
        String code = (String) item;
        return !android.support.v4.media.e_2.n(code) && code.equals(appSettings.currOrderType);
    }
}
