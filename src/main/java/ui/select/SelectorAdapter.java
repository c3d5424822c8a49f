/*
 * Supplies the rows of one side of a two-panel selector list, reading counts and texts from a
 * selector that it finds again through dataItemClaimListener each time one is needed. getView
 * reuses a recycled DropdownRow only when its mode matches, fills in its label and, on the left
 * side, marks selected items. Each row's click goes through RowClick to onRowTapped, which updates
 * the selector and redraws both panels. When no selector can be reached, the adapter lists no
 * rows.
 */
package ui.select;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.actionmode.Delegate;

/**
 * Rows of one side of a selector. The selector is the target of dataItemClaimListener; the left
 * side lists its titles, the right side its subtitles, and a tapped row is selected and reported
 * to the selector.
 */
public final class SelectorAdapter extends BaseAdapter {
    public final Activity activity;
    public SelectMode mode = SelectMode.None;
    public boolean rightSide;
    public Object dataItemClaimListener;

    public SelectorAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The owner is looked up on every call: a Delegate gives its target and an a_2 gives its b.
     * Anything else, including a null listener or an owner that is not a BaseSelectorView, yields
     * null.
     */
    public final BaseSelectorView getSelector() {
        Object listener = dataItemClaimListener;
        Object owner = null;
        if (listener instanceof Delegate) {
            owner = ((Delegate) listener).target;
        } else if (listener instanceof android.support.v4.media.session.a_2) {
            owner = ((android.support.v4.media.session.a_2) listener).b;
        }
        return owner instanceof BaseSelectorView ? (BaseSelectorView) owner : null;
    }

    @Override
    public final int getCount() {
        BaseSelectorView selector = getSelector();
        if (selector == null) {
            return 0;
        }
        return rightSide ? selector.getRightSize() : selector.getLeftSize();
    }

    @Override
    public final Object getItem(int position) {
        BaseSelectorView selector = getSelector();
        if (selector == null) {
            return null;
        }
        return rightSide ? selector.getItemSubtitle(position) : selector.getItemTitle(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DropdownRow row = convertView != null && convertView.getTag() instanceof DropdownRow
                ? (DropdownRow) convertView.getTag() : null;
        // A recycled row whose mode differs from the adapter's is replaced, since its layout was
        // built for that other mode.
        if (row == null || row.mode != mode) {
            row = new DropdownRow(activity, parent, mode, rightSide);
            row.applyStyle();
        }
        // A row without a root view yields an empty View, so the list still gets a child for this
        // position.
        if (row.rootView == null) {
            return new View(activity);
        }
        BaseSelectorView selector = getSelector();
        Object text = getItem(position);
        row.labelView.setText(text != null ? text.toString() : "");
        if (row.notationView != null) {
            // Only left-side rows can show the selection mark; on the right side it always stays
            // invisible.
            boolean selected = selector != null && !rightSide && selector.isItemSelected(position);
            row.notationView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
        // Each bind creates a new RowClick that holds the current position, because a recycled
        // root view may now show a different position.
        row.rootView.setOnClickListener(new RowClick(this, position));
        return row.rootView;
    }

    /** A tap on a row: the selector selects the item, is told of the tap, takes the pick and redraws. */
    public final void onRowTapped(int position) {
        BaseSelectorView selector = getSelector();
        if (selector == null) {
            return;
        }
        // Only a left-side tap changes the selection; a right-side tap is only reported. The right
        // panel is then bound again and both panels redrawn, so they show the new pick.
        if (!rightSide) {
            selector.selectItem(position);
        }
        selector.onItemTapped(position);
        selector.bindRightPanel(selector.panel.right);
        selector.refreshPanels();
    }

    public static final class RowClick implements View.OnClickListener {
        public final SelectorAdapter adapter;
        public final int position;

        public RowClick(SelectorAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public final void onClick(View view) {
            adapter.onRowTapped(position);
        }
    }
}
