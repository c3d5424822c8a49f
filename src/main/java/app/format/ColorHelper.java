/*
 * Maps display styles and raw values (numbers, signs, enums) to text colors, backgrounds and
 * images on Android views. applyColorToView is the main dispatcher: it switches on the TextStyle
 * ordinal, sets images on ImageViews, hands non-text views to applyBackground, and for TextViews
 * resolves a final text color plus an optional flash color that an AnimatorSet shows before
 * settling. asDouble, signOf and signOfInt reduce values to 1, -1, 0 or Short.MIN_VALUE as
 * unknown, and resolveSignColor turns that sign into a color, swapping the positive and negative
 * colors by the positiveUp setting. State shared across calls lives in static fields: the VN-mode
 * flag read once at class load, the running animation per TextView and the last tinted background.
 * Every color goes through UiUtils with ColorIds constants.
 */
package app.format;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustEditText;

import java.util.HashMap;

import app.config.AppConfig;
import app.session.Account;
import app.listeners.ColorIds;
import app.listeners.DrawableIds;
import app.listeners.DrawableRes;

import app.model.BsType;
import app.types.ConnectionState;
import app.types.CurrencyKind;
import app.types.MarketType;
import app.model.OrderStatus;

public final class ColorHelper
{
    /**
     * Shared by every color animation built in applyColorToView, so animated text colors are
     * interpolated per ARGB channel instead of as plain integers.
     */
    public static final ArgbEvaluator argbEvaluator   = new ArgbEvaluator();
    public static final AppConfig     settings        = AppConfig.getInstance();
    public static final Account       appStore        = Account.getInstance();
    /**
     * Set once in the static block from settings.market; applyColorToView and
     * applyOrderStatusColor copy it into a local at the start of each call, so a later change only
     * takes effect if this field is reassigned.
     */
    public static       boolean       vnMode          = false;
    /**
     * When false, every TextView path sets the final text color directly, even if a flash color
     * was resolved.
     */
    public static       boolean       animateColors   = true;
    /**
     * Holds the last AnimatorSet started for each TextView so the next call on that view can
     * cancel it first; a new animated update replaces the entry, and the static map keeps its
     * views referenced while their entries remain.
     */
    public static final HashMap<TextView, AnimatorSet> animatorSets = new HashMap<>();
    /**
     * Overwritten by the exchange and value tint branches with the TextView's current background,
     * which then gets a LIGHTEN color filter.
     */
    public static Drawable cachedBackground;


    /**
     * Runs once at class initialization, so AppConfig.getInstance() must already hold the market
     * setting by then.
     */
    static
    {
        vnMode = (settings.market == MarketType.VN);
    }

    /* ======================================================================
       Public entry points
    ====================================================================== */

    public static void applyColor( TextView view, TextStyle style )
    {
        // Passes a null value and no update flash: sign styles read null as unknown sign, while
        // the exchange and value tint branches, which cast the value, throw on null.
        applyColorToView( view, style, null, false );
    }

