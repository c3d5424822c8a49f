/*
 * Fragment for a rights-subscription exercise ticket: a table of entitlement rows, a security-key
 * edit field, and refresh and confirm buttons. onCreateView stores the widgets, and onViewCreated
 * then wires the adapter and listeners, so the views exist before anything uses them. A SubTicket
 * event rebuilds the column groups and passes the ticket to the adapter. Key-field callbacks keep
 * secKey in step with the typed text. Pressing done on the key field submits an exercise request
 * through the owning panel, but only while this fragment is the panel's current fragment.
 */
package app.rightsub.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.b_2;

import app.actionmode.ModeRefreshTask;
import app.actions.ActionClickListener;
import app.config.ConfigUtils;
import app.data.RightSubscriptionData;
import app.dock.BaseFragment;
import app.event.BaseEvent;
import app.events.SubTicket;
import app.format.SessionState;
import app.format.UiUtils;
import app.handlers.IndexedClickListener;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.DrawableRes;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.listeners.VisibilityUpdateTask;
import app.newsstory.NewsStoryViews;
import app.request.BodyType;
import app.request.ExerciseRequest;
import app.request.ParamKey;
import app.request.RequestBody;
import app.request.RequestParams;
import app.request.RequestType;
import app.target.ExerciseTarget;
import app.types.ClientTab;
import app.types.MarketType;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.ui.tasks.DataSource;
import app.ui.tasks.KeyboardListener;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import android.support.v4.media.e_2;

import news.model.ExerciseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ui.cells.ColumnSpec;
public class SubTicketFragment extends BaseFragment implements KeyboardListener

{
/**
 * The tab key set here is the one passed to isAllowed in submitExercise and refreshState.
 */
public SubTicketFragment()
{
    this.clientTab = ClientTab.RightSubTicket;
}

/**
 * Owning panel; submit and state changes reach it only when its fragment field is this instance,
 * and it is cleared in onDetach so both become no-ops afterwards.
 */
public RightSubscriptionTicket parentPanel = null;
/**
 * Widget holder with reused field names: scrollView is the confirm button, titleView the key
 * caption, dateTimeView the refresh button, categoryView the key edit field and workspace the
 * separator view.
 */
public final NewsStoryViews views = new NewsStoryViews(this);

/**
 * Column groups rebuilt by buildColumns while holding this list's own lock; the adapter is handed
 * this same list instance.
 */
public final ArrayList<List<ColumnSpec>> groups = new ArrayList<>();
public TableBaseView tableView = null;
public SubTicketAdapter adapter = null;
public SubTicket subTicket = null;
/**
 * Current text of the key field; replaced on every text change, reset to "" on clear and on
 * visibility change, and copied to the parent at submit.
 */
public String secKey = "";

@Override
public void onStarted()
{
    this.started = true;
}

@Override
public void onAttach(Context context)
{
    super.onAttach(context);

}

@Override
public void onCreate(Bundle savedInstanceState)
{
    super.onCreate(savedInstanceState);

}

@Override
public void onDestroy()
{
    super.onDestroy();
}

@Override
public void onDestroyView()
{
    super.onDestroyView();
}

@Override
public void onPause()
{
    super.onPause();
}

@Override
public void onResume()
{
    super.onResume();
    refreshState();
}

@Override
public void onDataChanged(DataSource source, OrderField field)
{
    super.onDataChanged(source, field);
    // Only a change from ConfigUtils for the field with that ordinal triggers a refresh; other
    // sources and fields are ignored.
    if(source instanceof ConfigUtils && field.ordinal() == 68)
    {
        refreshState();
    }
}

@Override
public void onStart()
{
    super.onStart();
}

@Override
public void onStop()
{
    super.onStop();
}

@Override
public void onVisibilityChanged(boolean visible)
{
    super.onVisibilityChanged(visible);
    //clear status
    this.subTicket = null;
    this.secKey = "";
    UiUtils.post(new b_2(22, this)
    );
    updateRequiredHint(true);
}

@Override
public void applyLabels(ButtonLabelData buttonLabelData)
{
    resetOrder();
    if(this.tableView != null)
        this.tableView.applyLabels(buttonLabelData);
    // Posted to the activity's UI thread rather than run inline.
    UiUtils.post(new ModeRefreshTask(25, this), activity);
}

@Override
public void applyColors(ThemeConfig theme)
{
    super.applyColors(theme);
    if(this.tableView != null)
        this.tableView.applyTheme(theme);
    UiUtils.post(
            new AppCoreHost(0, this),
            this.activity);
    applyBackground(this.views.workspace, ColorIds.BDCOLOR_SEP_DEF);
}


@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container)
{
    // Inflated with attachToRoot false, because the fragment framework attaches the returned view
    // to the container itself.
    final View vgView = inflater.inflate(LayoutIds.rightsubticket_confirm_view_ctrl, container, false);
    this.views.scrollView = (CustButton) vgView.findViewById(ViewIds.btn_Confirm);
    this.views.titleView = (TextView) vgView.findViewById(ViewIds.lblCap_SecKey);
    this.views.dateTimeView = (CustButton) vgView.findViewById(ViewIds.btn_Refresh);
    this.views.categoryView = (CustEditText) vgView.findViewById(ViewIds.edit_SecKey);
    this.tableView = (TableBaseView) vgView.findViewById(ViewIds.view_TableContent);
    this.views.workspace = vgView.findViewById(ViewIds.view_sep1);
    return vgView;
}

