/*
 * Fills a ChoiceListAdapter with either themes or languages, chosen by kind. setItems replaces the
 * row list, isCurrent marks the entry in use by identity with appConfig, and labelOf turns each
 * enum value into a localized text through its label id. The base class's getRowView calls both
 * methods for every row it draws.
 */
package app.settings.ui;

import android.app.Activity;

import com.taltelin.mobilecore.tccustomctrl.TCCustListView;

import java.util.ArrayList;

import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.listeners.Labels;
import app.model.ThemeConfig;

/**
 * Choice list of a settings page: the themes (kind 1) or the languages (kind 0), one row each,
 * the one in use marked. A tap is handled by the page through its table.
 */
public final class BankOptionsView extends ChoiceListAdapter {

    /**
     * 1 selects themes; any other value makes isCurrent compare against the language.
     */
    public final int kind;

    public BankOptionsView(Activity activity, TCCustListView listView, int kind) {
        super(activity, listView);
        this.kind = kind;
    }

    public void setItems(ArrayList list) {
        // Clears and refills under the same items lock that getCount and getItem take, so a row
        // lookup never sees a half-filled list; a null list just empties it.
        synchronized (items) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
        }
        // Called after the lock is released so the list redraws from the new items.
        notifyDataSetChanged();
    }

    @Override
    public boolean isCurrent(Object item) {
        // Compared with == because the items are enum constants; for example, Gold is current only
        // when appConfig.theme is that same constant.
        return kind == 1 ? item == appConfig.theme : item == appConfig.language;
    }

    @Override
    public String labelOf(Object item) {
        // 0 means no label was found; an item that matches no case, including null or another
        // type, ends as an empty string.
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
        // For example, White gives UiUtils.getString(Labels.LBL_THEME_WHITE), while an unlisted
        // enum value keeps id 0 and returns an empty string.
        return id == 0 ? "" : UiUtils.getString(id);
    }
}
