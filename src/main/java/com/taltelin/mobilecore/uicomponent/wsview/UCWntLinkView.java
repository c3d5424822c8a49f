/*
 * Lays out a grid of rowCount by columnCount buttons, 4 by 5 by default, that show the WntEntry
 * links of a Quote. buildButtons creates disabled buttons stored in buttons by a row-major index.
 * setDataContext registers for WntLink changes and refreshButtons hands each button its entry, or
 * an empty one past the list end, to updateButton. updateButton formats either a value label or an
 * icon and applies it through runOnMain, and every button's clicks go to a ClickDispatcher built
 * with this view.
 */
package com.taltelin.mobilecore.uicomponent.wsview;

import app.format.UiUtils;
import app.format.ValueFormatter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.media.e_2;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.c2_2;

import java.util.Hashtable;
import java.util.Locale;

import app.listeners.DimenIds;
import app.listeners.DrawableRes;

import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import app.quote.Quote;
import model.WntEntry;

import app.infobar.ClickDispatcher;
import app.infobar.ViewUpdater;
import app.infobar.WntLinkButtonUpdater;

import app.dock.BaseFragment;

import app.enums.LinkIcon;
import app.model.OrderField;

public class UCWntLinkView extends LinearLayout implements DataListener {

    public static final int FIRST_INDEX;
    /**
     * Row-major index: row 1, column 2 of a 5-column grid is 1 * 5 + 2 = 7.
     */
    public final Hashtable<Integer, Button> buttons = new Hashtable<>();
    public Context context;
    /**
     * Read only by buildButtons, so changes take effect after rebuilding.
     */
    public int rowCount = 4;
    public int columnCount = 5;
    public boolean visible = true;
    public boolean compactMode = false;
    public Quote dataContext = null;
    public BaseFragment linkAdapter;

    static {
        FIRST_INDEX = 0;
    }

    public UCWntLinkView(Activity context) {
        super(context);
        this.context = context;
        buildButtons();
    }

    public UCWntLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        buildButtons();
    }

    public final void buildButtons() {
        removeAllViews();

        // One weight per row, each row weight 1, so rows share the height equally.
        setWeightSum(rowCount);
        setOrientation(LinearLayout.VERTICAL);
        buttons.clear();

        int buttonIndex = 0;

        for (int row = 0; row < rowCount; row++) {
            LayoutParams param1 = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
            LinearLayout innerLayout = new LinearLayout(context);
            innerLayout.setLayoutParams(param1);
            innerLayout.setWeightSum(columnCount);
            innerLayout.setOrientation(LinearLayout.HORIZONTAL);
            addView(innerLayout);

            for (int col = 0; col < columnCount; col++) {
                // same margin on every side
                int margin = UiUtils.dpToPx(2);

                LayoutParams param2 = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
                param2.setMargins(margin, margin, margin, margin);

                Button currentButton = new Button(context);
                currentButton.setLayoutParams(param2);
                currentButton.setGravity(Gravity.CENTER);
                currentButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.fontsize_medium));
                currentButton.setPadding(0, 0, 0, 0);
                currentButton.setBackgroundResource(DrawableRes.btn_gray_highlight);
                // Buttons start disabled.
                currentButton.setEnabled(false);
                currentButton.setIncludeFontPadding(false);
                // IDs run from 1000 upward in index order, e.g. index 7 gets 1007.
                currentButton.setId(1000 + buttonIndex);
                currentButton.setOnClickListener(new ClickDispatcher(1, this));
                innerLayout.addView(currentButton);

                if (!buttons.containsKey(buttonIndex)) {
                    buttons.put(buttonIndex, currentButton);
                }
                buttonIndex++;
            }
        }
    }

    @Override
    public final void onDataChanged(DataSource dataSource, OrderField updateType) {
        // A WntEntry source updates only the button at its index; a Quote source rebuilds every
        // button, but only on a WntLink change.
        if (dataSource instanceof WntEntry) {
            WntEntry entry = (WntEntry) dataSource;
            updateButton(updateType, entry);
            return;
        }

        if (dataSource instanceof Quote) {
            Quote quote = (Quote) dataSource;
            if (updateType == OrderField.WntLink) {
                refreshButtons();
            }
        }
    }

    /**
     * Detaches from the previous quote before attaching, then refreshes so buttons match the new
     * quote or are cleared when it is null.
     */
    public void setDataContext(Quote dataContext) {
        DataSource current = this.dataContext;
        if (current != null) {
            current.removeListener(this);
            this.dataContext = null;
        }

        if (dataContext != null) {
            this.dataContext = dataContext;
            dataContext.addListener(this, OrderField.WntLink);
        }

        this.refreshButtons();
    }

    public final void runOnMain(Runnable task) {
        if (context != null) {
            if (Thread.currentThread() == context.getMainLooper().getThread()) {
                task.run();
            } else {
                // Off the main thread the task goes to this view's own queue through View.post;
                // with a null context it is dropped.
                post(task);
            }
        }
    }

    public final void updateButton(OrderField updateType, WntEntry each) {
        // None, a null entry or an index with no button, e.g. index 20 in a 4 by 5 grid, leaves
        // everything unchanged.
        if (updateType != OrderField.None && each != null) {
            Integer key = each.index;
            Button button;

            if (buttons.containsKey(key)) {
                button = buttons.get(key);
            } else {
                button = null;
            }

            if (button == null) {
                return;
            }

            // Case numbers are OrderField ordinals and depend on the enum's declaration order.
            switch (updateType.ordinal()) {
                case 176:
                case 179:
                case 181: {
                    final String value = each.value;
                    boolean simpleMode = ValueFormatter.isSimpleMode;
                    int optionType = c2_2.b(each.optionType);

                    // The mapped option type chooses the suffix: "c" for 1, "p" for 2, otherwise a
                    // space.
                    final String suffix = optionType != 1 ? (optionType != 2 ? " " : "p") : "c";
                    final String roundedStrikePrice = UiUtils.roundDecimal(each.value, 2);
                    final String txtToDisplay;
                    // A rounded value of "0", or one rejected by the e_2.n check, gives null text;
                    // otherwise e.g. "12.35" with suffix "c" becomes "12.35c".
                    if (!e_2.n(roundedStrikePrice) && !roundedStrikePrice.equals("0")) {
                        txtToDisplay = String.format(Locale.US, "%s%s", roundedStrikePrice, suffix);
                    } else {
                        txtToDisplay = null;
                    }
                    final boolean active = each.active;

                    runOnMain(new WntLinkButtonUpdater(this, active, txtToDisplay, button, each, value));
                    break;
                }
                case 177:
                case 180: {
                    // This branch passes only the icon and its visibility, leaving the label text
                    // alone.
                    LinkIcon icon = each.icon;
                    boolean showIcon = each.showIcon;
                    runOnMain(new ViewUpdater(icon, showIcon, button));
                    break;
                }
                default:
                    break;
            }
        }
    }

    // Update all buttons in this view
    public final void refreshButtons() {
        for (Integer index : buttons.keySet()) {
            WntEntry wntData;
            // Indexes at or beyond the link list's size get an empty WntEntry, so leftover buttons
            // are cleared rather than skipped.
            if (dataContext != null && index.intValue() < dataContext.wntLinks.size()) {
                wntData = (WntEntry) dataContext.wntLinks.get(index);
            } else {
                wntData = new WntEntry(null, index.intValue());
            }
            // Each button gets two updates, with Symbol and Flag, each acted on by whichever
            // ordinal branch of updateButton it matches.
            updateButton(OrderField.Symbol, wntData);
            updateButton(OrderField.Flag, wntData);
        }
    }

}
