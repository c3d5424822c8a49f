package androidx.biometric;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.actionmode.Delegate;
import app.auth.OtpFragment;
import app.fundamental.FundamentalFragment;
import app.futures.FuturesHkexFragment;
import app.infobar.ClickDispatcher;
import app.listeners.ViewClickListener;
import app.model.ThemeConfig;
import app.settings.ThemeFragment;
import app.ui.fragment.ViewBatchPoster;
import chartmodel.ModelNode;
import chartmodel.NodeVisitor;
import news.NewsListAdapter;
import orderbook.HoldingsAdapter;
import pelvavio.PelvaVioFragment;
import ui.select.BaseSelectorView;

import java.util.List;

/**
 * A UI-thread step on an owner d with one value e; kind picks the step. Selector views also use
 * it as the target of their panel click listeners.
 */
public final class j_2 implements Runnable {
    public final Object d;
    public final Object e;
    public final int kind;

    public j_2(Object d, Object e, int kind) {
        this.d = d;
        this.e = e;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                // The name of the selected futures product goes to the choice label.
                FuturesHkexFragment fragment = (FuturesHkexFragment) d;
                TextView label = (TextView) fragment.views.choiceLabel;
                if (label != null) {
                    label.setText((String) e);
                }
                break;
            }
            case 3: {
                // The sorted story ids replace the list's rows.
                NewsListAdapter adapter = (NewsListAdapter) d;
                List stories = (List) e;
                synchronized (stories) {
                    adapter.newsIds.clear();
                    adapter.newsIds.addAll(stories);
                }
                adapter.notifyDataSetChanged();
                break;
            }
            case 4: {
                // The sorted holdings replace the adapter's rows.
                HoldingsAdapter adapter = (HoldingsAdapter) d;
                adapter.items.clear();
                adapter.items.addAll((List) e);
                adapter.notifyDataSetChanged();
                break;
            }
            case 6: {
                // A new selector mode: the panels' lists take the mode's adapters, a tap on the left
                // panel resets the selection and the right panel is bound again.
                BaseSelectorView selector = (BaseSelectorView) d;
                View left = (View) selector.panel.left;
                View right = (View) selector.panel.right;
                selector.panel.leftList.setAdapter(selector.leftAdapter);
                selector.panel.rightList.setAdapter(selector.rightAdapter);
                if (left != null) {
                    left.setOnClickListener(new ClickDispatcher(2, this));
                }
                if (right != null) {
                    right.setOnClickListener(new ViewClickListener(27, this));
                    selector.bindRightPanel(right);
                }
                selector.refreshPanels();
                break;
            }
            case 7: {
                // Scrolls the pager to the container that is to be shown.
                PelvaVioFragment fragment = (PelvaVioFragment) d;
                View container = (View) e;
                if (fragment.views.scrollView != null && container != null) {
                    fragment.views.scrollView.smoothScrollTo(container.getLeft(), 0);
                }
                break;
            }
            case 8: {
                FundamentalFragment fragment = (FundamentalFragment) d;
                ViewGroup container = (ViewGroup) fragment.views.pageRemarkContainer;
                if (container != null) {
                    container.addView((View) e);
                }
                break;
            }
            case 10: {
                // Only the indicator of the current theme shows.
                ThemeFragment fragment = (ThemeFragment) d;
                ThemeConfig theme = (ThemeConfig) e;
                if (fragment.blackIndicator != null) {
                    fragment.blackIndicator.setVisibility(theme == ThemeConfig.Black ? View.VISIBLE : View.INVISIBLE);
                }
                if (fragment.whiteIndicator != null) {
                    fragment.whiteIndicator.setVisibility(theme == ThemeConfig.White ? View.VISIBLE : View.INVISIBLE);
                }
                break;
            }
            case 11: {
                OtpFragment fragment = (OtpFragment) d;
                View button = (View) fragment.views.loginButton;
                if (button != null) {
                    button.setEnabled(((Boolean) e).booleanValue());
                }
                break;
            }
            case 14: {
                Delegate delegate = (Delegate) d;
                ((ModelNode) delegate.target).context.parentVisitor = (NodeVisitor) e;
                break;
            }
            case 15: {
                // A view removed from the collection leaves the container.
                ViewBatchPoster poster = (ViewBatchPoster) d;
                if (poster.container != null) {
                    poster.container.removeView((View) e);
                }
                break;
            }
            default:
                throw new IllegalStateException("j_2 kind " + kind);
        }
    }
}
