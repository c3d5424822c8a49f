/*
 * Multipurpose delegate that implements many listener and data-source interfaces, with each method
 * casting the shared target to the type it needs. Which methods can be used depends on what target
 * holds: an ActionModeView for the menu callbacks, a chart surface for axis collection changes, a
 * BaseSelectorView for selector queries, a BaseRowHolder for table scrolling, a HashMap for the
 * service registry, and so on. A method whose expected type does not match target throws
 * ClassCastException. Apart from the values the constructors set, kind is read only by visit.
 */
package app.actionmode;

import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import accessibility.ViewCommand;
import app.collection.CollectionChangedArgs;
import app.collection.ListChangeListener;
import app.collection.ObservableList;
import app.format.ItemFilter;
import app.table2.BaseRowHolder;
import app.table2.TableAdapter;
import app.ui.PageAccessibility;
import app.ui.tasks.TableScrollListener2;
import app.util.MainThread;
import chartaxis.ChartAxis;
import chartcore.ComponentVisitor;
import chartcore.UpdateSuspension;
import chartholder.ChartController;
import chartlayout.AxisLayout;
import chartmodel.ModelNode;
import chartmodel.NodeVisitor;
import chartpanel.ChartPanel;
import chartmodifiers.ChartModifier;
import app.infobar.ChartType;
import chartview.ChartTypeListener;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import app.quote.Quote;
import chart.services.ServiceRegistry;
import textcompat.TextViewHelper;
import ui.select.BaseSelectorView;
import ui.select.SelectorDataSource;

import com.taltelin.mobilecore.customctrl.CustHorizontalScrollView;
import com.scichart.charting.visuals.SciChartSurface;

import java.util.ArrayList;
import java.util.HashMap;