/**
 * Picks the hint text and colour on the calling thread, then posts an IndexPicker to the UI thread
 * with the field, the flag and three backgrounds: required=true gives the LBL_REQUIRED text in
 * opaque red, and false gives an empty text in the default gray.
 */
public void updateRequiredHint(final boolean required)
{
    final CustEditText edit = (CustEditText) this.views.categoryView;
    final int bgDefault = DrawableRes.bg_edit_text_white_flatten;
    final int bgHighlight = DrawableRes.bg_edit_text_white_flatten_highlight;
    final int bgError = DrawableRes.bg_edit_text_white_flatten_red;
    //
    final String error = !required ? "" : UiUtils.getString(StringRes.LBL_REQUIRED);
    final int txtColor = !required ? UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_GRAY) : Color.parseColor("#FFFF0000");
    UiUtils.post(
            new IndexPicker(edit, required, bgDefault, bgError , bgHighlight, error, txtColor),
            this.activity);
}

/**
 * The do/while(false) block lets the required-key check break out before any request is built.
 */
public void submitExercise()
{
    do
    {
        // When the key applies to this tab (isAllowed) and e_2.n(secKey) is true, the field is
        // flagged as required and nothing is sent.
        if(ConfigUtils.getInstance().isAllowed(this.clientTab, this.fragmentState) && e_2.n(this.secKey))
        {
            updateRequiredHint(true);
            break;
        }
        final RightSubscriptionTicket parent = this.parentPanel;
        if(parent != null)
        {
            final String inputSecKey = this.secKey;
            // Only the panel's current fragment may submit; any other instance silently does
            // nothing.
            if(this == parent.fragment)
            {
                parent.secKey = inputSecKey;
                parent.setLoading(true);
                // build the exercise request from the parent's current data and send it
                boolean submitted = true;
                final RightSubscriptionData data = parent.subscriptionData;
                // Requires subscription data, a client id passing the e_2.n check, and an exercise
                // quantity other than Long.MIN_VALUE.
                if(data != null && !e_2.n(data.clientId) && parent.exerciseQty != Long.MIN_VALUE)
                {
                    final boolean withKey = ConfigUtils.getInstance().isAllowed(parent.clientTab, parent.fragmentState);
                    final ExerciseInfo info = new ExerciseInfo();
                    final RightSubscriptionData current = parent.subscriptionData;
                    final String clientId = info.clientId = current.clientId;
                    info.entitlementId = current.entitlementId;
                    info.exerciseQty = parent.exerciseQty;
                    info.stockCode = current.stockCode;
                    info.exerciseAmount = parent.exerciseAmount;
                    ExerciseRequest request = null;
                    info.todoTransId = withKey ? parent.todoTransId : null;
                    info.todoKey = withKey ? parent.secKey : null;
                    final MarketType marketType = SessionState.marketType;
                    // Second gate: an entitlement id is also needed and the quantity must be
                    // positive; for example, exerciseQty 0 leaves request null, so submitted
                    // becomes false.
                    if(!e_2.n(clientId) && !e_2.n(info.entitlementId) && info.exerciseQty > 0L)
                    {
                        final RequestParams params = new RequestParams();
                        final String paramClientId = info.clientId;
                        // A null client id or stock code is sent as an empty string rather than
                        // being omitted.
                        params.putString(ParamKey.CLIENT_ID, paramClientId == null ? "" : paramClientId);
                        params.putString(ParamKey.ENTITLEMENT_ID, info.entitlementId);
                        params.putLong(ParamKey.EXERCISED_QTY, info.exerciseQty);
                        final String stockCode = info.stockCode;
                        params.putString(ParamKey.STOCK_CODE, stockCode != null ? stockCode : "");
                        // The amount is always formatted with three decimals and a dot separator,
                        // whatever the device locale; for example, 1234.5 becomes "1234.500".
                        final String amount = String.format(Locale.US, "%1$.3f", Double.valueOf(info.exerciseAmount));
                        params.putString(ParamKey.EXERCISE_AMT, amount);
                        if(!e_2.n(info.todoTransId))
                        {
                            params.putString(ParamKey.TODO_TRANS_ID, info.todoTransId);
                        }
                        if(!e_2.n(info.todoKey))
                        {
                            params.putString(ParamKey.TODO_KEY, info.todoKey);
                        }
                        // The parameters go into a default body on a RightSub request, which is
                        // sent with a target keyed by the subscription's client id.
                        final RequestBody body = new RequestBody(BodyType.DEFAULT);
                        body.addParams(params, false);
                        request = new ExerciseRequest(RequestType.RightSub);
                        request.addBody(body);
                    }
                    if(request != null)
                    {
                        parent.sendRequest(request, new ExerciseTarget(parent.subscriptionData.clientId));
                    }
                    else
                    {
                        submitted = false;
                    }
                }
                else
                {
                    submitted = false;
                }
                if(!submitted)
                {
                    parent.setLoading(false);
                }
            }
        }
    } while(false);
}

