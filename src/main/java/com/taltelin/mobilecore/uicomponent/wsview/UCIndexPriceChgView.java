/*
 * Shows a quote summary panel whose layout is one of nine resource layouts, chosen by the
 * displayType attribute. The constructor inflates that layout into this view and caches its child
 * views in holder. The setters format each value, pick a color, label or text style, and pass the
 * work to tasks run by runOnUiThread, which runs them inline on the main thread and posts them
 * otherwise. Holder fields whose ids are absent from the chosen layout are null, because
 * findViewById returns null for them.
 */
package com.taltelin.mobilecore.uicomponent.wsview;

import app.format.FormatType;
import app.format.ValueFormatter;
import app.format.TextStyle;
import app.format.UiUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.StyleableIds;
import app.listeners.ViewIds;

import app.infobar.TextUpdateTask;
import app.infobar.TextStyleTask;

import app.melvetec.DetailViewHolder;

public class UCIndexPriceChgView extends RelativeLayout
{
    public final DetailViewHolder holder = new DetailViewHolder(null);
    
    /**
     * Holds the layout resource id returned by layoutForDisplayType, not the mode number read from
     * the attribute.
     */
    public int displayType = 0;
    
    /**
     * Switches between the used and excess labels depending on the sign of the last value given to
     * setUsed.
     */
    public int usedLabel = StringRes.LBL_INFOBAR_USED;
    
    public Context context;   
    
    public UCIndexPriceChgView(Context context, AttributeSet attributes)
    {
        super(context, attributes);
        
        this.context = context;
        
        if (attributes != null)
        {
            TypedArray a = context.obtainStyledAttributes(attributes, StyleableIds.UCIndexPriceChgView);            
            
            // The mode number is turned into a layout id here, and that id is what gets inflated.
            displayType = layoutForDisplayType(a.getInt(StyleableIds.UCIndexPriceChgView_displayType, 0));
            a.recycle();            
        }
        else
            displayType = layoutForDisplayType(0);                    
        
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this with attachToRoot true adds the inflated views directly under this layout,
        // so the findViewById calls below search them.
        inflater.inflate(displayType, this, true);
        
        //set holder
        holder.nameView = (TextView)this.findViewById(ViewIds.lblVal_Name);
        holder.nominalView = (TextView)this.findViewById(ViewIds.lblVal_Nominal);
        holder.netChgView = (TextView)this.findViewById(ViewIds.lblVal_NetChg);
        holder.pctChgView = (TextView)this.findViewById(ViewIds.lblVal_PctChg);
        holder.pdView = (TextView)this.findViewById(ViewIds.lblVal_PD);        
        holder.turnoverView = (TextView)this.findViewById(ViewIds.lblVal_Turnover);
        holder.wTurnoverView = (TextView)this.findViewById(ViewIds.lblVal_WTover);
        holder.arrowView = (ImageView)this.findViewById(ViewIds.img_Arrow);
        
        holder.capRemainView = (TextView)this.findViewById(ViewIds.lblCap_Remain);
        holder.capUsedView = (TextView)this.findViewById(ViewIds.lblCap_Used);  
        holder.capOpenBracketView = (TextView)this.findViewById(ViewIds.lblCap_Open_Bracket);
        holder.capCloseBracketView = (TextView)this.findViewById(ViewIds.lblCap_Close_Bracket);
        holder.valRemainView = (TextView)this.findViewById(ViewIds.lblVal_Remain);
        holder.valUsedView = (TextView)this.findViewById(ViewIds.lblVal_Used);
        holder.valPctRemainView = (TextView)this.findViewById(ViewIds.lblVal_PctRemain);               
    }
    
    /**
     * Modes 1 to 8 each map to their own layout, e.g. 5 gives the mini price-change layout; 0 and
     * any other number give the default price-change layout.
     */
    public static int layoutForDisplayType(int mode)
    {
        int layout = LayoutIds.uc_index_price_chg_view;
        
        switch (mode)
        {
            case 1:
            {
            	layout = LayoutIds.uc_index_price_chg_pd_view;
                break;
            }
            case 2:
            {
            	layout = LayoutIds.uc_index_turnover_view;
                break;
            }
            case 3:
            {
                layout = LayoutIds.uc_infobar_share_a_view;
                break;
            }            
            case 4:
            {
                layout = LayoutIds.uc_ic_price_chg_view;
                break;
            }
            case 5:
            {
                layout = LayoutIds.uc_index_price_chg_mini_view;
                break;
            }          
            case 6:
            {
                layout = LayoutIds.uc_index_price_chg_pd_mini_view;
                break;
            }
            case 7:
            {
                layout = LayoutIds.uc_index_turnover_mini_view;
                break;
            }
            case 8:
            {
                layout = LayoutIds.uc_infobar_share_a_mini_view;
                break;
            }
            
            default:
                break;
        }
        
        return layout;
    }
    
