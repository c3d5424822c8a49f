/*
 * Shows one side of a broker queue, bid or ask, as rows of text views inside a scrolling
 * container. setBrokerQueue registers this view as a listener on a Quote for the HL broker field
 * and the chosen side's broker field; onDataChanged then calls updateQueue for the broker queue
 * fields. updateQueue turns each queue entry into a broker id, a spread, or an empty row, looks up
 * the broker's name, and hands the result to tasks that update the views. All view work goes
 * through runOnUiThread, which runs a task at once on the main thread and posts it from any other
 * thread. brokerIdViews and spreadViews share the same row-index keys, and each row reads both
 * tables.
 */
package com.taltelin.mobilecore.uicomponent.wsview;

import app.format.FormatType;
import app.format.ValueFormatter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.VScrollView;

import app.actionmode.ModeRefreshTask;

import app.ui.update.UiUpdateTask;

import uicomponent.LayoutHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

import app.listeners.DimenIds;
import app.listeners.DrawableIds;
import app.listeners.StyleableIds;

import refresh.RefreshTask2;

import app.config.AppConfig;
import app.session.Account;

import app.infobar.ColumnLayoutTask;
import app.infobar.DisplayMode;
import app.infobar.QuoteCellUpdate;
import app.infobar.RowVisibilityTask;

import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import app.quote.Quote;

import app.broker.BrokerInfo;

import app.model.OrderField;

public class UCBrokerQueueView extends VScrollView implements DataListener
{
    public final LayoutHolder layoutHolder = new LayoutHolder();
    /**
     * Keyed by row index, with TextView values; updateQueue walks these keys in ascending order.
     */
    public final Hashtable brokerIdViews = new Hashtable();
    /**
     * Uses the same row-index keys as brokerIdViews, so the two tables together give one broker
     * view and one spread view per row.
     */
    public final Hashtable spreadViews = new Hashtable();
    
    /**
     * The row count from the rowCount attribute; it splits the stored height into rows in
     * updateQueue.
     */
    public int rowsPerPage = 8;
    public int colCount = 5;
    // the view's width and height, given by setSize once it is laid out
    public int brokerOffset = 0;
    public int pageIndex = 0;
    /**
     * Replaced in the constructor by a pixel dimension; createBrokerView applies it with
     * COMPLEX_UNIT_PX so it is not scaled a second time.
     */
    public float textSize = 20f;
    
    public final AppConfig session;
    public final Account brokerManager;
    
    public boolean bidSide = true;
    public Quote brokerQueue = null;
    
    /**
     * Only IDAndName lets touches through, gives every broker a row, and hides empty rows.
     */
    public DisplayMode displayMode = DisplayMode.IDOnly;
 
    public Context context;
    
    public UCBrokerQueueView(Context context, AttributeSet attributes)
    {
        super(context, attributes);     
        
        session = AppConfig.getInstance();
        brokerManager = Account.getInstance();
        
        this.context = context;
        
        // getDimension returns pixels, which is the unit createBrokerView uses with this value.
        textSize = getResources().getDimension(DimenIds.fontsize_medium);
        
        if (attributes != null)
        {
            TypedArray a = context.obtainStyledAttributes(attributes, StyleableIds.UCBrokerQueueView);
            
            rowsPerPage = a.getInt(StyleableIds.UCBrokerQueueView_rowCount, 8);
            colCount = a.getInt(StyleableIds.UCBrokerQueueView_colCount, 5);
            // A boType of 1 selects the ask side; any other value, including the default 0,
            // selects the bid side.
            bidSide = (a.getInt(StyleableIds.UCBrokerQueueView_boType, 0) == 1) ? false : true;
            
            a.recycle();
        }
        
        this.setScrollbarFadingEnabled(false);
        
        //create the main view
        if (layoutHolder.container == null)
        {
            // The container starts at height 0; a ColumnLayoutTask later receives the computed
            // content height.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 0);
            RelativeLayout rl = new RelativeLayout(this.context);
            layoutHolder.container = rl;
            rl.setLayoutParams(lp);
        }
        
        //add to the parent
        ViewGroup parent = (ViewGroup)layoutHolder.container.getParent();
        if (parent != null)
            parent.removeView(layoutHolder.container);
        
        this.addView(layoutHolder.container);        
    }
    
