/*
 * Builds a vertical stack of plain colored row views that fill this layout's height and alternate
 * between two background colors. The constructor reads the row count, resets the highlight flags,
 * then derives the weight sum and each row's weight from those flags before creating the rows.
 * Each row view is kept in rowViews under its 1-based row number, so updateRowColors can repaint
 * the rows later without rebuilding them.
 */
package com.taltelin.mobilecore.uicomponent.wsview;

import app.format.UiUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Hashtable;

import app.listeners.ColorIds;
import app.listeners.StyleableIds;

public class UCBGColorAlter extends LinearLayout
{
    /**
     * A highlighted row gets 1.5 times a normal row's share of the height, because both weights
     * feed the same weight sum.
     */
    public final float normalWeight = 1.0f;
    public final float highlightWeight = 1.5f;
    
    public Context context = null;
    /**
     * Defaults to 14 and is replaced by the rowCount layout attribute when attributes are given.
     */
    public int rowCount = 14;
    
    /**
     * Maps each 1-based row number to its View; the table is raw, so readers cast what they get
     * back.
     */
    public final Hashtable rowViews = new Hashtable();
    /**
     * Holds one flag per row, where index 0 belongs to row 1.
     */
    public final ArrayList<Boolean> rowHighlights = new ArrayList<Boolean>();
    
    public UCBGColorAlter(Context context, AttributeSet attributes)
    {
        super(context, attributes);
        this.context = context;
        
        if (attributes != null)
        {
            TypedArray a = context.obtainStyledAttributes(attributes, StyleableIds.UCBGColorAlter);
            rowCount = a.getInt(StyleableIds.UCBGColorAlter_rowCount, 14);            
            
            a.recycle();
        }

        // Must run before the weight loops, since both read rowHighlights sized to rowCount; right
        // after this call every flag is false, so totalWeight equals rowCount, e.g. 14 rows give
        // 14.0.
        resetHighlights();
        
        
        this.removeAllViews();
        float totalWeight = 0;
        for (int i = 0; i < rowHighlights.size(); i++)
        {
            float weight = normalWeight;
            
            boolean highlighted = rowHighlights.get(i);
            if (highlighted)
                weight = highlightWeight;
            
            totalWeight += weight;
        }
        this.setWeightSum(totalWeight);
        this.setOrientation(VERTICAL);
        
        rowViews.clear();
        // Row numbers run from 1 to rowCount, while the highlight list is indexed from 0, hence
        // the i - 1 below.
        for (int i = 1; i <= rowCount; i++)
        {
            float weight = normalWeight;
            if (i >= 1 && i <= rowHighlights.size() && rowHighlights.get(i - 1))            
                weight = highlightWeight;
            
            // A height of 0 plus a weight lets LinearLayout split the height by weight, e.g. with
            // a weight sum of 14.0 each normal row gets 1/14 of it.
            LinearLayout.LayoutParams ip = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    0, weight);
            View rowView = new View(this.context);         
            rowView.setLayoutParams(ip);
            
            // Row 1 takes the EVEN color id and row 2 the ODD one, alternating from there; a
            // negative id falls back to transparent.
            int colorId = (i % 2 == 0) ? ColorIds.BGCOLOR_ROW_NORMAL_ODD : ColorIds.BGCOLOR_ROW_NORMAL_EVEN;
            if (colorId > -1)            
                rowView.setBackgroundColor(UiUtils.getColor(colorId));
            else
                rowView.setBackgroundColor(Color.TRANSPARENT);
            
            rowViews.put(i, rowView);
            this.addView(rowView);
        }
    }
    
    /**
     * Repaints every stored row with the same alternating rule the constructor uses, skipping row
     * numbers that have no view in rowViews.
     */
    public final void updateRowColors()
    {
        for (int i = 1; i <= rowCount; i++)
        {
            View rowView = (View)rowViews.get(i);
            if (rowView != null)
            {
                int colorId = (i % 2 == 0) ? ColorIds.BGCOLOR_ROW_NORMAL_ODD : ColorIds.BGCOLOR_ROW_NORMAL_EVEN;
                if (colorId > -1)            
                    rowView.setBackgroundColor(UiUtils.getColor(colorId));
                else
                    rowView.setBackgroundColor(Color.TRANSPARENT);             
            }
        }
    }
    
    /**
     * Refills the flags with rowCount false entries; views and weights that are already built are
     * left unchanged.
     */
    public void resetHighlights()
    {
        rowHighlights.clear();
        for (int i = 0; i < rowCount; i++)
            rowHighlights.add(false);
    }
}
