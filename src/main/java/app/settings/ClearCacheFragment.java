/*
 * Builds the settings row that clears the broker list: a label, an icon and a separator, inflated
 * from one layout and held in clearCacheViews. The label gets both the shared click dispatcher and
 * the touch listener, the icon only the click dispatcher, and theming and labels are applied to
 * these same views. Five lifecycle hooks only set E to true.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.l1_2;

import app.dialog.BrokerRepository;
import app.dock.BaseFragment3;
import app.format.UiUtils;
import app.trade.ui.ClickDispatcher;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.listeners.ViewTouchListener;
import app.model.ThemeConfig;

public class ClearCacheFragment extends BaseFragment3 {

    /**
     * j1 stores the label in field a, the icon in b and the separator in c; the rest of the class
     * casts them back to those view types.
     */
    public final l1_2 clearCacheViews = new l1_2(1);
    public final BrokerRepository cacheManager = BrokerRepository.getInstance();

    public static final int defaultFlag = 0;
    /**
     * One dispatcher instance serves both the label and the icon, so both clicks reach the same
     * handler.
     */
    public final ClickDispatcher clickListener = new ClickDispatcher(this, 6);
    public final ViewTouchListener touchListener = new ViewTouchListener(3, this);

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof Activity) {
        }
    }

    @Override
    public final void i1(Bundle savedInstanceState) {
        super.i1(savedInstanceState);
    }
    
    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(LayoutIds.setting_clearcache_view_ctrl, container, false);
        
        clearCacheViews.a = (TextView) view.findViewById(ViewIds.lbl_ClearBrokerList);
        clearCacheViews.b = (ImageView) view.findViewById(ViewIds.img_ClearBrokerList);
        clearCacheViews.c = view.findViewById(ViewIds.view_ClearBrokerListSeperator);

        // findViewById returns null when the layout lacks the view, so each listener is attached
        // only when its view exists.
        if((TextView) clearCacheViews.a != null) {
            ((TextView) clearCacheViews.a).setOnClickListener(clickListener);
            ((TextView) clearCacheViews.a).setOnTouchListener(touchListener);
        }
        if((ImageView) clearCacheViews.b != null) {
            ((ImageView) clearCacheViews.b).setOnClickListener(clickListener);
        }
        
        return view;
    }

    @Override
    public final void applyTheme(ThemeConfig themeConfig) {
        int colorId = ColorIds.FGCOLOR_SETTING_CONTENT;
        // The text colour is set only when the id is neither Integer.MIN_VALUE nor 0.
        if(colorId != Integer.MIN_VALUE && colorId != 0) {
            setTextColor((TextView) clearCacheViews.a, UiUtils.getColor(colorId));
        }
        applyBackground((View) clearCacheViews.c, ColorIds.BDCOLOR_SETTING_SEPERATOR);
    }

    @Override
    public final void applyLabels(ButtonLabelData buttonLabels) {
        setLabel((TextView) clearCacheViews.a, StringRes.LBL_BROKER_LIST);
    }

    @Override
    public final void k1() {
        // Like l1, m1, r1 and s1, this only sets E; o1 and p1 just call the base class.
        E = true;
    }

    @Override
    public final void l1() {
        E = true;
    }

    @Override
    public final void m1() {
        E = true;
    }

    @Override
    public final void o1() {
        super.o1();
    }

    @Override
    public final void p1() {
        super.p1();
    }

    @Override
    public final void r1() {
        E = true;
    }

    @Override
    public final void s1() {
        E = true;
    }

}
