/*
 * Provides an abstract two-panel selector layout. The constructor builds a left and a right
 * container, each holding a ListView, and subclasses supply the item count, titles, selection
 * state and right-panel binding through the abstract methods. A later setMode call creates a fresh
 * adapter for each side, tagged with the mode and the side, gives each a claim listener that
 * points back at this view, and queues a mode-setup task on the UI thread. Refreshes, background
 * changes and attach handling all run as tasks on the activity's UI thread or are posted to the
 * view, and the static isReady flag chooses between the immediate and deferred paths.
 */
package ui.select;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.biometric.j_2;

import app.actionmode.Delegate;
import app.format.UiUtils;
import app.listeners.ColorIds;
import app.config.AppConfig;
import tasks.AttachTask;
import tasks.BalanceRefreshTask;
import tasks.RefreshTask;
import app.model.ThemeConfig;

public abstract class BaseSelectorView extends RelativeLayout  {

    //
    // Whether the selector's UI is ready.
    //
    static public boolean isReady = false;

    //
    // Common fields
    //
    public    final PanelHolder       panel = new PanelHolder(0);
    public    final AppConfig          pool = AppConfig.getInstance();
    public          Activity       activity = null;
    public          SelectMode         mode = SelectMode.None;
    public          SelectorAdapter leftAdapter = null;
    public          SelectorAdapter rightAdapter = null;

    public boolean loaded = false;


    // Implemented by concrete selectors.
    //
    public abstract String getItemTitle(int offset);
    public abstract String getItemSubtitle(int offset);
    public abstract boolean isItemSelected(int offset);
    public abstract boolean isItemEnabled(int offset);
    public abstract void onSelectionReset();
    public abstract void bindRightPanel(View right);

    public abstract void selectItem(int offset);

    public abstract int getLeftSize();
    public abstract float getLeftWidthRatio();
    public abstract int getRightSize();

    public abstract void onItemTapped(int offset);

    public BaseSelectorView(Context context) {
        super(context);
        // The cast throws ClassCastException for a context that is not an Activity; buildPanels
        // needs activity set before it runs.
        activity = (Activity) context;
        buildPanels();
    }

    /** The left panel fills the selector; the right one lies to its right. Each holds its side's list. */
    public final void buildPanels() {
        RelativeLayout left = new RelativeLayout(activity);
        // The generated id lets the right panel's RIGHT_OF rule refer to this container.
        left.setId(View.generateViewId());
        panel.leftList = new ListView(activity);
        left.addView(panel.leftList, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(left, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        RelativeLayout right = new RelativeLayout(activity);
        panel.rightList = new ListView(activity);
        right.addView(panel.rightList, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // While the left panel matches the parent's width, this places the right panel at the
        // parent's right edge.
        lp.addRule(RelativeLayout.RIGHT_OF, left.getId());
        addView(right, lp);
        panel.left = left;
        panel.right = right;
    }

    final public void setPanelSize(int leftPx, int rightPx) {
        // Both arguments are in dp, and zero or a negative value means match parent; for example,
        // setPanelSize(200, 0) gives the left panel a width of dpToPx(200) and a match-parent
        // height, since the second argument sets the left panel's height.
        final int leftLpw = leftPx > 0 ? UiUtils.dpToPx(leftPx) : RelativeLayout.LayoutParams.MATCH_PARENT;
        final int leftLph = rightPx > 0 ? UiUtils.dpToPx(rightPx) : RelativeLayout.LayoutParams.MATCH_PARENT;

        RelativeLayout left = (RelativeLayout) panel.left;
        if ( left != null ) {
            RelativeLayout.LayoutParams lp =
                    new RelativeLayout.LayoutParams(leftLpw, leftLph);
            left.setLayoutParams(lp);
        }
    }

    /*
     ****************************************************************************
     * Force a full refresh.
     ****************************************************************************
     */
    public void refreshPanels() {
        // The redraw is not immediate; it runs whenever the queued task reaches the UI thread.
        UiUtils.runOnUiThread(new RefreshTask(24, this), this.activity);
    }

    public void applyPanelBackground(ThemeConfig theme) {
        // When the selector is not ready, the theme goes to a task queued on the UI thread; the
        // ready branch colors the right panel directly and does not use the theme.
        if (isReady) {
            ViewGroup right = (ViewGroup) panel.right;
            if ( right != null ) {
                right.setBackgroundColor( UiUtils.getColor(ColorIds.BGCOLOR_PANEL));
            }
        } else {
            UiUtils.runOnUiThread(new BalanceRefreshTask(this, theme, 11), this.activity);
        }
    }

    // For setup selector mode
    //
    public void setMode(SelectMode newMode) {
        // Repeating the current mode returns early, so the adapters are rebuilt only on a real
        // change, and the first call with any mode other than None builds them.
        if (mode == newMode) {
            return;
        }
        mode = newMode;

        leftAdapter = new SelectorAdapter(this.activity);
        leftAdapter.mode = newMode;
        leftAdapter.rightSide = false;
        leftAdapter.notifyDataSetChanged();
        leftAdapter.dataItemClaimListener = new Delegate(9, this);

        rightAdapter = new SelectorAdapter(this.activity);
        rightAdapter.mode = newMode;
        rightAdapter.rightSide = true;
        rightAdapter.notifyDataSetChanged();
        rightAdapter.dataItemClaimListener = new android.support.v4.media.session.a_2(9, this);

        UiUtils.runOnUiThread(new j_2(this, newMode, 6), this.activity);
    }

    /*
     ****************************************************************************
     * Window attachment and detachment callbacks.
     ****************************************************************************
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // An attach task is posted to the view's queue only when isReady is set; otherwise
        // attaching does nothing beyond the superclass call.
        if(isReady) {
            post(new AttachTask(24, this));
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