    /**
     * Primary entry point. TextViews get text/background colors by style,
     * ImageViews get an image by style, any other view is passed to applyBackground().
     *
     * Pass null for value when the style does not require it.
     * When animate is set, the text first shows the update color before settling.
     */
    public static void applyColorToView( View view, TextStyle style, Object value, boolean animate )
    {
        if (view == null) return;

        // ── ImageView branches (index type, trend arrow, connection state) ──────
        if (view instanceof ImageView) {
            final ImageView imageView = (ImageView) view;
            int imageRes;
            // Dispatch is by ordinal, so each case number depends on the declaration order of the
            // TextStyle constants; reordering that enum changes which branch a style takes.
            switch (style.ordinal()) {
                case 47: {
                    // Integer.MIN_VALUE marks no index type; non-Number values and any number
                    // other than 1, 2 or 3 end on the transparent drawable.
                    int indexType = Integer.MIN_VALUE;
                    if (value != null && value instanceof Number) {
                        int intValue = ((Number) value).intValue();
                        if (intValue != Integer.MIN_VALUE) indexType = intValue;
                    }
                    imageRes = DrawableIds.transparent;
                    if (indexType == 1) imageRes = DrawableRes.index_type_01;
                    else if (indexType == 2) imageRes = DrawableRes.index_type_02;
                    else if (indexType == 3) imageRes = DrawableRes.index_type_03;
                    break;
                }
                case 51: {
                    // asDouble gives NaN for null or non-numeric values, which leaves trend 0 and
                    // the transparent image; for example 0.35 gives trend 1 and the green up
                    // arrow.
                    double trendValue = asDouble( value );
                    int trend = 0;
                    if (!Double.isNaN( trendValue )) {
                        if (trendValue > 0.0) trend = 1;
                        else if (trendValue < 0.0) trend = -1;
                    }
                    imageRes = DrawableIds.transparent;
                    if (trend > 0) imageRes = DrawableRes.ic_price_green_up;
                    else if (trend < 0) imageRes = DrawableRes.ic_price_red_down;
                    break;
                }
                case 52: {
                    // A value that is not a ConnectionState leaves the current image untouched.
                    if (!(value instanceof ConnectionState)) return;
                    int state = ((ConnectionState) value).ordinal();
                    // Ordinal 4 shows the online icon, ordinals 3 and 5 the animated connecting
                    // icon, and every other ordinal the disconnect icon.
                    if (state == 4) {
                        imageView.setImageResource( UiUtils.getDrawableId( ColorIds.DRAW_INFOBAR_BTN_ONLINE ) );
                        return;
                    }
                    if (state != 3 && state != 5) {
                        imageView.setImageResource( UiUtils.getDrawableId( ColorIds.DRAW_INFOBAR_BTN_DISCONNECT ) );
                        return;
                    }
                    // Connecting states show the animated icon
                    imageView.setImageResource( DrawableRes.ic_net_connect );
                    ((AnimationDrawable) imageView.getDrawable()).start();
                    return;
                }
                default:
                    // Styles without an image mapping return without touching the view.
                    return;
            }
            // Reached only from the index type and trend branches, which both assign imageRes.
            imageView.setImageResource( imageRes );
            return;
        }

        // ── Views that are neither TextView nor ImageView: background only ──────
        if (!(view instanceof TextView)) {
            boolean isEditText = view instanceof CustEditText;
            applyBackground( view, style, value );
            return;
        }

        final TextView textView = (TextView) view;
        // For TextViews, None returns before the cancel step, so colors and any running flash stay
        // as they are.
        if (style == TextStyle.None) return;

        // Cancel in-progress update animation
        if (animatorSets.containsKey( textView )) {
            animatorSets.get( textView ).cancel();
        }

        // Integer.MIN_VALUE marks each color as unset; only set values are applied at the end, so
        // a branch can change the text color, the background, or both.
        int bgColor        = Integer.MIN_VALUE;   // background override
        int fgColor        = Integer.MIN_VALUE;   // final text color
        int animFromColor  = Integer.MIN_VALUE;   // fromColor for update animation

        // The generic update flash; cases 8, 9, 30 and 31 assign animFromColor themselves and so
        // flash even when animate is false, while every other branch flashes only when animate is
        // true.
        if (animate) {
            animFromColor = UiUtils.getColor( ColorIds.FGCOLOR_TEXT_UPDATE );
        }

        // One VN-mode value is used for the whole switch.
        final boolean b_vnMode = vnMode;

        switch (style.ordinal())
        {
            // ── General neutral colors ──────────────────────────────────────────
            case 1:
            case 4:
                fgColor = UiUtils.getColor( ColorIds.FGCOLOR_TEXT_VAL );
                break;

            case 2:
                fgColor = UiUtils.getColor( ColorIds.FGCOLOR_TEXT_VAL_SUB );
                break;

            case 3:
                fgColor = UiUtils.getColor( ColorIds.FGCOLOR_TEXT_DEF );
                break;

            case 5:
                fgColor = UiUtils.getColor( ColorIds.FGCOLOR_TEXT_CAP );
                break;

            case 6:
                fgColor = UiUtils.getColor( ColorIds.FGCOLOR_TEXT_DEF_BLACK );
                break;

            case 7:
                fgColor = UiUtils.getColor( ColorIds.FGCOLOR_TEXT_DEF_WHITE );
                break;

            // ── Neutral text that flashes in the sign color ─────────────────────
            case 8:
                // Flashes in the sign color and settles on FGCOLOR_TEXT_VAL; a zero or unknown
                // sign flashes in FGCOLOR_TEXT_VAL, so no visible change occurs.
                animFromColor = fgColorForSign( signOf( value ), false, false );
                fgColor = UiUtils.getColor( ColorIds.FGCOLOR_TEXT_VAL );
                break;

            case 9: {
                long longValue = Long.MIN_VALUE;
                if (value != null && value instanceof Number) {
                    longValue = ((Number) value).longValue();
                }
                // Only whether a number is present matters: a non-Number or Long.MIN_VALUE gives
                // an unknown sign and a FGCOLOR_TEXT_VAL flash, while any other number, positive
                // or not, is passed as -1, so with positiveUp set it flashes
                // FGCOLOR_TEXT_NEGATIVE.
                animFromColor = fgColorForSign( (longValue == Long.MIN_VALUE) ? Short.MIN_VALUE : (short) -1, false, false );
                fgColor = UiUtils.getColor( ColorIds.FGCOLOR_TEXT_VAL );
                break;
            }

            // ── Sign-based text colors ──────────────────────────────────────────
            case 10:
            case 14:
            case 46:
                // StyleUpDownBlack gets highBright, which keeps positive values on
                // FGCOLOR_TEXT_VAL; in VN mode every style here except StyleUpDown colors zero
                // with FGCOLOR_TEXT_ZERO. With positiveUp true, a value of -2.5 yields
                // FGCOLOR_TEXT_NEGATIVE in all three styles.
                fgColor = fgColorForSign( signOf( value ), style == TextStyle.StyleUpDownBlack, b_vnMode && style != TextStyle.StyleUpDown );
                break;

            case 11:
                // Same sign colors, but a zero or unknown sign falls back to FGCOLOR_TEXT_VAL_SUB
                // instead of FGCOLOR_TEXT_VAL.
                fgColor = resolveSignColor( signOf( value ), false, false, ColorIds.FGCOLOR_TEXT_VAL_SUB );
                break;

            case 12:
                // Passing FGCOLOR_TEXT_VAL explicitly gives the same result as fgColorForSign with
                // both flags false.
                fgColor = resolveSignColor( signOf( value ), false, false, ColorIds.FGCOLOR_TEXT_VAL );
                break;

            case 17:
            case 18:
            case 19:
            case 21:
                // highBright keeps positive, zero and unknown values on the given default, here
                // FGCOLOR_TEXT_DEF_BLACK, so only negative values get a sign color.
                fgColor = resolveSignColor( signOf( value ), true, false, ColorIds.FGCOLOR_TEXT_DEF_BLACK );
                break;

            case 20:
                // Like the group above, but the kept default is FGCOLOR_TEXT_VAL; cases 37 and 38
                // below resolve to the same color.
                fgColor = fgColorForSign( signOf( value ), true, false );
                break;

            case 37:
            case 38:
                fgColor = resolveSignColor( signOf( value ), true, false, ColorIds.FGCOLOR_TEXT_VAL );
                break;

            case 39:
            case 40:
            case 42:
            case 43:
            case 44: {
                // shortValue narrows the number, so 65537 becomes 1; Short.MIN_VALUE and
                // non-Number values count as unknown.
                short flagValue = Short.MIN_VALUE;
                if (value != null && value instanceof Number) {
                    short shortValue = ((Number) value).shortValue();
                    if (shortValue != Short.MIN_VALUE) flagValue = shortValue;
                }
                // The flag is passed as-is rather than reduced to a sign, but resolveSignColor
                // only compares it with zero, so 5 colors like 1; in VN mode every style here
                // except FlagUpDown colors zero with FGCOLOR_TEXT_ZERO.
                fgColor = fgColorForSign( flagValue, false, b_vnMode && style != TextStyle.FlagUpDown );
                break;
            }

            case 54: {
                short sign = signOf( value );
                // In VN mode an unknown sign is treated as zero, so a missing value shows
                // FGCOLOR_TEXT_ZERO instead of FGCOLOR_TEXT_VAL; outside VN mode the sign passes
                // unchanged.
                fgColor = fgColorForSign( (b_vnMode && sign == Short.MIN_VALUE) ? (short) 0 : sign, false, b_vnMode );
                break;
            }

            // ── Bid / Ask coloring ───────────────────────────────────────────────
            case 29:
            case 32: {
                // signOfInt truncates, so 0.7 counts as zero and keeps FGCOLOR_TEXT_VAL; a
                // positive value picks the bid color and a negative one the ask color, in the
                // light variants for StyleBidAskLight.
                short bidAskSign = signOfInt( value );
                boolean isLight = (style == TextStyle.StyleBidAskLight);
                int bidAskId = ColorIds.FGCOLOR_TEXT_VAL;
                if (bidAskSign != Short.MIN_VALUE) {
                    if (bidAskSign > 0) bidAskId = isLight ? ColorIds.FGCOLOR_TEXT_BID_LIGHT : ColorIds.FGCOLOR_TEXT_BID;
                    else if (bidAskSign < 0) bidAskId = isLight ? ColorIds.FGCOLOR_TEXT_ASK_LIGHT : ColorIds.FGCOLOR_TEXT_ASK;
                }
                fgColor = UiUtils.getColor( bidAskId );
                break;
            }

            case 30:
                // A fixed bid flash regardless of the value and of the animate flag, settling on
                // FGCOLOR_TEXT_VAL; case 31 does the same with the ask color.
                animFromColor   = UiUtils.getColor( ColorIds.FGCOLOR_TEXT_BID );  // override prior animFromColor
                fgColor     = UiUtils.getColor( ColorIds.FGCOLOR_TEXT_VAL );
                break;

            case 31:
                animFromColor  = UiUtils.getColor( ColorIds.FGCOLOR_TEXT_ASK );  // animate "from"
                fgColor    = UiUtils.getColor( ColorIds.FGCOLOR_TEXT_VAL ); // final settled
                break;

            case 50: {
                // A missing value gives NaN, which fails both comparisons and gets
                // FGCOLOR_TEXT_CAP like zero does; for example -1 gives FGCOLOR_TEXT_ASK and 2
                // gives FGCOLOR_TEXT_BID.
                double sideValue = asDouble( value );
                int sideColorId;
                if (sideValue < 0.0) {
                    sideColorId = ColorIds.FGCOLOR_TEXT_ASK;
                } else if (sideValue > 0.0) {
                    sideColorId = ColorIds.FGCOLOR_TEXT_BID;
                } else {
                    sideColorId = ColorIds.FGCOLOR_TEXT_CAP;
                }
                fgColor = UiUtils.getColor( sideColorId );
                break;
            }

            // ── Trade log ───────────────────────────────────────────────────────
            case 33: {
                // Same integer sign reduction as the bid/ask case, mapped to the trade log buy and
                // sell colors; zero or unknown stays FGCOLOR_TEXT_VAL.
                short orderIdSign = signOfInt( value );
                int orderIdColor = ColorIds.FGCOLOR_TEXT_VAL;
                if (orderIdSign != Short.MIN_VALUE) {
                    if (orderIdSign > 0) orderIdColor = ColorIds.FGCOLOR_TEXT_TLOG_BUY;
                    else if (orderIdSign < 0) orderIdColor = ColorIds.FGCOLOR_TEXT_TLOG_SELL;
                }
                fgColor = UiUtils.getColor( orderIdColor );
                break;
            }

            // ── Exchange tint on the existing background ─────────────────────────
            case 36: {
                int exchangeColorId;
                // Requires the value to be a CurrencyKind: null throws here and any other type
                // fails the cast. Ordinals 4 to 6 share the US color, 7 to 11 the grey market
                // color, and all others, ordinal 0 included, get BGCOLOR_EXCHG_NONE.
                switch (((CurrencyKind) value).ordinal()) {
                    case 1:  exchangeColorId = ColorIds.BGCOLOR_EXCHG_HK; break;
                    case 2:  exchangeColorId = ColorIds.BGCOLOR_EXCHG_SH; break;
                    case 3:  exchangeColorId = ColorIds.BGCOLOR_EXCHG_SZ; break;
                    case 4:
                    case 5:
                    case 6:  exchangeColorId = ColorIds.BGCOLOR_EXCHG_US; break;
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11: exchangeColorId = ColorIds.BGCOLOR_EXCHG_GREYMKT; break;
                    default: exchangeColorId = ColorIds.BGCOLOR_EXCHG_NONE; break;
                }
                fgColor = UiUtils.getColor( ColorIds.FGCOLOR_TEXT_DEF );
                int filterColor = UiUtils.getColor( exchangeColorId );
                // The tint is a LIGHTEN color filter on the view's existing background drawable,
                // so the view needs a non-null background and keeps its drawable; API 29 and up
                // use BlendModeColorFilter, older levels the PorterDuff overload.
                cachedBackground = textView.getBackground();
                if (Build.VERSION.SDK_INT >= 29) {
                    cachedBackground.setColorFilter( new BlendModeColorFilter( filterColor, BlendMode.LIGHTEN ) );
                } else {
                    cachedBackground.setColorFilter( filterColor, PorterDuff.Mode.LIGHTEN );
                }
                break;
            }

            // ── Value tint on the existing background ────────────────────────────
            case 55: {
                int tintColorId = ColorIds.BGCOLOR_ZERO;
                // Unboxing requires a non-null Double, so an Integer or null throws;
                // Double.MIN_VALUE, the smallest positive double, is mapped to zero and gets the
                // zero tint.
                double doubleValue = (Double) value;
                if (doubleValue == Double.MIN_VALUE) {
                    doubleValue = 0.0;
                }
                // With positiveUp true, -1.2 gets BGCOLOR_NEGATIVE and 1.2 BGCOLOR_POSITIVE; with
                // it false the two swap, and zero or NaN keep BGCOLOR_ZERO.
                if (doubleValue < 0.0) {
                    tintColorId = settings.positiveUp ? ColorIds.BGCOLOR_NEGATIVE : ColorIds.BGCOLOR_POSITIVE;
                } else if (doubleValue > 0.0) {
                    tintColorId = !settings.positiveUp ? ColorIds.BGCOLOR_NEGATIVE : ColorIds.BGCOLOR_POSITIVE;
                }
                int filterColor = UiUtils.getColor( tintColorId );
                cachedBackground = textView.getBackground();
                if (Build.VERSION.SDK_INT >= 29) {
                    cachedBackground.setColorFilter( new BlendModeColorFilter( filterColor, BlendMode.LIGHTEN ) );
                } else {
                    cachedBackground.setColorFilter( filterColor, PorterDuff.Mode.LIGHTEN );
                }
                break;
            }

            // ── Highlight (non-zero value) ──────────────────────────────────────
            case 41: {
                // Starts at zero, so a missing value or Short.MIN_VALUE means no highlight rather
                // than unknown.
                short emphasisValue = 0;
                if (value != null && value instanceof Number) {
                    short shortValue = ((Number) value).shortValue();
                    if (shortValue != Short.MIN_VALUE) emphasisValue = shortValue;
                }
                boolean highlight = (emphasisValue != 0);
                fgColor      = UiUtils.getColor( highlight ? ColorIds.FGCOLOR_TEXT_DEF_BLACK : ColorIds.FGCOLOR_TEXT_VAL );
                // The non-highlight branch sets a transparent background, so an earlier highlight
                // on the same view is cleared.
                bgColor      = UiUtils.getColor( highlight ? ColorIds.BGCOLOR_AVG_PRICE_HIGHLIGHT : ColorIds.TRANSPARANT );
                break;
            }

            // ── Buy/Sell directional background ─────────────────────────────────
            case 49:
                // Non-BsType values are replaced by BsType.None before the lookup; the text is
                // always set to the white default color.
                bgColor = highlightColorForSide(
                    (value instanceof BsType) ? (BsType) value : BsType.None );
                fgColor = UiUtils.getColor( ColorIds.FGCOLOR_TEXT_DEF_WHITE );
                break;

            case 56:
                fgColor = UiUtils.getColor( ColorIds.FGCOLOR_TEXT_BALANCE );
                break;

            default:
                break;
        }

        // ── Apply color (shared by all text-color branches) ──────────────────
        if (bgColor != Integer.MIN_VALUE) {
            // The background is applied at once, independent of any text animation.
            textView.setBackgroundColor( bgColor );
        }

        if (fgColor != Integer.MIN_VALUE) {
            // fgColor is the final settled color
            if (animateColors && animFromColor != Integer.MIN_VALUE) {
                // Hold the update color for 1000ms (repeated once), then settle on fgColor.
                ObjectAnimator grpA1 = ObjectAnimator.ofInt( textView, "textColor", animFromColor, animFromColor );
                grpA1.setDuration( 1000 );
                grpA1.setRepeatCount( 1 );
                grpA1.setEvaluator( argbEvaluator );

                // The second animator holds fgColor, so once the set ends the text rests on the
                // settled color.
                ObjectAnimator grpA2 = ObjectAnimator.ofInt( textView, "textColor", fgColor, fgColor );
                grpA2.setDuration( 10 );
                grpA2.setRepeatCount( 1 );
                grpA2.setEvaluator( argbEvaluator );

                AnimatorSet set = new AnimatorSet();
                set.play( grpA1 ).before( grpA2 );
                // Stored before start so a later call on the same view can find and cancel this
                // set.
                animatorSets.put( textView, set );
                set.start();
                set.addListener( new ColorAnimListener( textView ) );
            } else {
                textView.setTextColor( fgColor );
            }
        }
    }

