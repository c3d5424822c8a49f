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
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.DimenIds;
import app.listeners.Labels;
import app.model.ThemeConfig;
import app.ui.fragment.TableBaseAdapter;

/**
 * Choice list of a settings page: the themes (kind 1) or the languages (kind 0), one row each,
 * the one in use marked. A tap is handled by the page through its table.
 */
public final class BankOptionsView extends TableBaseAdapter {

    public final int kind;
    public final ArrayList items = new ArrayList();

    public BankOptionsView(Activity activity, TCCustListView listView, int kind) {
        super(activity, listView);
        this.kind = kind;
    }

    public void setItems(ArrayList list) {
        synchronized (items) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
        }
        notifyDataSetChanged();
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
        Object item = getItem(index);
        row.setText(labelOf(item));
        boolean current = kind == 1 ? item == appConfig.theme : item == appConfig.language;
        row.setTextColor(UiUtils.getColor(current ? ColorIds.FGCOLOR_TEXT_HIGHTLIGHT : ColorIds.FGCOLOR_TEXT_DEF));
        row.setBackgroundColor(current ? UiUtils.getColor(ColorIds.BGCOLOR_PANEL_H) : 0);
        return row;
    }

    private static String labelOf(Object item) {
        int id = 0;
        if (item instanceof ThemeConfig) {
            switch ((ThemeConfig) item) {
                case Black:
                    id = Labels.LBL_THEME_BLACK;
                    break;
                case White:
                    id = Labels.LBL_THEME_WHITE;
                    break;
                case Gold:
                    id = Labels.LBL_THEME_GOLD;
                    break;
                case Green:
                    id = Labels.LBL_THEME_GREEN;
                    break;
                default:
                    break;
            }
        } else if (item instanceof ButtonLabelData) {
            switch ((ButtonLabelData) item) {
                case English:
                    id = Labels.LANG_ENGLISH;
                    break;
                case TraditionalChinese:
                    id = Labels.LANG_T_CHINESE;
                    break;
                case SimplifiedChinese:
                    id = Labels.LANG_S_CHINESE;
                    break;
                case Thai:
                    id = Labels.LANG_THAI;
                    break;
                case Vietnamese:
                    id = Labels.LANG_VIETNAMESE;
                    break;
                case Bahasa:
                    id = Labels.LANG_BAHASA;
                    break;
                case Japanese:
                    id = Labels.LANG_JAPANESE;
                    break;
                case Korean:
                    id = Labels.LANG_KOREAN;
                    break;
                case French:
                    id = Labels.LANG_FRENCH;
                    break;
                case Spanish:
                    id = Labels.LANG_SPANISH;
                    break;
                default:
                    break;
            }
        }
        return id == 0 ? "" : UiUtils.getString(id);
    }
}
