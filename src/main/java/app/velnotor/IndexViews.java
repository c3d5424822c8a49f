/*
 * Holds references to the index constituent screen's views, so the fragment and its listeners
 * reach them as fields of one object. It only stores them: fields are null until assigned, and the
 * listeners check drawerButton and pageIndicator for null before using them.
 */
package app.velnotor;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.customctrl.NotationView;
import com.taltelin.mobilecore.uicomponent.wsview.UCBGColorAlter;
import com.taltelin.mobilecore.uicomponent.wsview.UCIndexPriceChgView;
import com.taltelin.mobilecore.uicomponent.wsview.UCWntLinkView;

import app.pager.PagerView;
import app.ui.tasks.AnchoredPopupDialog;

/** The views of the index constituent screen. */
public final class IndexViews {
    /**
     * The category box and its labels, the CategoryPanel, and the popup dialog of the category
     * picker.
     */
    public RelativeLayout categoryBox;
    public TextView categoryLabel;
    public TextView typeLabel;
    public View containerSeparator;
    public CategoryPanel categoryPanel;
    public AnchoredPopupDialog categoryDialog;
    public View snapFooter;
    public RelativeLayout footerSpacer;
    public View footerView;
    public View listContainer;
    public View panel;
    public View panelSeparator;
    public RelativeLayout pairsContainer;
    public UCBGColorAlter pairsBackground;
    public View pairsSeparator;
    /**
     * Each figure has a caption view and a value view. Previous close and the life high and low
     * also have a date view.
     */
    public TextView openCaption;
    public TextView openValue;
    public TextView highCaption;
    public TextView highValue;
    public TextView lowCaption;
    public TextView lowValue;
    public TextView prevCloseCaption;
    public TextView prevCloseValue;
    public TextView prevCloseDateValue;
    public TextView yearHighCaption;
    public TextView yearHighValue;
    public TextView yearLowCaption;
    public TextView yearLowValue;
    public TextView lifeHighCaption;
    public TextView lifeHighValue;
    public TextView lifeHighDateValue;
    public TextView lifeLowCaption;
    public TextView lifeLowValue;
    public TextView lifeLowDateValue;
    /**
     * The price change view with its container and separator.
     */
    public RelativeLayout priceChangeContainer;
    public UCIndexPriceChgView priceChangeView;
    public View priceChangeSeparator;
    public View countSeparator;
    /**
     * The four notation views and the up, down and no-change count texts.
     */
    public NotationView upNotation;
    public NotationView downNotation;
    public NotationView leftNotation;
    public NotationView rightNotation;
    public TextView upCount;
    public TextView downCount;
    public TextView noChangeCount;
    public TextView warrantTitle;
    public View warrantSeparator;
    public UCWntLinkView warrantLinkView;
    /**
     * The warrant page is one of the views the float panel's pager may show.
     */
    public View warrantPage;
    public RelativeLayout floatPanel;
    public View floatSeparator;
    /**
     * PagerPageListener keeps pageIndicator on the page the pager shows.
     */
    public PagerView pager;
    public CustPageIndicator pageIndicator;
    /**
     * DrawerAnimatorListener puts the new icon on this button when the drawer slide ends.
     */
    public CustImageButton drawerButton;
}