    /**
     * applyOrderStatusColor — sets background and text color of an order status label.
     *
     * @param status     order status
     * @param view       target TextView
     * @param side       Buy/Sell side; decides the completed color for the partially filled status outside VN mode
     * @param buyOnTrade true uses FGCOLOR_TEXT_DEF_BLACK instead of FGCOLOR_TEXT_VAL as default text color
     */
    public static void applyOrderStatusColor( OrderStatus status, TextView view, BsType side, boolean buyOnTrade )
    {
        // Only a null view is guarded; a null status throws at the ordinal switch, and side is
        // read only in case 2 outside VN mode.
        if (view == null) return;

        int bgColorId = Integer.MIN_VALUE;
        int fgColorId = Integer.MIN_VALUE;
        // Serves both as the color of statuses with no text color of their own and as the fallback
        // when fgColorId stays unset.
        int _defaultColor = ColorIds.FGCOLOR_TEXT_VAL;

        if (buyOnTrade) {
            _defaultColor = ColorIds.FGCOLOR_TEXT_DEF_BLACK;
        }

        final boolean b_vnMode = vnMode;

        // Also ordinal-based, so the cases follow the declaration order of OrderStatus.
        switch (status.ordinal()) {
        case 1:
            bgColorId = ColorIds.BGCOLOR_OS_PFILLED;
            fgColorId = ColorIds.FGCOLOR_OS_PFILLED;
            break;

        case 2: {
            if (b_vnMode) {
                fgColorId = _defaultColor;
                break;
            }
            int sideOrdinal = side.ordinal();
            // Only side ordinals 2, 6, 8 and 10 count as sell, the same set highlightColorForSide
            // maps to sell; every other side gets the buy completed colors.
            boolean isBuy = (sideOrdinal != 2 && sideOrdinal != 6 && sideOrdinal != 8 && sideOrdinal != 10);
            fgColorId = isBuy ? ColorIds.FGCOLOR_OS_COMPLETED_BUY : ColorIds.FGCOLOR_OS_COMPLETED_SELL;
            bgColorId = isBuy ? ColorIds.BGCOLOR_OS_COMPLETED_BUY : ColorIds.BGCOLOR_OS_COMPLETED_SELL;
            break;
        }

        case 3:
            bgColorId = ColorIds.BGCOLOR_OS_COMPLETED_BUY;
            fgColorId = ColorIds.FGCOLOR_OS_COMPLETED_BUY;
            break;

        case 4:
            bgColorId = ColorIds.BGCOLOR_OS_COMPLETED_SELL;
            fgColorId = ColorIds.FGCOLOR_OS_COMPLETED_SELL;
            break;

        case 5:
        case 44:
            fgColorId = ColorIds.FGCOLOR_OS_CANCEL;
            break;

        case 6:
            fgColorId = ColorIds.FGCOLOR_OS_EXPIRED;
            break;

        case 7:
        case 42:
            bgColorId = ColorIds.BGCOLOR_OS_PAPPROVAL;
            fgColorId = ColorIds.FGCOLOR_OS_PAPPROVAL;
            break;

        case 8:
        case 9:
        case 10:
        case 12:
        case 25:
        case 26:
        case 28:
        case 29:
        case 30:
        case 31:
        case 32:
        case 33:
        case 34:
        case 35:
        case 36:
        case 37:
        case 38:
        case 39:
        case 40:
        case 41:
        case 46:
        case 47:
        case 48:
        case 50:
        case 51:
        case 52:
        case 53:
        case 54:
            // These statuses leave the background unset, which becomes transparent below.
            fgColorId = _defaultColor;
            break;

        case 11:
        case 18:
            fgColorId = ColorIds.FGCOLOR_OS_PROCESSING;
            break;

        case 13:
            // Statuses 13 to 17 get their own colors only in VN mode and the default color
            // otherwise.
            fgColorId = b_vnMode ? ColorIds.FGCOLOR_OS_QUEUED : _defaultColor;
            break;

        case 14:
            fgColorId = b_vnMode ? ColorIds.FGCOLOR_OS_QUEUING_SUBMISSION : _defaultColor;
            break;

        case 15:
            fgColorId = b_vnMode ? ColorIds.FGCOLOR_OS_PENDING_SUBMISSION : _defaultColor;
            break;

        case 16:
            fgColorId = b_vnMode ? ColorIds.FGCOLOR_OS_TRANSMITTING : _defaultColor;
            break;

        case 17:
            fgColorId = b_vnMode ? ColorIds.FGCOLOR_OS_PROCESSING : _defaultColor;
            break;

        case 23:
            if (b_vnMode) {
                fgColorId = ColorIds.FGCOLOR_OS_APPROVAL_REJECTED;
                break;
            }
            // outside VN mode shown as rejected
        case 19:
        case 20:
        case 21:
        case 22:
            fgColorId = ColorIds.FGCOLOR_OS_REJECTED;
            break;

        case 24:
            fgColorId = ColorIds.FGCOLOR_OS_QUEUING_SUBMISSION;
            break;

        case 27:
        case 43:
            bgColorId = ColorIds.BGCOLOR_OS_NEW_ORDER;
            fgColorId = ColorIds.FGCOLOR_OS_NEW_ORDER;
            break;

        default:
            // Unlisted statuses, ordinal 0 included, get the new-order colors in VN mode; outside
            // it both stay unset and end as a transparent background with the default text color.
            if (b_vnMode) {
                bgColorId = ColorIds.BGCOLOR_OS_NEW_ORDER;
                fgColorId = ColorIds.FGCOLOR_OS_NEW_ORDER;
            }
            break;
        }

        // Both colors are always written, so a reused label never keeps the background or text
        // color of an earlier status.
        int backgroundColor = UiUtils.getColor( (Integer.MIN_VALUE == bgColorId) ? ColorIds.TRANSPARANT : bgColorId );
        int textColor = UiUtils.getColor( (Integer.MIN_VALUE == fgColorId) ? _defaultColor : fgColorId );

        view.setBackgroundColor( backgroundColor );
        view.setTextColor( textColor );
    }