public class Delegate implements
        MenuPresenter.Callback,
        ViewCommand,
        ItemFilter,
        SelectorDataSource,
        TableScrollListener2,
        ComponentVisitor,
        ListChangeListener,
        ServiceRegistry,
        ChartTypeListener
{
    /**
     * Object that every method casts. It is public and not final, and the kind-only constructor
     * leaves it null, so it can be assigned after construction.
     */
    public Object target;

    public final int kind;

    public Delegate(int kind) {
        this.kind = kind;
    }

    public Delegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder menu) {
        // The menu-opened notification goes to the window callback only when the view has one, and
        // true is returned either way.
        Window.Callback icb = ((ActionModeView) target).getWindowCallback();
        if (icb != null) {
            icb.onMenuOpened(108, menu);
        }
        return true;
    }

    @Override
    public final void onCloseMenu(MenuBuilder inMenu, boolean allMenusAreClosing) {
        ((ActionModeView) target).closeActionMenu(inMenu);
    }

    /**
     * Wraps the text view in a TextViewHelper that is kept as target. Kind is fixed at 1, and a
     * null view is rejected before any helper is created.
     */
    public Delegate(TextView textView) {
        super();
        this.kind = 1;
        if (textView == null) {
            throw new NullPointerException("textView cannot be null");
        }

        target = new TextViewHelper(textView);
    }

    @Override
    public final void onCollectionChanged(ObservableList list, CollectionChangedArgs args) {
        ArrayList oldItems = args.oldItems;
        ArrayList newItems = args.newItems;

        try {
            // Updates stay suspended for the whole detach and attach pass. The suspension is
            // released on both the normal and the failing path, and a failure during release is
            // added as suppressed to the original error.
            UpdateSuspension suspension = new UpdateSuspension(((SciChartSurface) target));
            try {
                // When t is null, no axes are detached or attached, but y is still called and
                // listeners are still notified. When t is set, a null oldItems or newItems list
                // makes the for-each throw NullPointerException.
                if (((SciChartSurface) target).t != null) {
                    for (Object item : oldItems) {
                        ((AxisLayout) ((SciChartSurface) target).t).detachAxis((ChartAxis) item);
                    }
                }

                if (((SciChartSurface) target).t != null) {
                    for (Object item : newItems) {
                        ((AxisLayout) ((SciChartSurface) target).t).attachAxis((ChartAxis) item, false);
                    }
                }

                ((SciChartSurface) target).y();
            } catch (Throwable error) {
                try {
                    suspension.release();
                } catch (Throwable suppressed) {
                    error.addSuppressed(suppressed);
                }
                throw error;
            }

            suspension.release();
        } finally {
            // This runs in finally, so p and every chart modifier receive args even when the axis
            // update throws. p is notified only when it is non-empty.
            if (((SciChartSurface) target).p != null && !((SciChartSurface) target).p.isEmpty()) {
                ((SciChartSurface) target).p.o(args);
            }

            if (((SciChartSurface) target).o != null) {
                for (int i = 0; i < ((SciChartSurface) target).o.size(); i++) {
                    ((ChartModifier) ((SciChartSurface) target).o.get(i)).onAxesChanged(args);
                }
            }
        }
    }

    @Override
    public final boolean isSelected(int pos) {
        return ((BaseSelectorView) target).isItemSelected(pos);
    }

    @Override
    public final int getLeftCount() {
        return ((BaseSelectorView) target).getLeftSize();
    }

    @Override
    public final String getTitle(int position) {
        return ((BaseSelectorView) target).getItemTitle(position);
    }

    @Override
    public final boolean accept(Object item) {
        // Accepts only Quote instances, and null is rejected.
        return (item != null && item instanceof Quote) ? true : false;
    }

    @Override
    public final void perform(View v) {
        ViewPager2 vp2 = (ViewPager2) v;
        // The next index comes from the view passed in, so current page 2 gives 3. The move is
        // made on the holder's pager with smooth scrolling, and only while that pager accepts user
        // input.
        int nextItem = vp2.getCurrentItem() + 1;
        PageAccessibility holder = ((PageAccessibility) target);
        if (holder.viewPager.isUserInputEnabled()) {
            holder.viewPager.setCurrentItem(nextItem, true);
        }
    }

    @Override
    public final void onScrollChanged(CustHorizontalScrollView horizontalScrollView, int position) {
        // Scrolls that are not flagged as user scrolling are ignored, so only user-driven
        // positions reach BaseRowHolder.syncScroll.
        if (!horizontalScrollView.userScrolling) {
            return;
        }
        BaseRowHolder.syncScroll(((BaseRowHolder) target), position);
    }

    @Override
    public final void onScrollEnd(CustHorizontalScrollView sender) {
        // With no adapter attached, the scroll end is dropped.
        TableAdapter adapter = ((BaseRowHolder) target).adapter;
        if (adapter != null) {
            adapter.onScrollChanged(sender);
        }
    }

    /**
     * Registry form: kind 15 with a HashMap target, which is the type putComponent and getService
     * cast to.
     */
    public Delegate() {
        this.kind = 15;
        this.target = new HashMap();
    }

    /**
     * Entries are keyed by class, and registering a type again replaces the earlier component.
     */
    public void putComponent(Class componentType, Object component) {
        ((HashMap) target).put(componentType, component);
    }

    @Override
    public Object getService(Class componentType) {
        // Returns null for a type that was never registered.
        return ((HashMap) target).get(componentType);
    }

    @Override
    public final void visit(Object component, Object parentVisitor) {
        // Only kinds 11 and 13 act, other kinds ignore the visit, and neither case uses the
        // component argument.
        switch (kind) {
            // Kind 11 stores the parent visitor in the model node's context, cast to NodeVisitor.
            case 11:
                ((ModelNode) target).context.parentVisitor = (NodeVisitor) parentVisitor;
                break;

            // Kind 13 does its work in a task run on the main thread that carries this delegate
            // and the parent visitor.
            case 13:
                MainThread.runOnMainThread(new androidx.biometric.j_2(this, parentVisitor, 14));
                break;


        }
    }

    /**
     * Forwards to the ChartPanel held as the controller's listener, and the cast fails if that
     * listener is some other type.
     */
    @Override
    public final void onChartTypeChanged(ChartType chartType, ViewCache viewCache) {
        ((ChartPanel) ((ChartController) target).listener).onChartTypeChanged(chartType, viewCache);
    }
}
