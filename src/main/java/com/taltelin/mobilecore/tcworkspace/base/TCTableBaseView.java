/*
 * A FrameLayout that inflates a layout holding a custom list view, a header container and a
 * swipe-to-refresh layout, and caches them in a ViewHolder for all later calls. setAdapter links a
 * TableBaseAdapter back to this view, gives it the current header controller and installs row
 * recycler and scroll listeners. bindSection swaps in the adapter's section header and makes its
 * TableController tag the view's controller. layoutRows and applyTheme push labels or a theme to
 * that controller and to each visible row's controller tag. Pull-to-refresh starts disabled until
 * setRefreshEnabled registers this view, whose onRefresh forwards to the
 * ContractSelectionListener.
 */
package com.taltelin.mobilecore.tcworkspace.base;

import app.actionmode.ModeRefreshTask;
import app.format.UiUtils;
import app.listeners.LayoutIds;
import app.listeners.StyleableIds;
import app.listeners.ViewIds;
import app.ui.fragment.ContractSelectionListener;
import table.RowRecyclerListener;
import table.ScrollToRowTask;
import app.ui.fragment.TableBaseAdapter;
import app.ui.fragment.TableController;
import app.ui.fragment.TableRowController;
import table.TableScrollListener;
import app.ui.tasks.ViewHolder;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.tccustomctrl.TCCustListView;

import app.labels.ButtonLabelData;

import tasks.ActionTask;
import tasks.BalanceRefreshTask;

import app.config.AppConfig;

import java.util.ArrayList;

import app.model.OrderField;
import app.model.ThemeConfig;

public class TCTableBaseView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener{

	/**
	 * Holds the list view, header layout, header view and refresh layout found at construction;
	 * every method reaches the children through it, so null checks on its fields cover a layout
	 * that lacks one of them.
	 */
	public final ViewHolder holder = new ViewHolder();

	public int lastRow;
	/**
	 * Integer.MIN_VALUE until setTotalRow runs; setTotalRow copies it to the adapter only when it
	 * is positive.
	 */
	public int totalRow = Integer.MIN_VALUE;
	public  final static int INITIAL_VALUE = 0;
	public int selectedRow;
	/**
	 * When true, setTotalRow counts one extra row for the header.
	 */
	public boolean hasHeader = false;

	public TableBaseAdapter adapter;
	public Activity activity;
	public TableController tableController;

	public AppConfig appConfig;


	public ContractSelectionListener listener;
	public boolean refreshEnabled = true;
	public boolean isLoading = false;
	public boolean hasSelection = false;

	public TCTableBaseView( Context context, AttributeSet attributeSet){
		super( context, attributeSet );

		OrderField field = OrderField.None;
		new ArrayList< Integer >();
		// -1 means no row is selected.
		this.selectedRow = -1;
		// Inflation must come before the lookups below, since findViewById only finds children of
		// the layout attached to this view here.
		inflate( context , LayoutIds.tc_table_base_view, this );

		// activity stays null for any other context; the fallback branch of applyTheme calls
		// runOnUiThread on it, so that branch needs an Activity context.
		if( context instanceof Activity) {
			this.activity = ( Activity )context;
		}
		appConfig = AppConfig.getInstance();

		LayoutInflater inflater = ( LayoutInflater )context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );

		this.holder.listView = ( TCCustListView )findViewById( ViewIds.custom_wrapped_section_listview );
		this.holder.headerLayout =( RelativeLayout ) this.findViewById( ViewIds.view_TableHeader );

		this.holder.refreshLayout 	= ( SwipeRefreshLayout ) this.findViewById( ViewIds.dragToRefresh );

		// Swipe refresh starts off; only setRefreshEnabled(true) turns it on and registers the
		// listener.
		if (this.holder.refreshLayout != null ) {
			this.holder.refreshLayout.setEnabled( false );
		}

		// Reads the optional dividerHeight attribute; -1 is the default for an unset attribute,
		// and the float dimension is truncated, so 1.5 becomes 1.
		TypedArray typedArray 	= 	context.obtainStyledAttributes(attributeSet, StyleableIds.TableBaseView );
		int 	   dividerHeight	=	( int )typedArray.getDimension(StyleableIds.TableBaseView_dividerHeight, -1 );
		typedArray.recycle();