    /* ======================================================================
       applyBackground — background-only styles for any View
    ====================================================================== */

    /**
     * Applies the background-only styles (sign, heat map, trade log, order side,
     * value, ceiling/floor and Buy/Sell highlight) to any View.
     */
    public static void applyBackground( View view, TextStyle style, Object value )
    {
        // Styles with no case below leave the view's background unchanged.
        if (view == null || style == TextStyle.None) return;

        int bgColor;

        switch (style.ordinal())
        {
            case 10:
                // Uses the sign text color as a background color, with FGCOLOR_TEXT_VAL for zero
                // or unknown values.
                bgColor = fgColorForSign( signOf( value ), false, false );
                break;

            // ── HeatMap ──────────────────────────────────────────────────────────
            case 13: {
                double percent = asDouble( value );
                // The threshold starts at 0.526 and grows by 1.053 per row up to row 9. Example:
                // 2.0 passes 0.526 and 1.579 but not 2.632, giving row 2 and LP2; -5.0 passes five
                // thresholds, giving row -5 and LN5; any magnitude above 8.947 gives row 9, while
                // NaN or a magnitude up to 0.526 stays at row 0.
                int row = 0;  // range: -9 → LN9, -1 → LN2, 0 → L0, 1 → LP2, 9 → LP9
                if (!Double.isNaN( percent )) {
                    double ratio = Math.abs( percent );
                    double t = 0.5263157894736842;
                    while (ratio > t && row < 9) {
                        t += 1.0526315789473684;
                        ++row;
                    }
                    if (row > 9) row = 9;
                    if (percent < 0) row *= -1;
                }
                int heatmapColorId;
                switch (row) {
                    case -9: heatmapColorId = ColorIds.BGCOLOR_HM_LN9; break;
                    case -8: heatmapColorId = ColorIds.BGCOLOR_HM_LN8; break;
                    case -7: heatmapColorId = ColorIds.BGCOLOR_HM_LN7; break;
                    case -6: heatmapColorId = ColorIds.BGCOLOR_HM_LN6; break;
                    case -5: heatmapColorId = ColorIds.BGCOLOR_HM_LN5; break;
                    case -4: heatmapColorId = ColorIds.BGCOLOR_HM_LN4; break;
                    case -3: heatmapColorId = ColorIds.BGCOLOR_HM_LN3; break;
                    // Rows of magnitude 1 and 2 share a color, so values past either of the first
                    // two thresholds get the same shade.
                    case -1:
                    case -2: heatmapColorId = ColorIds.BGCOLOR_HM_LN2; break;
                    case  1:
                    case  2: heatmapColorId = ColorIds.BGCOLOR_HM_LP2; break;
                    case  3: heatmapColorId = ColorIds.BGCOLOR_HM_LP3; break;
                    case  4: heatmapColorId = ColorIds.BGCOLOR_HM_LP4; break;
                    case  5: heatmapColorId = ColorIds.BGCOLOR_HM_LP5; break;
                    case  6: heatmapColorId = ColorIds.BGCOLOR_HM_LP6; break;
                    case  7: heatmapColorId = ColorIds.BGCOLOR_HM_LP7; break;
                    case  8: heatmapColorId = ColorIds.BGCOLOR_HM_LP8; break;
                    case  9: heatmapColorId = ColorIds.BGCOLOR_HM_LP9; break;
                    default: heatmapColorId = ColorIds.BGCOLOR_HM_L0;  break;
                }
                bgColor = UiUtils.getColor( heatmapColorId );
                break;
            }

            // ── Trade log drawable ───────────────────────────────────────────────
            case 28: {
                // A zero or unknown sign leaves resId at 0, and setBackgroundResource(0) removes
                // the background.
                short tlogSign = signOfInt( value );
                int resId = 0;
                if (tlogSign != Short.MIN_VALUE) {
                    if (tlogSign > 0) resId = UiUtils.getDrawableId( ColorIds.DRAW_TLOG_BUY );
                    else if (tlogSign < 0) resId = UiUtils.getDrawableId( ColorIds.DRAW_TLOG_SELL );
                }
                view.setBackgroundResource( resId );
                // The background is already set as a resource, so the color step at the end is
                // skipped.
                bgColor = Integer.MIN_VALUE;
                break;
            }

            // ── Order side drawable ──────────────────────────────────────────────
            case 53: {
                // Non-BsType values become BsType.None; only ordinals 2, 6, 8 and 10 choose the
                // sell drawable.
                int sideOrdinal = ((value instanceof BsType) ? (BsType) value : BsType.None).ordinal();
                boolean isBuy = (sideOrdinal != 2 && sideOrdinal != 6 && sideOrdinal != 8 && sideOrdinal != 10);
                view.setBackgroundResource( isBuy ? DrawableRes.bg_ordermini_buy : DrawableRes.bg_ordermini_sell );
                bgColor = Integer.MIN_VALUE;
                break;
            }

            case 55: {
                // Same Double requirement and Double.MIN_VALUE handling as the text tint, but the
                // color replaces the background instead of filtering it. With positiveUp false,
                // -3.0 keeps BGCOLOR_POSITIVE; NaN fails both comparisons and lands on
                // BGCOLOR_ZERO.
                double doubleValue = (Double) value;
                if (doubleValue == Double.MIN_VALUE) {
                    doubleValue = 0.0;
                }
                int valueColorId = ColorIds.BGCOLOR_POSITIVE;
                if (doubleValue < 0.0) {
                    if (settings.positiveUp) valueColorId = ColorIds.BGCOLOR_NEGATIVE;
                } else if (!(doubleValue > 0.0)) {
                    valueColorId = ColorIds.BGCOLOR_ZERO;
                } else if (!settings.positiveUp) {
                    valueColorId = ColorIds.BGCOLOR_NEGATIVE;
                }
                bgColor = UiUtils.getColor( valueColorId );
                break;
            }

            // ── Ceiling / floor ──────────────────────────────────────────────────
            case 48: {
                short limitValue = Short.MIN_VALUE;
                if (value != null && value instanceof Number) {
                    // Narrowing can turn a large number into Short.MIN_VALUE, which like a
                    // non-Number value leaves the background transparent; positive marks the
                    // ceiling, negative the floor, zero transparent.
                    limitValue = ((Number) value).shortValue();
                }
                int limitColorId = ColorIds.TRANSPARANT;
                if (limitValue != Short.MIN_VALUE) {
                    if (limitValue > 0) limitColorId = ColorIds.BGCOLOR_VIEW_CEILING;
                    else if (limitValue < 0) limitColorId = ColorIds.BGCOLOR_VIEW_FLOOR;
                }
                bgColor = UiUtils.getColor( limitColorId );
                break;
            }

            // ── BackgroundSide ───────────────────────────────────────────────────
            case 49:
                bgColor = highlightColorForSide(
                    (value instanceof BsType) ? (BsType) value : BsType.None );
                break;

            default:
                bgColor = Integer.MIN_VALUE;
                break;
        }

        if (bgColor != Integer.MIN_VALUE) {
            view.setBackgroundColor( bgColor );
        }
    }

