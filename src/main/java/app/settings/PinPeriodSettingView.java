/*
 * Lists a fixed set of trade PIN periods below a header that has a back button, marking the period
 * that matches the account's tradePinPeriod. onCreateView links the header fields to views in the
 * inflated layout, onResume calls loadPeriods, and loadPeriods fills six values, rebuilds the rows
 * inside header.contentView and posts an IntViewTask to the UI thread. Unlike a full clear of the
 * layout, a rebuild removes only the rows it added earlier, so the header's own views remain. The
 * fragment listens to the account's TradePINPeriod field, and the event with ordinal 94 posts the
 * same task. createLabel and createNotation return null when the fragment has no activity.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.NotationView;

import java.util.ArrayList;

import app.actions.IntViewTask;
import app.dock.BaseFragment3;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.header.HeaderViews;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.DimenIds;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.session.Account;
import app.config.AppConfig;
import app.trade.ui.ClickDispatcher;
import app.ui.tasks.DataSource;
import app.ui.tasks.NotationType;

public class PinPeriodSettingView extends BaseFragment3 {
    public static final int DEFAULT_CODE = 0;

    // View items
    public final HeaderViews header = new HeaderViews(this);

    // Row controls
    public final ArrayList<TextView> labels = new ArrayList<>();
    public final ArrayList<NotationView> notations = new ArrayList<>();
    public final ArrayList<View> separators = new ArrayList<>();

    /**
     * Set in onCreateView; rebuildViews attaches the rows only while it is non-null.
     */
    public RelativeLayout container = null;
    // Period list
    public final ArrayList<Long> periods = new ArrayList<>();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View result = inflater.inflate(LayoutIds.setting_pinperiod_view_ctrl, container, false);

        this.container = (RelativeLayout) result;

        // The title view is also the anchor that the first row is placed below in rebuildViews.
        View title = result.findViewById(ViewIds.view_Title);
        header.titleView = title;
        header.backImage = (ImageView) result.findViewById(ViewIds.img_Back);
        header.backLabel = (TextView) result.findViewById(ViewIds.lblCap_Back);
        header.titleLabel = (TextView) result.findViewById(ViewIds.lblCap_Title);
        header.remarksLabel = (TextView) result.findViewById(ViewIds.lblCap_Remarks);

        // Rows are added to this inner layout rather than directly to the root container.
        header.contentView = (RelativeLayout)result.findViewById(ViewIds.view_period);

        return result;
    }

    @Override
    public final void onDataChanged(DataSource _from, OrderField _field) {
        super.onDataChanged(_from, _field);

        if (_from instanceof Account) {
            Account account = (Account) _from;
            switch (_field.ordinal())
            {
                // Only the Account field with ordinal 94 posts the refresh; other fields are
                // ignored.
                case 94:
                {
                    UiUtils.runOnUiThread(new IntViewTask(29, this), activity);
                    break;
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        loadPeriods();

    }

    public final void loadPeriods() {
        synchronized (periods) {
            periods.clear();

            // The fixed choices are 0, 120, 300, 600 and 900 seconds and one negative entry, which
            // is the row matched by every negative current value.
            periods.add(0L);
            periods.add(120L);
            periods.add(300L);
            periods.add(600L);
            periods.add(900L);
            periods.add(-1L);
        }

        // The rows are rebuilt from the fresh list before the refresh task is posted.
        rebuildViews();
        UiUtils.runOnUiThread(new IntViewTask(29, this), this.activity);
    }

    public final void rebuildViews() {
        Context context = this.activity;
        if (context == null) return;

        // Old rows must be removed while the lists still hold them, because the lists are the only
        // record of which children this fragment added.
        if (header.contentView != null) {
            for (int index = 0; index < labels.size(); ++index) {
                header.contentView.removeView(labels.get(index));
                header.contentView.removeView(notations.get(index));
                header.contentView.removeView(separators.get(index));
            }
        }

        labels.clear();
        notations.clear();
        separators.clear();

        // Each row goes below the previous one, the first below the title
        View view = header.titleView;
        TextView lastLabel = null;

        synchronized (periods) {
            // index starts at 1 so the ids index * 3, + 1 and + 2 are never 0; row 1 gets 3, 4 and
            // 5.
            for (int index = 1; index <= periods.size(); ++index) {
                long interval = periods.get(index - 1).intValue();
                // Create label
                lastLabel = createLabel(index, interval, view);
                // Each new label becomes the anchor for the next one, chaining the rows downward
                // from the title.
                view = lastLabel;

                // Mark the current period; all negative values count as the same choice.
                Account account = currentAccount;
                long current = account.tradePinPeriod;
                // Example: a tradePinPeriod of 300 marks the third row, and a value of -5 marks
                // the -1 row.
                boolean selected = interval == current || (interval < 0 && current < 0) ;

                // Notation
                NotationView notation = createNotation(index, lastLabel, selected);

                // Separator
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
                if (lastLabel != null) {
                    params.addRule(RelativeLayout.BELOW, lastLabel.getId());
                }
                // Mirrors createLabel and createNotation, which also return null when there is no
                // activity.
                View separator = this.activity == null ? null : new View(this.activity);
                if (separator != null) {
                    separator.setId(index * 3 + 2);
                    separator.setLayoutParams(params);
                    separator.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_SETTING_SEPERATOR));
                }

                labels.add(lastLabel);
                notations.add(notation);
                separators.add(separator);
            }

            if (container != null) {
                // Adds each row's three views in the order label, marker, separator.
                for (int index = 0; index < periods.size(); ++index) {
                    header.contentView.addView(labels.get(index));
                    header.contentView.addView(notations.get(index));
                    header.contentView.addView(separators.get(index));
                }
            }
        }
    }
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View back = header.backImage;
        if (back != null) {
            // This back-button listener is the infobar ClickDispatcher with code 14, a different
            // class from the one that createLabel attaches to each row.
            back.setOnClickListener(new app.infobar.ClickDispatcher(14, this));
        }
    }

    /**
     * Make sure items are populated first.
     */
    @Override
    public final void applyLabels(ButtonLabelData l) {

        synchronized (periods) {
            for(int index = 0; index < this.periods.size(); ++index) {
                Long interval = periods.get(index);
                // Each label is re-formatted from its period as a seconds interval, so text
                // follows the current formatter output.
                String v = ValueFormatter.formatDefaultValue(FormatType.TimeIntervalSec, interval);

                // Guards against a periods list that is longer than the labels built so far.
                if(index < labels.size()) {
                    setLabelText(labels.get(index), v);
                }
            }
        }
    }

    @Override
    public final void applyColors(ThemeConfig t) {
        int color;

        // Each group gets a single color, read once before looping over that group.
        color = UiUtils.getColor(ColorIds.FGCOLOR_SETTING_CONTENT);
        synchronized (labels) {
            for(TextView button : labels) {
                setTextColor(button, color);
            }
        }

        color = UiUtils.getColor(ColorIds.BDCOLOR_SETTING_SEPERATOR);
        synchronized (separators) {
            for(View separator : separators) {
                applyBackgroundColor(separator, color);
            }
        }

        color = UiUtils.getColor(ColorIds.BGCOLOR_SETTING_BTN_NOTATION);
        synchronized (notations) {
            for(NotationView notation : notations) {
                // Entries can be null, because createNotation returns null without an activity.
                if (notation != null) {
                    notation.setNotationColor(color);
                }
            }
        }


    }

    /**
     * Builds a 45 dp row label with id index * 3, placed below referenceView; the first call gets
     * the header title, and a null reference pins the label to the parent's top.
     */
    public final TextView createLabel(int index, long interval, View referenceView) {
        Context context = this.activity;
        if (context == null)
            return null;

        AppConfig settings = appConfig;
        int height = settings.dpToPx(45);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        if (referenceView != null) {
            params.addRule(RelativeLayout.BELOW, referenceView.getId());
        }
        else {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        int padding = settings.dpToPx(3);
        TextView label = new TextView(activity);
        label.setId(index * 3);
        label.setLayoutParams(params);
        label.setPadding(padding, padding, padding, padding);
        label.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // getDimension gives pixels, so the size is applied in PX units.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.setting_content_list_fontsize));
        label.setText(ValueFormatter.formatDefaultValue(FormatType.TimeIntervalSec, Long.valueOf(interval)));
        label.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_SETTING_CONTENT));
        // The tag keeps the period as a Long on the view; every row shares a ClickDispatcher with
        // code 7, so the tag is the per-row value.
        label.setTag(Long.valueOf(interval));

        label.setOnClickListener(new ClickDispatcher(this, 7));

        return label;
    }

    /**
     * Builds a 45 by 45 dp marker on the right edge with id index * 3 + 1; without a reference
     * label it is only aligned to the right.
     */
    public final NotationView createNotation(int index, TextView referenceView, boolean selected) {
        Context context = this.activity;
        if (context == null)
            return null;

        AppConfig settings = appConfig;
        int width = settings.dpToPx(45);
        int height = settings.dpToPx(45);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if (referenceView != null) {
            params.addRule(RelativeLayout.ALIGN_TOP, referenceView.getId());
        }
        NotationView notation = new NotationView(activity);
        notation.setId(index * 3 + 1);
        notation.setLayoutParams(params);
        notation.setNotationType(NotationType.FILLED_CIRCLE);
        notation.setNotationColor(UiUtils.getColor(ColorIds.BGCOLOR_SETTING_BTN_NOTATION));
        notation.setNotationSize(10);
        // INVISIBLE keeps the marker's space so rows line up whether marked or not.
        notation.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);

        return notation;
    }

    @Override
    public final void attachListeners() {
        // Detaching before adding keeps repeated attachListeners calls from adding the same
        // listener twice, as long as removeListener reverses addListener.
        detachListeners();

        currentAccount.addListener(this, OrderField.TradePINPeriod);
    }

    @Override
    public final void detachListeners() {
        currentAccount.removeListener(this, OrderField.TradePINPeriod);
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
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onStart() {
        super.onStart();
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