@Override
public void onTextCleared(CustEditText edit)
{
    // Clearing the key field resets secKey and restarts input on the same field.
    if(edit == (CustEditText) this.views.categoryView)
    {
        this.secKey = "";
        edit.beginInput();
    }
}

@Override
public void onEditBegin(CustEditText edit)
{
    // Starting an edit calls setKeyboardVisible with false, switches the hint back to its
    // non-required look, then highlights the field and records it as focusedEdit.
    setKeyboardVisible(edit, false);
    updateRequiredHint(false);
    if(edit != null)
    {
        this.focusedEdit = edit;
        edit.setHighlight(true);
        this.focusedEdit.beginInput();
    }
}

/**
 * The edit that last began input; onEditEnd clears it only when the ending edit is this same one.
 */
public CustEditText focusedEdit = null;

@Override
public void onEditEnd(CustEditText edit)
{
    if(edit != null)
    {
        if(this.focusedEdit == edit)
        {
            setKeyboardVisible(edit, false);
            this.focusedEdit = null;
        }
        // Highlight and input end for any edit, even one that is not focusedEdit.
        edit.setHighlight(false);
        edit.endInput();
    }
}

@Override
public void onEditDone(CustEditText edit)
{
    if(edit == null)
    {
        return;
    }
    setKeyboardVisible(edit, false);
    updateRequiredHint(false);
    boolean sendRequest = false;
    do
    {
        // Only the key field leads to a submit; done on any other edit just hides input and resets
        // the hint.
        if(edit == (CustEditText) this.views.categoryView)
        {
            sendRequest = true;
            break;
        }
    } while(false);
    if(sendRequest)
    {
        submitExercise();
    }
}

@Override
public void onTextChanged(CustEditText edit, String textAfter)
{
    if(edit == (CustEditText) this.views.categoryView)
    {
        // Edits other than the key field do not change secKey.
        this.secKey = textAfter;
    }
}