    // ── Utilities ────────────────────────────────────────────────────────────

    public static double asDouble( Object value )
    {
        // Null, non-Number values and NaN all come back as NaN, which callers read as unknown.
        if (value != null && value instanceof Number) {
            double num = ((Number) value).doubleValue();
            if (!Double.isNaN( num )) return num;
        }
        return Double.NaN;
    }

    /** Returns 1=positive, -1=negative, 0=zero, Short.MIN_VALUE=unknown. */
    public static short signOf( Object value )
    {
        // For example Integer 3 gives 1, -0.01 gives -1, and a String gives Short.MIN_VALUE.
        double num = asDouble( value );
        if (Double.isNaN( num )) return Short.MIN_VALUE;
        if (num > 0) return 1;
        if (num < 0) return -1;
        return 0;
    }

    /** Returns 1=positive, -1=negative, 0=zero, Short.MIN_VALUE=unknown. */
    public static short signOfInt( Object value )
    {
        int num = Integer.MIN_VALUE;
        if (value != null && value instanceof Number) {
            // intValue truncates toward zero, so 0.9 gives sign 0 and a Long beyond int range
            // wraps; Integer.MIN_VALUE itself reads as unknown.
            num = ((Number) value).intValue();
        }
        if (num == Integer.MIN_VALUE) return Short.MIN_VALUE;
        if (num > 0) return 1;
        if (num < 0) return -1;
        return 0;
    }

