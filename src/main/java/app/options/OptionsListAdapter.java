/*
 * Feeds a one-section list whose flat position 0 is a header and whose other positions are rows,
 * each showing one Double from the public items list. getCount, getItem and the two view types all
 * keep position 0 for the header, while getRowView indexes items directly by the position it
 * receives. Header and row views are recycled through holders stored as view tags, so a layout is
 * inflated only when a view arrives without one.
 */
package app.options;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobilecore.tccustomctrl.TCCustListView;

import java.util.ArrayList;

import app.config.AppConfig;
import app.labels.ButtonLabelData;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.model.ThemeConfig;
import app.ui.fragment.TableBaseAdapter;

public final class OptionsListAdapter extends TableBaseAdapter {

    public OptionsListAdapter(Activity activity, TCCustListView tccustListView)
    {
        super(activity, tccustListView);
    }

    @Override
    public final int getSectionCount()
    {
        return 1;
    }

    @Override
    public final int getChildCount(int section)
    {
        return items.size();
    }

    @Override
    public final int getCount()
    {
        // One extra slot for the header, so three prices give a count of 4.
        return items.size() + 1;
    }

    @Override
    public final Object getItem(int i)
    {
        // Flat position 0 is the header and has no item; position 3 returns items.get(2).
        if (i == 0) return null;
        return items.get(i - 1);
    }

    @Override
    public final int getItemViewType(int i)
    {
        int j;
        // Type 0 for the header and 1 for every row, which matches the two types declared by
        // getViewTypeCount.
        if(i != 0)
            j = 1;
        else
            j = 0;
        return j;
    }

    @Override
    public final int getViewTypeCount()
    {
        return 2;
    }

    @Override
    public final View getSectionView(int section, View view, ViewGroup parent)
    {
        SectionHolder holder = null;
        if (view != null)
        	holder = (SectionHolder)view.getTag();
        // No view, or a view without a holder tag, means a new header is inflated; the tag set
        // below is what lets the next call reuse it.
        if (holder == null) {
        	holder = new SectionHolder(context, parent);
        	
        	ViewGroup sectionView = (ViewGroup)holder.activity.getLayoutInflater().inflate(LayoutIds.options_udrly_header_ctrl, holder.parent, false);
            holder.cell.view = sectionView;
            sectionView.setTag(holder);
                    
            holder.binder.labelA = (TextView)sectionView.findViewById(ViewIds.lbl_Contract);
            holder.binder.labelB = (TextView)sectionView.findViewById(ViewIds.lbl_ExPrice);
            			
			view = holder.createView();
		}
		
        holder.position = section;
        
        AppConfig config = appConfig;
        ButtonLabelData l = config.language;
        ThemeConfig theme = config.theme;
		
		return view;
    }

    @Override
    public final View getRowView(ViewGroup parent, View view, int section, int position)
    {
    	RowHolder holder = null;
        if (view != null)
        	holder = (RowHolder)view.getTag();
        if (holder == null) {
        	holder = new RowHolder(context, parent);
        	
        	ViewGroup splitRowView = (ViewGroup)holder.activity.getLayoutInflater().inflate(LayoutIds.options_udrly_row_ctrl, holder.parent, false);
            holder.cell.view = splitRowView;
            splitRowView.setTag(holder);
                        
            holder.binder.priceLabel = (TextView)splitRowView.findViewById(ViewIds.lbl_Price);
            
			view = holder.createView();
		}
		
        double price = Double.NaN;
        // A position past the end of items leaves the price NaN; with two prices, position 2 gets
        // NaN. Elements must be Double or the cast throws ClassCastException.
        if(position < items.size())
        	price = ((Double)items.get(position)).doubleValue();
        
        holder.section = section;
        holder.position = position;
        AppConfig config = appConfig;
        ButtonLabelData l = config.language;
        holder.refresh();
        holder.applyTheme(config.theme);
        // The price is stored only after the theme is applied, so the second refresh is the one
        // that sees the new price.
        holder.price = price;
        holder.refresh();
		
		return view;
    }
    
    /**
     * Raw list filled by callers; every element must be a Double for the cast in getRowView.
     */
    public final ArrayList items = new ArrayList();
    
}
