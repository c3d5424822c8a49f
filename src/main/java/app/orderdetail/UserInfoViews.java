/*
 * Holds references to the widgets of two screens in public fields and has no logic of its own. The
 * order detail widgets (captions and values for side, quantities, price, status and validity, plus
 * the pager, page indicator and tabs) sit next to the user info widgets (the cap, img, val and sep
 * rows for the login settings). Other classes read these fields directly: OrderPageCallback reads
 * pageIndicator and SignedQtyTask reads bsTypeValue, and each of them checks for null first.
 */
package app.orderdetail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;

/**
 * The views of the order detail and user info screens.
 */
public final class UserInfoViews {
    /**
     * Every field starts null, and neither constructor assigns any of them.
     */
    public CustImageButton backButton;
    public View basicLayout;
    public TextView bsTypeCaption;
    /**
     * SignedQtyTask writes the side label and its sign colour here, and does nothing when this
     * field is null.
     */
    public TextView bsTypeValue;
    public TextView capAccountId;
    public TextView capAutoLogin;
    public TextView capBroker;
    public TextView capChangePassword;
    public TextView capChangePin;
    public TextView capClearPin;
    public TextView capPinPeriod;
    public TextView capRememberLoginId;
    public TextView capRememberPassword;
    public TextView capScreenOn;
    public TextView capServiceType;
    public TextView capUserId;
    public CompositeCtrl compositeCtrl;
    public View detailLayout;
    public TextView exchangeValue;
    public Button execButton;
    public TextView execQtyCaption;
    public TextView execQtyValue;
    public View firstTab;
    public ImageView imgAccountId;
    public ImageView imgAutoLogin;
    public ImageView imgChangePassword;
    public ImageView imgChangePin;
    public ImageView imgClearPin;
    public ImageView imgPinPeriod;
    public ImageView imgRememberLoginId;
    public ImageView imgRememberPassword;
    public ImageView imgScreenOn;
    public Button instrButton;
    public TextView nameValue;
    public TextView orderTypeCaption;
    public TextView orderTypeValue;
    public TextView ornCaption;
    public TextView ornValue;
    /**
     * Declared as Object, so a reader has to cast it to the callback type it expects.
     */
    public Object pageCallback;
    /**
     * OrderPageCallback.onPageSelected casts this and marks the dot of the selected page.
     */
    public CustPageIndicator pageIndicator;
    public TextView priceCaption;
    public TextView priceValue;
    public TextView qtyCaption;
    public TextView qtyValue;
    public View secondTab;
    public View selectLayout;
    public View sepAccountId;
    public View sepAutoLogin;
    public View sepBroker;
    public View sepChangePassword;
    public View sepChangePin;
    public View sepClearPin;
    public View sepPinPeriod;
    public View sepRememberLoginId;
    public View sepRememberPassword;
    public View sepScreenOn;
    public View sepServiceType;
    public View sepUserId;
    public View separatorH1;
    public View separatorH2;
    public View separatorH3;
    public View separatorH4;
    public ImageView separatorImage;
    public View separatorV1;
    public View separatorV3;
    public TextView statusCaption;
    public TextView statusValue;
    public TextView symbolValue;
    public View titleLayout;
    public TextView titleText;
    public ImageView titleTopImage;
    public TextView valAccountId;
    public TextView valBroker;
    public TextView valPinPeriod;
    public TextView valServiceType;
    public TextView valUserId;
    public TextView validityCaption;
    public TextView validityValue;
    public ViewPager2 viewPager;
    public View toggleButton;

    public UserInfoViews() {
    }

    public UserInfoViews(Object owner) {
    }
}