@Override
public void onViewCreated(View view, Bundle savedInstanceState)
{
    super.onViewCreated(view, savedInstanceState);
    if(this.tableView != null)
    {
        UiUtils.post(new VisibilityUpdateTask(tableView, true, 4), tableView.uiHandler);
        // The adapter is built on the table's list view; its columns arrive later through
        // buildColumns.
        this.adapter = new SubTicketAdapter(this.activity, (CustListView)tableView.contentHolder.listView, 0);
        tableView.setAdapter(this.adapter);
    }
    {
        final CustEditText edit = (CustEditText) this.views.categoryView;
        if(edit != null)
        {
            // Registering this fragment as the field's listener is what routes the key-field
            // callbacks above to it.
            edit.listener = this;
        }
    }
    {
        final View refreshButton = (CustButton) this.views.dateTimeView;
        if(refreshButton != null)
            refreshButton.setOnClickListener(new ActionClickListener(this, 15)
            );
    }
    {
        final View confirmButton = (CustButton) this.views.scrollView;
        if(confirmButton != null)
            confirmButton.setOnClickListener(new IndexedClickListener(this, 13)
            );
    }
}

@Override
public void onDetach()
{
    // The parent link is cleared before detaching, so a late refreshState or submitExercise skips
    // the panel.
    this.parentPanel = null;
    super.onDetach();
}

// ========================================================================

@Override
public void applySubTicket(BaseEvent evt)
{
    if(!(evt instanceof SubTicket))
    {
        return;
    }
    SubTicket subTicket = (SubTicket) evt;
    if(subTicket != null)
    {
        this.subTicket = subTicket;
        {
            // The columns are rebuilt and the state refreshed before the adapter receives the new
            // ticket and redraws.
            buildColumns();
        }
        this.refreshState();
        if(this.adapter != null)
        {
            this.adapter.subTicket = this.subTicket;
            this.adapter.refresh();
        }
    }
}

/**
 * Builds three groups: a fixed group (entitlement and account), a quantity group (stock, rate,
 * price, exercise and exercisable quantity) and an amount group. Labels are resolved at build
 * time, so each rebuild picks up the current strings.
 */
public void buildColumns()
{
    final ArrayList<ColumnSpec> fixCols = new ArrayList<>();
    final ArrayList<ColumnSpec> qtyCols = new ArrayList<>();
    final ArrayList<ColumnSpec> amtCols = new ArrayList<>();

    fixCols.add(new ColumnSpec(UiUtils.getString(StringRes.LBL_ENTITLEMENT_ID), OrderField.EntID));
    fixCols.add(new ColumnSpec(UiUtils.getString(StringRes.LBL_ACCOUNT_ID), OrderField.ClientID));

    qtyCols.add(new ColumnSpec(UiUtils.getString(StringRes.LBL_STOCK),
            OrderField.StockCode));
    qtyCols.add(new ColumnSpec(UiUtils.getString(StringRes.LBL_SUB_RATE),
            OrderField.Rate));
    qtyCols.add(new ColumnSpec(UiUtils.getString(StringRes.LBL_SUB_PRICE),
            OrderField.Price));
    qtyCols.add(new ColumnSpec(UiUtils.getString(StringRes.LBL_EXERCISE_QTY),
            OrderField.ExerciseQty));
    qtyCols.add(new ColumnSpec(UiUtils.getString(StringRes.LBL_EXERCISABLE_QTY),
            OrderField.ExercisableQty));

    amtCols.add(new ColumnSpec(UiUtils.getString(StringRes.LBL_AMOUNT),
            OrderField.ExerciseAmount));

    // Clearing and refilling under the list's lock means any reader that locks groups sees either
    // the old set or the complete new one.
    synchronized(this.groups)
    {
        this.groups.clear();
        // Empty groups are skipped; with the columns above, all three are non-empty, which gives
        // exactly three groups.
        if(fixCols.size() > 0)
            this.groups.add(fixCols);
        if(qtyCols.size() > 0)
            this.groups.add(qtyCols);
        if(amtCols.size() > 0)
            this.groups.add(amtCols);

    }
    if(this.adapter != null)
    {
        this.adapter.setGroups(this.groups);
    }
}

/**
 * Reads the permission for this tab and posts a VisibilityUpdateTask to the UI thread with that
 * flag. The flag is copied to parent.enabled only when this is the panel's current fragment.
 */
public void refreshState()
{
    final boolean enabled = ConfigUtils.getInstance().isAllowed(this.clientTab, this.fragmentState);
    UiUtils.post(new VisibilityUpdateTask(this, enabled, 12), this.activity);
    final RightSubscriptionTicket parent = this.parentPanel;
    if(parent != null)
    {
        if(this == parent.fragment)
        {
            parent.enabled = enabled;
        }
    }
}

public static final int DEFAULT_FLAG = 0;
}