    // public event callbacks
    
    public final void setBrokerQueue(Quote bq, boolean bid)
    {
        bidSide = bid;
        
        //update data listener
        if (brokerQueue != null)
        {
            brokerQueue.removeListener(this);
            brokerQueue = null;
        }
           
        if (bq != null)
        {
            brokerQueue = bq; 
            brokerQueue.addListener(this, OrderField.HLBrokers);
            // Only the chosen side's broker field is watched, so bid must be set before this line;
            // that is why bidSide is assigned first.
            brokerQueue.addListener(this, bidSide ? OrderField.BidBrokers : OrderField.AskBrokers);
        }

        requestRefresh();
        runOnUiThread(new ModeRefreshTask(18, this));
    }

    /**
     * Ignores sizes that are zero, negative or unchanged, so repeated calls with the same size,
     * e.g. setSize(480, 400) twice, refresh only once. The width goes into brokerOffset and the
     * height into pageIndex.
     */
    public final void setSize(int width, int height)
    {
        if (width > 0 && height > 0 && (brokerOffset != width || pageIndex != height))
        {
            brokerOffset = width;
            pageIndex = height;
            requestRefresh();
        }
    }

    public final void requestRefresh()
    {        
        runOnUiThread(new UiUpdateTask(22, this));
    }
    
    /**
     * onDetachedFromWindow removes the listener, so this re-registers the same fields when the
     * view is attached again; removing first means the add calls start from no registration.
     */
    @Override
    public final void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        
        if (brokerQueue != null)
        {
            brokerQueue.removeListener(this);
            brokerQueue.addListener(this, OrderField.HLBrokers);
            brokerQueue.addListener(this, bidSide ? OrderField.BidBrokers : OrderField.AskBrokers);
        }
        