    /**
     * Maps a BsType to a highlight background color: sell sides get the sell
     * highlight, everything else the buy highlight.
     */
    public static int highlightColorForSide( BsType side )
    {
        int colorId;
        BsType orderValid = BsType.None;

        // Ordinals 1, 5, 7 and 9 resolve to Buy, 2, 6, 8 and 10 to Sell, and the rest stay None;
        // since only Sell selects the sell color, None also gets the buy highlight, and a null
        // side throws.
        switch (side.ordinal()) {
        case 1:
        case 5:
        case 7:
        case 9:
            orderValid = BsType.Buy;
            break;

        case 2:
        case 6:
        case 8:
        case 10:
            orderValid = BsType.Sell;
            break;

        default:
            break;
        }
        colorId = (BsType.Sell == orderValid) ? ColorIds.BGCOLOR_BTN_SELL_HIGHLIGHT : ColorIds.BGCOLOR_BTN_BUY_HIGHLIGHT;
        return UiUtils.getColor( colorId );
    }

    /**
     * Resolve foreground color based on sign, with FGCOLOR_TEXT_VAL as default.
     *
     * @param signVal    1=positive, -1=negative, 0=zero, Short.MIN_VALUE=unknown
     * @param highBright true keeps the default color for positive values
     * @param isVnMode   true uses FGCOLOR_TEXT_ZERO for zero
     * @return the resolved color
     */
    public static int fgColorForSign( short signVal, boolean highBright, boolean isVnMode )
    {
        // Short.MIN_VALUE is the no-default marker that resolveSignColor replaces with
        // FGCOLOR_TEXT_VAL.
        return resolveSignColor( signVal, highBright, isVnMode, Short.MIN_VALUE );
    }

