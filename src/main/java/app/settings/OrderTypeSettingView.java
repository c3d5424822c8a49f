/*
 * Lists the account's supported order types as rows of label, filled-circle marker and separator,
 * marking the row whose code matches the account's current order type. onResume and the
 * ordinal-148 data event both copy currentAccount.supportOrderTypes into items under its lock,
 * rebuild every row, then post a UiUpdateTask; the ordinal-13 event only posts the task.
 * attachListeners subscribes this fragment to the account's CurrOrderType and SupportOrderTypes
 * fields. Label text comes from the account's getOrderTypeName lookup for a language and an
 * order-type code. Posting goes through activity.runOnUiThread and is skipped whenever the
 * fragment has no activity.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.NotationView;

import java.util.ArrayList;

import app.dock.BaseFragment3;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.DimenIds;
import app.listeners.LayoutIds;
import app.session.Account;
import app.config.AppConfig;
import app.trade.ui.ClearListener;
import app.ui.tasks.DataSource;
import app.ui.tasks.NotationType;
import app.ui.update.UiUpdateTask;

public class OrderTypeSettingView extends BaseFragment3  {

    public static final int DEFAULT_CODE = 0;

    // Row controls
    public final ArrayList<TextView> labels = new ArrayList<>();
    public final ArrayList<NotationView> notations = new ArrayList<>();
    public final ArrayList<View> separators = new ArrayList<>();

    /**
     * Order-type codes the rows are built from; each code is both stored as the label's tag and
     * compared against currOrderType.
     */
    public final ArrayList<String> items = new ArrayList<>();

    /**
     * Set in onCreateView; while it is null, rebuildViews still builds the rows but attaches none
     * of them.
     */
    public RelativeLayout container = null;
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The cast below requires this layout's root to be a RelativeLayout.
        View result = inflater.inflate(LayoutIds.setting_ordertype_view_ctrl, container, false);

        this.container = (RelativeLayout) result;

        return result;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();

        synchronized (items) {
            items.clear();
            // Replaces the whole list, so a code removed from the account loses its row on the
            // next rebuild.
            items.addAll(currentAccount.supportOrderTypes);
        }
        // Must come after items is refilled, because the rows are built from items.
        rebuildViews();

        Activity activity = this.activity;
        // The task is only posted while attached to an activity; with none, the rebuilt rows are
        // not refreshed here.
        if (activity != null) {
            activity.runOnUiThread(new UiUpdateTask(28, this));
        }
    }

    public final void rebuildViews() {
        Context context = this.activity;
        // Without an activity no views can be built, so the old rows and lists remain untouched.
        if (context == null) return;

        labels.clear();
        notations.clear();
        separators.clear();

        TextView lastLabel = null;

        synchronized (items) {
            // index starts at 1 so the ids are never 0, which RelativeLayout treats as no anchor;
            // row 3 gets 9, 10 and 11.
            for (int index = 1; index <= items.size(); ++index) {
                String message = items.get(index - 1);
                // Create label
                lastLabel = createLabel(index, lastLabel, message);

                // Mark the current order type.
                boolean selected = android.support.v4.media.e_2.n(message) || android.support.v4.media.e_2.n(currentAccount.currOrderType) ? false : message.equals(currentAccount.currOrderType);

                // Notation
                NotationView notation = createNotation(index, lastLabel, selected);

                // Separator
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
                // The separator sits right under its own label, which is also where the next label
                // is placed, so the 1-pixel line runs along that label's top edge.
                params.addRule(RelativeLayout.BELOW, lastLabel.getId());
                View separator = new View(this.activity);
                separator.setId(index * 3 + 2);
                separator.setLayoutParams(params);
                separator.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_SETTING_SEPERATOR));

                labels.add(lastLabel);
                notations.add(notation);
                separators.add(separator);
            }

            if (container != null) {
                // Clears every child of the inflated layout, then adds each row's label, marker
                // and separator in that order.
                container.removeAllViews();
                for (int index = 0; index < items.size(); ++index) {
                    container.addView(labels.get(index));
                    container.addView(notations.get(index));
                    container.addView(separators.get(index));
                }
            }
        }
    }

    /**
     * Make sure items are populated first.
     */
    @Override
    public final void applyLabels(ButtonLabelData l) {

        synchronized (items) {
            for(int index = 0; index < this.items.size(); ++index) {
                // Uses the language passed to applyLabels, whereas createLabel uses the configured
                // appConfig language.
                String v = currentAccount.getOrderTypeName(l, items.get(index));

                // Skips items that have no label yet, for example when rebuildViews returned early
                // without an activity.
                if(index < labels.size()) {
                    setLabelText(labels.get(index), v);
                }
            }
        }
    }

    @Override
    public final void applyColors(ThemeConfig t) {
        int color;

        // Each view group gets one color, read once before its loop.
        color = UiUtils.getColor(ColorIds.FGCOLOR_SETTING_CONTENT);
        synchronized (labels) {
            for(TextView button : labels) {
                setTextColor(button, color);
            }
        }

        color = UiUtils.getColor(ColorIds.BGCOLOR_SETTING_BTN_NOTATION);
        synchronized (notations) {
            for(NotationView notation : notations) {
                if (notation != null) {
                    notation.setNotationColor(color);
                }
            }
        }

        color = UiUtils.getColor(ColorIds.BDCOLOR_SETTING_SEPERATOR);
        synchronized (separators) {
            for(View separator : separators) {
                applyBackgroundColor(separator, color);
            }
        }

    }

    /**
     * The second parameter is the view to stack below; a null view pins the label to the parent's
     * top, and the label's id is index * 3.
     */
    public final TextView createLabel(int index, View view, String message) {
        AppConfig uiData = appConfig;
        int height = uiData.dpToPx(45);
        int padding = uiData.dpToPx(3);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        if (view != null) {
            params.addRule(RelativeLayout.BELOW, view.getId());
        }
        else {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        TextView label = new TextView(activity);
        label.setId(index * 3);
        label.setLayoutParams(params);
        label.setPadding(padding, padding, padding, padding);
        label.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // getDimension returns pixels, hence the PX unit.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.setting_content_list_fontsize));
        label.setText(currentAccount.getOrderTypeName(uiData.language, message));
        label.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_SETTING_CONTENT));
        // Every row shares the same ClearListener with code 7, so this tag carrying the code is
        // what tells the rows apart on the view.
        label.setTag(message);

        label.setOnClickListener(new ClearListener(this, 7));

        return label;
    }

    /**
     * Builds a 45 by 45 dp marker at the right edge, top-aligned with the given label; the label's
     * id must already be set.
     */
    public final NotationView createNotation(int index, TextView label, boolean selected) {
        AppConfig uiData = appConfig;
        int width = uiData.dpToPx(45);
        int height = uiData.dpToPx(45);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_TOP, label.getId());
        NotationView notation = new NotationView(activity);
        notation.setId(index * 3 + 1);
        notation.setLayoutParams(params);
        notation.setNotationType(NotationType.FILLED_CIRCLE);
        notation.setNotationColor(UiUtils.getColor(ColorIds.BGCOLOR_SETTING_BTN_NOTATION));
        notation.setNotationSize(10);
        // INVISIBLE keeps the marker's space, so an unmarked row is laid out the same as a marked
        // one.
        notation.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);

        return notation;
    }

    @Override
    public final void attachListeners() {
        // Removing first and then adding lets attachListeners be called again without the listener
        // being added twice, as long as removeListener undoes addListener.
        detachListeners();

        DataSource source = currentAccount;
        source.addListener(this, OrderField.CurrOrderType);
        source.addListener(this, OrderField.SupportOrderTypes);
    }

    @Override
    public final void detachListeners() {
        DataSource source = currentAccount;
        source.removeListener(this, OrderField.CurrOrderType);
        source.removeListener(this, OrderField.SupportOrderTypes);
    }

    @Override
    public final void onDataChanged(DataSource _from, OrderField _field) {
        super.onDataChanged(_from, _field);

        // Only Account sources are handled; any other source is passed to super and then ignored
        // here.
        if (_from instanceof Account) {
            Account account = (Account) _from;
            switch (_field.ordinal())
            {
                // This field only needs the marker visibility refreshed through the posted task;
                // the row list itself stays as it is.
                case 13:
                {
                    Activity activity = this.activity;
                    if (activity != null) {
                        activity.runOnUiThread(new UiUpdateTask(28, this));
                    }
                    break;
                }

                case 148:
                {
                    // Reloads from currentAccount rather than from the event's source, then
                    // rebuilds the rows before posting the refresh task.
                    synchronized (items){
                        items.clear();
                        items.addAll(currentAccount.supportOrderTypes);
                    }
                    rebuildViews();

                    Activity activity = this.activity;
                    if (activity != null) {
                        activity.runOnUiThread(new UiUpdateTask(28, this));
                    }
                    break;
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

    }
    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onSaveState() {
        super.onSaveState();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        boolean isActivity = context instanceof Activity;
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
    @Override
    public final void onDetach() {
        super.onDetach();
    }

}