        post(new RefreshTask2(17, this));
    }
    
    /**
     * Outside IDAndName mode touches are declined before the superclass sees them, so the list
     * does not respond to touch there.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {           
        if (displayMode != DisplayMode.IDAndName)
            return false;
        
        return super.onTouchEvent(event);
    }
    
    /**
     * Rebuilds every row from one side of the quote; a null quote is treated as an empty queue, so
     * every row gets id 0.
     */
    public final void updateQueue(Quote b)
    {
        ArrayList<Integer> brokers = null;
        
        if (b != null)
        {
            brokers = bidSide ? b.bidBrokers : b.askBrokers;
        }
        else
            brokers = new ArrayList<Integer>();
        
        // In IDAndName the row count is the number of brokers, so all of them fit in the content;
        // other modes keep rowsPerPage rows.
        int rpp = (displayMode == DisplayMode.IDAndName) ? brokers.size() : rowsPerPage;
        // The content's height: a row's height (the view's height over rowsPerPage) for each row,
        // e.g. 400 px and 8 rows give 50 * 8 = 400, or 50 * 20 = 1000 with 20 brokers in
        // IDAndName. This local hides the field; spreadRowIdx below reads the field
        // this.brokerOffset, the view's width.
        int brokerOffset = ((pageIndex / rowsPerPage) *  rpp);
        
        runOnUiThread(new ColumnLayoutTask(this, brokerOffset, 0));
        
        // Sorting the keys makes rows update in index order, whatever order the Hashtable returns
        // them in.
        ArrayList<Integer> sorted = new ArrayList<Integer>(brokerIdViews.keySet());
        Collections.sort(sorted);
        
        for (Integer idx : sorted)
        {
            TextView brokerIdView = (TextView)brokerIdViews.get(idx); 
            TextView spreadView = (TextView)spreadViews.get(idx);
            
            // Rows past the end of the queue get 0, which marks them as empty, e.g. 5 brokers and
            // row index 7 give 0.
            int brokerId = (brokers != null && idx < brokers.size()) ?
                    ((Integer)brokers.get(idx)).intValue() : 0;
            
            boolean hide = (brokerId != 0) ? false : true;

            //only the IDAndName mode hides empty rows
            if (displayMode != DisplayMode.IDAndName && hide)
                hide = false;
                
            int visibility = (hide) ? View.GONE : View.VISIBLE;
            
            // Negative keys skip the content update but still get the visibility task below.
            if (idx != Integer.MIN_VALUE && idx >= 0)
            {
                // A negative entry is a spread; its magnitude is formatted with the side's spread
                // format, e.g. -3 shows as a spread of 3. A zero entry leaves idVal empty.
                boolean showSpreadView = (brokerId < 0) ? true : false;
                
                String idVal = "";
                FormatType idType;
                if (showSpreadView)
                {
                    idType = bidSide ? FormatType.FormatBidQSpread : FormatType.FormatAskQSpread;
                    int spread = Math.abs(brokerId);           
                    
                    idVal = ValueFormatter.formatDefaultValue(idType, spread);
                }
                else if (brokerId > 0)
                {
                    idType = FormatType.FormatBrokerID;
                    int id = brokerId;
                    
                    idVal = ValueFormatter.formatDefaultValue(idType, id);
                }            
                
                BrokerInfo brokerInfo = null;
                if (brokerId != 0)
                {
                    // The broker map is locked for the contains-and-get pair, so both calls see
                    // the same map while other threads may change it.
                    synchronized (brokerManager.brokerInfoMap)
                    {
                        if (brokerManager.brokerInfoMap.containsKey(brokerId))
                            brokerInfo = (BrokerInfo)brokerManager.brokerInfoMap.get(brokerId);
                    }
                }
                String brokerName = (brokerInfo != null) ?
                        brokerInfo.getName(session.language) : ""; 
             
                final TextView spreadViewTemp = spreadView;
                // Reads the field, the view's width, and divides it by colCount, e.g. 480 / 5 =
                // 96; in IDAndName a spread row sends -1 instead.
                int spreadRowIdx = this.brokerOffset / colCount;
                if (displayMode == DisplayMode.IDAndName && showSpreadView)
                    spreadRowIdx = -1;
                // Column 0 only for a spread row in IDAndName mode; every other row passes -1.
                int spreadColIdx = (displayMode == DisplayMode.IDAndName && showSpreadView) ?
                        0 :
                            -1;
                //spread rows use a smaller text size
                float rowHeight = showSpreadView ?
                        textSize * 0.8f : textSize;
                
                //Highlighting
                double pos = bidSide ? 1 : -1;
                boolean lastUpdated = false;
                
                // With no quote attached, lastUpdated stays false for every row.
                if (brokerQueue != null)
                    lastUpdated = brokerQueue.hasBroker(brokerId); 
                
                
                //update the views
                runOnUiThread(new QuoteCellUpdate(brokerIdView, spreadRowIdx,  rowHeight,
                        idVal, lastUpdated, showSpreadView, pos, spreadViewTemp, spreadColIdx, brokerName));                
            }
            
            // hide or show the broker view and the spread view
            runOnUiThread(new RowVisibilityTask(brokerIdView, visibility, spreadView));
        }
    }
    
    /**
     * Refreshes only when the mode actually changes, so setting the same mode twice does no work.
     */
    public void setMode(DisplayMode mode)
    {
        if (displayMode != mode)
        {
            displayMode = mode;
            requestRefresh();
        }
    }
    
    /**
     * Builds a single-line, centered cell that is cut with an ellipsis at the end, sized in pixels
     * with the current textSize; a later change to textSize does not reach views made earlier.
     */
    public final TextView createBrokerView(int id)
    {
        TextView v = new TextView(context);
        v.setId(id);
        
        v.setGravity(Gravity.CENTER);

        v.setBackgroundResource(DrawableIds.transparent);
        v.setIncludeFontPadding(false);
        v.setMaxLines(1);
        v.setEllipsize(TextUtils.TruncateAt.END);
        v.setSingleLine(true);        
        
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        v.setText("");
        
        return v;
    }
    
    // overrides
    
    @Override
    public final void onDetachedFromWindow()
    {
        // Dropping the listener here stops a detached view from getting data callbacks;
        // onAttachedToWindow adds it back.
        if (brokerQueue != null)
            brokerQueue.removeListener(this);
        
        super.onDetachedFromWindow();
    }
    
    // override DataListener
    
    @Override
    public final void onDataChanged(DataSource dataSource, OrderField field)
    {
        if (dataSource instanceof Quote)
        {
            // ordinals of the broker queue fields
            switch (field.ordinal())
            {
                case 120:
                case 121:
                case 122:
                {
                    updateQueue((Quote)dataSource);
                    break;
                }
                default:
                    break;
            }
        }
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
