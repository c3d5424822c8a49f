package app.infobar;

import com.taltelin.mobilecore.uicomponent.wsview.UCBrokerQueueView;

/**
 * A layout step run on the UI thread, chosen by kind. 0: sets the height of a broker queue view's
 * content (its rows). 1: shows or hides the warrant page of the index screen. 3: sets the height of the quote screen's
 * footer, which keeps the content clear of the bottom bar.
 */
public final class ColumnLayoutTask implements Runnable {
    public final Object owner;
    public final int value;
    public final int kind;

    public ColumnLayoutTask(Object owner, int value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                android.view.ViewGroup container = ((UCBrokerQueueView) owner).layoutHolder.container;
                android.view.ViewGroup.LayoutParams params = container.getLayoutParams();
                params.height = value;
                container.setLayoutParams(params);
                break;
            }
            case 1: {
                // Index screen: value 2 shows the warrant page of the float pager, 1 hides it.
                app.velnotor.VelnoTorFragment fragment = (app.velnotor.VelnoTorFragment) owner;
                if (fragment.views.warrantPage == null) {
                    break;
                }
                fragment.views.warrantPage.setVisibility(value == 2 ? android.view.View.VISIBLE : android.view.View.GONE);
                if (fragment.views.pager != null && fragment.views.pager.getAdapter() != null) {
                    fragment.views.pager.getAdapter().notifyDataSetChanged();
                    if (fragment.views.pageIndicator != null) {
                        fragment.views.pageIndicator.setItemCount(fragment.views.pager.getAdapter().getCount());
                    }
                }
                break;
            }
            case 3: {
                android.view.View footer = ((dralatra.view.DralaTraFragment) owner).views.footer;
                if (footer == null) {
                    break;
                }
                android.view.ViewGroup.LayoutParams params = footer.getLayoutParams();
                params.height = value;
                footer.setLayoutParams(params);
                break;
            }
            default:
                break;
        }
    }
}