    /**
     * Extended overload with a caller-specified default color, used for an unknown sign
     * and for values that get no sign color.
     *
     * @param defaultColor ColorIds constant for the default case;
     *                     pass Short.MIN_VALUE to use FGCOLOR_TEXT_VAL as default.
     */
    public static int resolveSignColor( short signVal, boolean highBright, boolean isVnMode, int defaultColor )
    {
        // The default is tested against Short.MIN_VALUE, not Integer.MIN_VALUE, as its marker.
        int colorId = (defaultColor != Short.MIN_VALUE) ? defaultColor : ColorIds.FGCOLOR_TEXT_VAL;
        int posColor = ColorIds.FGCOLOR_TEXT_POSITIVE;
        int negColor = ColorIds.FGCOLOR_TEXT_NEGATIVE;

        if (signVal != Short.MIN_VALUE)
        {
            // With positiveUp true, +1 gives FGCOLOR_TEXT_POSITIVE unless highBright, -1 gives
            // FGCOLOR_TEXT_NEGATIVE, and 0 keeps the default or gets FGCOLOR_TEXT_ZERO in VN mode;
            // with positiveUp false the positive and negative colors swap, and with highBright
            // positive values take the next branch and keep the default.
            if (!highBright && signVal > 0)
            {
                colorId = settings.positiveUp ? posColor : negColor;
            }
            else if (signVal >= 0)
            {
                if (isVnMode && signVal == 0)
                {
                    colorId = ColorIds.FGCOLOR_TEXT_ZERO;
                }
            }
            else
            {
                colorId = !settings.positiveUp ? posColor : negColor;
            }
        }
        return UiUtils.getColor( colorId );
    }
}
