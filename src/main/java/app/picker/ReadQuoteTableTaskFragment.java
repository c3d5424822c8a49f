package app.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import app.format.UiUtils;
import app.futures.FuturesHkexFragment;
import app.listeners.ColorIds;
import app.model.ThemeConfig;
import app.products.Product;
import app.products.ProductKey;
import app.session.Account;

/**
 * The product list of the futures page's popup: one line per product key, named in the app's
 * language, with the listener's current product checked. Choosing a line applies that product to
 * the listener and closes the popup.
 */
public final class ReadQuoteTableTaskFragment extends ListView {
    public FuturesHkexFragment listener;
    public final ArrayList<ProductKey> items = new ArrayList<>();
    private final ArrayAdapter<String> names;

    public ReadQuoteTableTaskFragment(Context context) {
        super(context);
        names = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, new ArrayList<String>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // the platform row's text takes the theme's value colour
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
                return row;
            }
        };
        setAdapter(names);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener((parent, view, position, id) -> {
            Product product = position < items.size() ? Account.getInstance().findProduct(items.get(position), false) : null;
            FuturesHkexFragment target = listener;
            if (target != null) {
                if (product != null) {
                    target.applyContract(product);
                }
                if (target.views.popup != null) {
                    target.views.popup.dismiss();
                }
            }
        });
    }

    /** Replaces the product keys; the list is copied under its own lock. */
    public final void setItems(ArrayList list) {
        synchronized (list) {
            items.clear();
            for (Object key : list) {
                items.add((ProductKey) key);
            }
        }
        refresh();
    }

    /** Renames the lines in the current language and checks the listener's product. */
    public final void refresh() {
        Account account = Account.getInstance();
        Object language = app.config.AppConfig.getInstance().language;
        Product selected = listener != null ? listener.selectedItem : null;
        names.setNotifyOnChange(false);
        names.clear();
        int checked = -1;
        for (int i = 0; i < items.size(); i++) {
            ProductKey key = items.get(i);
            Product product = account.findProduct(key, false);
            String name = product != null ? product.names.getText(language) : null;
            names.add(name != null ? name : key.symbol);
            if (product != null && product == selected) {
                checked = i;
            }
        }
        names.notifyDataSetChanged();
        if (checked >= 0) {
            setItemChecked(checked, true);
        } else {
            clearChoices();
        }
    }

    public final void applyTheme(ThemeConfig theme) {
        setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_PANEL));
    }
}
