package app.settings;

import android.view.View;
import android.view.ViewGroup;

/**
 * Applies the row layout of the user info screen on the UI thread. Each row gets a height and a
 * visibility; a hidden row also gets height 0 so it takes no space. The rows, in constructor
 * order: the separator used outside local-PIN mode (after the account row), the one used in it
 * (after the service type row), the account selector (with its top margin), PIN input, PIN
 * period and clear PIN.
 */
public final class StockGroup implements Runnable {
    public final UserInfoFragment fragment;
    public final int heightOldGroupSeparator;
    public final int vsOldGroupSeparator;
    public final int heightNewGroupSeparator;
    public final int vsNewGroupSeparator;
    public final int marginTopOfGroupItems;
    public final int vsSelectedGroup;
    public final int heightPinInput;
    public final int vsPinInput;
    public final int heightPinPeriod;
    public final int vsPinPeriod;
    public final int heightClearPin;
    public final int vsClearPin;

    public StockGroup(UserInfoFragment fragment, int heightOldGroupSeparator, int vsOldGroupSeparator,
            int heightNewGroupSeparator, int vsNewGroupSeparator, int marginTopOfGroupItems,
            int vsSelectedGroup, int heightPinInput, int vsPinInput, int heightPinPeriod,
            int vsPinPeriod, int heightClearPin, int vsClearPin) {
        this.fragment = fragment;
        this.heightOldGroupSeparator = heightOldGroupSeparator;
        this.vsOldGroupSeparator = vsOldGroupSeparator;
        this.heightNewGroupSeparator = heightNewGroupSeparator;
        this.vsNewGroupSeparator = vsNewGroupSeparator;
        this.marginTopOfGroupItems = marginTopOfGroupItems;
        this.vsSelectedGroup = vsSelectedGroup;
        this.heightPinInput = heightPinInput;
        this.vsPinInput = vsPinInput;
        this.heightPinPeriod = heightPinPeriod;
        this.vsPinPeriod = vsPinPeriod;
        this.heightClearPin = heightClearPin;
        this.vsClearPin = vsClearPin;
    }

    @Override
    public final void run() {
        app.orderdetail.UserInfoViews v = fragment.views;
        applyRow(heightOldGroupSeparator, vsOldGroupSeparator, v.sepAccountId);
        applyRow(heightNewGroupSeparator, vsNewGroupSeparator, v.sepServiceType);
        View selector = v.imgAccountId;
        if (selector != null) {
            selector.setVisibility(vsSelectedGroup);
            ViewGroup.LayoutParams params = selector.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin = marginTopOfGroupItems;
                selector.setLayoutParams(params);
            }
        }
        applyRow(heightPinInput, vsPinInput, v.capChangePin, v.imgChangePin, v.sepChangePin);
        applyRow(heightPinPeriod, vsPinPeriod, v.capPinPeriod, v.valPinPeriod, v.imgPinPeriod, v.sepPinPeriod);
        applyRow(heightClearPin, vsClearPin, v.capClearPin, v.imgClearPin, v.sepClearPin);
    }

    private static void applyRow(int height, int visibility, View... views) {
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setVisibility(visibility);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.height = visibility == View.VISIBLE ? height : 0;
                view.setLayoutParams(params);
            }
        }
    }
}
