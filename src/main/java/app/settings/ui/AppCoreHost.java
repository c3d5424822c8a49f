package app.settings.ui;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.taltelin.mobilecore.tccustomctrl.TCCustListView;

import java.util.ArrayList;

import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.DimenIds;
import app.ui.fragment.TableBaseAdapter;

/**
 * Order type list of the order type settings page: one row per order type code, the account's
 * current order type marked. A tap is handled by the page through its table.
 */
public final class AppCoreHost extends TableBaseAdapter {

    public final ArrayList items = new ArrayList();

    public AppCoreHost(Activity activity, TCCustListView listView) {
        super(activity, listView);
    }

    @Override
    public int getSectionCount() {
        return 0;
    }

    @Override
    public int getChildCount(int section) {
        return getCount();
    }

    @Override
    public int getCount() {
        synchronized (items) {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        synchronized (items) {
            return position >= 0 && position < items.size() ? items.get(position) : null;
        }
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public View getRowView(ViewGroup parent, View convertView, int section, int index) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : null;
        if (row == null) {
            row = new TextView(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = UiUtils.dpToPx(12);
            row.setPadding(pad, 0, pad, 0);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(44)));
            row.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(DimenIds.fontsize_medium));
        }
        String code = (String) getItem(index);
        boolean current = !android.support.v4.media.e_2.n(code) && code.equals(appSettings.currOrderType);
        row.setText(code == null ? "" : appSettings.getOrderTypeName(appConfig.language, code));
        row.setTextColor(UiUtils.getColor(current ? ColorIds.FGCOLOR_TEXT_HIGHTLIGHT : ColorIds.FGCOLOR_TEXT_DEF));
        row.setBackgroundColor(current ? UiUtils.getColor(ColorIds.BGCOLOR_PANEL_H) : 0);
        return row;
    }
}