    //event callbacks public
    
    public void setIndexName(String val)
    {
        String valStr = ValueFormatter.formatDisplayText(FormatType.FormatIndexRic, val);
        // Despite its name, colorId holds the color value that UiUtils.getColor resolves, and that
        // value goes to the task.
        int colorId = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP);
        runOnUiThread(new TextUpdateTask(holder.nameView, valStr, colorId));
    }
    
    public void setUsed(double val)
    {
        // A negative value selects the excess label; NaN and non-negative values keep the used
        // label.
        usedLabel = (!Double.isNaN(val) && val < 0) ? StringRes.LBL_INFOBAR_EXCESS : StringRes.LBL_INFOBAR_USED;
        // Only the magnitude is shown and styled, e.g. -2500 displays as 2500 under the excess
        // label; NaN stays NaN.
        Double absVal = Math.abs(val); 
        String valStr = ValueFormatter.formatDefaultValue(FormatType.FormatDQBal, absVal);
        
        runOnUiThread(new TextUpdateTask(holder.capUsedView, UiUtils.getString(usedLabel), Integer.MIN_VALUE));
        setStyledText(holder.valUsedView, valStr, TextStyle.StyleAnimate, absVal);
    }
    
    public void setTurnover(double val)
    {
        String valStr = ValueFormatter.formatDefaultValue(FormatType.Turnover, val);
        int colorId = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
        runOnUiThread(new TextUpdateTask(holder.turnoverView, valStr, colorId));
    }
    
    public void setWTurnover(double val)
    {
        String valStr = ValueFormatter.formatDefaultValue(FormatType.Turnover, val);
        int colorId = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
        runOnUiThread(new TextUpdateTask(holder.wTurnoverView, valStr, colorId));
    }
    
    public void setRemain(double val)
    {
        String valStr = ValueFormatter.formatDefaultValue(FormatType.FormatDQBal, val);
        // The signed value is passed along with its formatted text, unlike setUsed, which passes
        // the magnitude.
        setStyledText(holder.valRemainView, valStr, TextStyle.StyleAnimate, val);
    }
    
    public void setPctRemain(int val)
    {
        String valStr = ValueFormatter.formatDefaultValue(FormatType.PctRemain, val);
        setStyledText(holder.valPctRemainView, valStr, TextStyle.StyleAnimate, val);
    }
    
    public void setPD(double val)
    {
        String valStr = "";
        // NaN or zero leaves the text empty, so the premium/discount line shows nothing.
        if (!Double.isNaN(val) && val != 0)
        {
            String label = (val > 0) ? 
                UiUtils.getString(StringRes.LBL_INFOBAR_PREMIUM) :
                UiUtils.getString(StringRes.LBL_INFOBAR_DISCOUNT);
            
            if (val > 0)
            {                
                valStr = String.format(Locale.US, "%s: %s", label, 
                    ValueFormatter.formatDefaultValue(FormatType.FormatFuturesPremium, val));
            }
            else
            {
                // A discount is shown as a positive amount after the discount label, e.g. -12.5 is
                // formatted as 12.5.
                valStr = String.format(Locale.US, "%s: %s", label,
                        ValueFormatter.formatDefaultValue(FormatType.FormatFuturesPremium, -1 * val));
            }
            
        }        
        
        // The signed value, not the shown magnitude, goes to the up/down style task.
        setStyledText(holder.pdView, valStr, TextStyle.StyleUpDown, val);
    }
    
    public final void setStyledText(TextView view, String valStr, TextStyle style, Number val)
    {        
        runOnUiThread(new TextStyleTask(view, valStr, val, style));
    }

    /**
     * With a null context the action is dropped and never runs.
     */
    public final void runOnUiThread(Runnable action)
    {        
        if (context != null)
        {
            if (Thread.currentThread() == context.getMainLooper().getThread())
                action.run();
            else
                post(action);
        }
    }
}