		// The list keeps its own divider height unless the attribute was given.
		if(dividerHeight != -1) {
			(( TCCustListView )this.holder.listView ).setDividerHeight( dividerHeight );
		}
	}

	/**
	 * Asks the adapter for the section header, passing the current header for reuse. Only a
	 * non-null view different from the current one replaces it: the old header is removed, the new
	 * one added, and a TableController tag becomes both the adapter's headerController and this
	 * view's tableController with lastIndex reset to Integer.MIN_VALUE. Getting back the same view
	 * or null leaves everything as it was.
	 */
	public static void bindSection( final TCTableBaseView View, final TableBaseAdapter adapter, final int section ) {
		final ViewHolder holder 	= 	View.holder;
		if( holder != null && adapter != null ) {
			View v 				= 	adapter.getSectionView(section, holder.headerView, ( TCCustListView )holder.listView );	
			if (v != null && v != holder.headerView ) {
				if( holder.headerView != null ) {
					(( RelativeLayout )holder.headerLayout).removeAllViews();
					holder.headerView = null;
				}
				// Copies the app-wide display metrics into the header's resources before it is
				// added to the layout.
				v.getResources().getDisplayMetrics().setTo(View.appConfig.displayMetrics);
				(( RelativeLayout )holder.headerLayout).addView(v);

				if (v.getTag() instanceof TableController ) {
					TableController controller 	=	 ( TableController )v.getTag();
					if( adapter.headerController != null ) {
						adapter.headerController = null;
					}
					if( controller != null ) {
						adapter.headerController = controller;
						controller.lastIndex = Integer.MIN_VALUE;
					}
					View.tableController = controller;
				}
				holder.headerView			=	v;
			}
		}
	}

	/*
	 * Returns the minimum row count.
	 */
	private int getMinRow() {
		return this.appConfig.isCompact ? 10 : 12;
	}

	public void setSwapAble( boolean swapAble ){
		View listView 	= 	this.holder.listView;
	}

	public final void smoothScrollTo(final int row){
		TCCustListView listView = ( TCCustListView )this.holder.listView;
		if( listView != null ) {
			// Moves by the distance from scrollBase rather than to an absolute row: row 160 with
			// scrollBase 100 passes 60.
			listView.smoothScrollBy(row - this.scrollBase, 0 );
		}
	}

	@Override
	public final void onRefresh(){
		if( this.holder.refreshLayout != null ) {
			(( SwipeRefreshLayout )this.holder.refreshLayout).setRefreshing( true );
		}
		if (this.listener != null ) {
			this.listener.onRefresh();
		}
	}

	/**
	 * Always stops a running spinner first; passing false also unregisters this view, so onRefresh
	 * stops firing.
	 */
	public final void setRefreshEnabled( final boolean enabled ) {
		if( this.holder.refreshLayout != null ) {
			(( SwipeRefreshLayout )this.holder.refreshLayout).setRefreshing( false );
			(( SwipeRefreshLayout )this.holder.refreshLayout).setEnabled( enabled );
			(( SwipeRefreshLayout )this.holder.refreshLayout).setOnRefreshListener( enabled ? this : null);
		}
	}

	public void setAdapter( final TableBaseAdapter adapter ) {
		// The BalanceRefreshTask is queued on this view's message queue rather than run inline.
		postDelayed( new BalanceRefreshTask(7, this ), 0 );
		this.adapter =  adapter;

		if( adapter != null ) {
			// Back reference through which the adapter reaches this view.
			adapter.tableView = this;
			TableController controller = this.tableController;
			if( adapter.headerController != null ) {
				adapter.headerController = null;
			}
			// Same handover as in bindSection, so a header bound before the adapter was set is
			// still known to the new adapter.
			if( controller != null ) {
				adapter.headerController = controller;
				controller.lastIndex = Integer.MIN_VALUE;
			}
		}
		TCCustListView listView = ( TCCustListView )this.holder.listView;	
		if( listView != null ) {
			// Also runs for a null adapter, and each call installs a fresh recycler listener and
			// scroll listener.
			listView.setAdapter(adapter);
			listView.setRecyclerListener( new RowRecyclerListener() );
			listView.setScrollListener( this, new TableScrollListener(this) );
		}
	}

	public void setTotalRow( int totalRow ) {
		// With a header, 20 data rows become 21. The adapter is updated only for a positive total
		// that differs from its own, so 0 or a negative count leaves the adapter's previous total.
		this.totalRow = this.hasHeader ? totalRow + 1 : totalRow;

		TableBaseAdapter adapter = this.getAdapter();
		if( adapter != null ) {
			if( this.totalRow > 0 && adapter.totalRow != this.totalRow ) {
				adapter.totalRow = this.totalRow;
			}
		}
	}

	/*
	 * Scroll the TCTableBaseView to a specific row number.
	 */
	public final void scrollToRow(final int row, final boolean showSelection ) {
		( ( TCCustListView )this.holder.listView ).post(new ScrollToRowTask(this, row, showSelection));
	}

	/**
	 * Applies the labels to the header controller, then to each visible child whose tag is a
	 * TableController or TableRowController. Untagged children are skipped; the first tag of any
	 * other type calls refreshAdapter and ends the loop, so later children get no labels.
	 */
	public final void layoutRows(final ButtonLabelData buttonLabels ){
		final TableController controller = this.tableController;
		if ( controller != null ) {
			controller.onLayout( buttonLabels );
		}

		final ViewHolder holder 	= 	this.holder;
		if( holder.listView != null ) {
			int count = (( TCCustListView ) holder.listView ).getChildCount();
			for ( int i = 0; i < count; i++ ) {
				View child = (( TCCustListView ) holder.listView ).getChildAt( i );
				Object tag = child.getTag();
				if (tag != null ) {
					if ( tag instanceof TableController ) {
						(( TableController ) tag ).onLayout( buttonLabels );
					} 
					else {
						if ( tag instanceof TableRowController ) {
							(( TableRowController ) tag).onLayout( buttonLabels );
						}
						else {
							this.refreshAdapter();		
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Posts a ModeRefreshTask through UiUtils with the adapter's own context; without an adapter
	 * nothing is posted.
	 */
	public final void refreshAdapter() {
		TableBaseAdapter adapter = this.adapter;
		if( adapter != null ) {
			UiUtils.post(new ModeRefreshTask( 8, adapter), adapter.context );
		}
	}

	/**
	 * Same walk as layoutRows: the header controller and TableController tags bind the theme,
	 * TableRowController tags highlight their row with it, and the first tag of another type posts
	 * an ActionTask to the activity's UI thread and ends the loop. Rows are visited only when an
	 * adapter is set.
	 */
	public final void applyTheme( final ThemeConfig theme ){
		if ( this.tableController != null ) {
			this.tableController.onBind( theme );
		}

		if ( this.adapter != null ) {
			// Only rows currently attached to the list are themed; recycled rows are not reached
			// here.
			for ( int i = 0 ; i < ( ( TCCustListView ) this.holder.listView).getChildCount(); i++ ) {
				View child = ( ( TCCustListView ) this.holder.listView ).getChildAt(i);
				Object tag = child.getTag();
				if (tag != null ) {
					if ( tag instanceof TableController ) {
						(( TableController )tag ).onBind(theme);
					}
					else {
						if ( tag instanceof TableRowController ) {
							( ( TableRowController ) tag ).highlightRow( theme );
						}
						else {
							this.activity.runOnUiThread(new ActionTask(5, this ) );
							break;
						}
					}				
				}
			}
		}
	}

	// GETTER METHODS
	public TableBaseAdapter getAdapter() {
		return this.adapter;
	}

	public int getFooterViewsCount(){
		// 0 when the layout has no list view.
		return this.holder.listView != null ? (( TCCustListView )this.holder.listView).getFooterViewsCount() : 0;
	}

	/**
	 * Set the view tag on the list view
	 */
	public void setListViewTag( final int tag ) {
		// The int is boxed, so getTag on the list view returns an Integer.
		if( this.holder.listView != null ) {
			(( TCCustListView )this.holder.listView).setTag( Integer.valueOf( tag ) );
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		event.getRawX();
		event.getRawY();
		event.getAction();


		return super.onInterceptTouchEvent(event);
	}

	/**
	 * Offset that smoothScrollTo subtracts from the target row; starts at 0.
	 */
	public int	scrollBase = 0;
}
