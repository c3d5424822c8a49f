/*
 * Decides visibility for every fundamentals section in one pass, testing whether the given view
 * lies inside that section's view tree. The unavailable label's state is then derived from whether
 * any section matched.
 */
package app.ui;

import android.view.View;
import android.view.ViewParent;

import app.fundamental.FundamentalFragment;

/**
 * UI step of the fundamentals screen (kind 7): shows the section that holds the given view and
 * hides the other sections; with no view, the service-unavailable label shows instead.
 */
public final class ViewUpdater implements Runnable {
    public final FundamentalFragment fragment;
    public final View view;
    public final int kind;

    public ViewUpdater(FundamentalFragment fragment, View view, int kind) {
        this.fragment = fragment;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Null sections are skipped. A null view matches no section, so all sections are hidden
        // and the label shows.
        View[] sections = {fragment.views.companySummaryView, fragment.views.profitLossView,
                fragment.views.balanceSheetView, fragment.views.financialRatioView,
                fragment.views.cashFlowView, fragment.views.entitlementView};
        boolean shown = false;
        for (View section : sections) {
            if (section == null) {
                continue;
            }
            boolean holds = contains(section, view);
            section.setVisibility(holds ? View.VISIBLE : View.GONE);
            // Records whether any section matched; the label below depends only on this flag.
            shown |= holds;
        }
        if (fragment.views.unavailableLabel != null) {
            fragment.views.unavailableLabel.setVisibility(shown ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Climbs from target through its parents, so target itself counts as inside section. The walk
     * stops at the hierarchy root, whose parent is not a View, and returns false for a null
     * target.
     */
    private static boolean contains(View section, View target) {
        View v = target;
        while (v != null) {
            if (v == section) {
                return true;
            }
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        return false;
    }
}
