package app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.media.f_2;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dock.BaseFragment;

import app.format.UiUtils;

import holder.DefaultActionModeCallback;

import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.ViewClickDispatcher;
import app.listeners.ViewIds;

import tasks.BalanceRefreshTask;
import tasks.RefreshTask;
import tasks.ViewAddTask;

import ui.ClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

/**
 * View that displays the days of one month as a grid of buttons.
 */
public final class CalendarPadView extends RelativeLayout
{
	public BaseFragment listener = null;
	
	//Layout components
	public final DefaultActionModeCallback header = new DefaultActionModeCallback(3);
	
	//Formats and Components
	public final Date today = f_2.a();
	public final Date startDate = f_2.a();
	public final Date selectedDate = f_2.a();
	public Date displayDate = f_2.a();
	/**
	 * Locale.US keeps the month abbreviation in English whatever the device locale, after a
	 * four-digit year.
	 */
	public final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy MMM", Locale.US); //$NON-NLS-1$
	public int firstDayOfWeek = 0;
	/**
	 * Shared scratch calendar. isSameMonth and updateCalendar both reset it, so a value read from
	 * it must be taken before the next isSameMonth call.
	 */
	public final Calendar calendar = Calendar.getInstance();
	/**
	 * Every access here holds the lock on this list itself.
	 */
	public final ArrayList<Date> dayCells = new ArrayList<Date>();
	public Activity activity = null;

	public CalendarPadView(Activity activity)
	{
		super(activity, null);
		
		if(activity instanceof Activity)
		{
			this.activity = activity;
		}
		
		final View view = ((LayoutInflater)(activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(LayoutIds.calendar_pad_view, this, true);
		
		this.header.yearMonthLabel = (TextView)view.findViewById(ViewIds.lbl_YearMonth);
		this.header.prevButton = (TextView)view.findViewById(ViewIds.btn_Prev);
		this.header.nextButton = (TextView)view.findViewById(ViewIds.btn_Next);
		this.header.dateContainer = (RelativeLayout)view.findViewById(ViewIds.container_Date);
		
		int linkColor = Color.parseColor("#FF0F66FF"); //$NON-NLS-1$
		// The pressed color is the link color at about half alpha (0x80).
		final ColorStateList colorStates = createColorStates(linkColor, Color.parseColor("#800F66FF")); //$NON-NLS-1$
		
		if(this.header.prevButton != null)
		{
			((TextView)this.header.prevButton).setTextColor(colorStates);
			((TextView)this.header.prevButton).setOnClickListener(new ViewClickDispatcher(21, this));
		}
		
		if(this.header.nextButton != null)
		{
			((TextView)this.header.nextButton).setTextColor(colorStates);
			((TextView)this.header.nextButton).setOnClickListener(new ClickListener(22, this));
		}
		
		f_2.e(1, this.today);
		f_2.W(this.startDate, f_2.d(0), false);
	}

	/**
	 * Checks if is same month.
	 * 
	 * @param date1 the date1
	 * @param date2 the date2
	 * @return true, if is same month
	 */
	public final boolean isSameMonth(Date date1, Date date2)
	{
		if(f_2.K(date1) || f_2.K(date2))
		{
			return false;
		}
		
		this.calendar.clear();
		this.calendar.setTime(date1);
		int month1 = this.calendar.get(Calendar.MONTH);
		int year1 = this.calendar.get(Calendar.YEAR);
		
		this.calendar.clear();
		this.calendar.setTime(date2);
		int month2 = this.calendar.get(Calendar.MONTH);
		int year2 = this.calendar.get(Calendar.YEAR);
		
		// Year is compared too, so the same month in different years is not a match.
		return (month1 == month2 && year1 == year2);
	}

	/**
	 * To set the date of calendarPadView.
	 */
	public final void setDate(Date date)
	{
		if(!f_2.K(null))
		{
			throw new NullPointerException();
		}
		
		if(!f_2.K(date) && date.compareTo(this.startDate) != 0)
		{
			f_2.W(this.startDate, date, false);
			f_2.f(this.firstDayOfWeek, this.startDate);
		}
		
		this.updateCalendar();
	}
	
	/**
	 * Updates the title and the day cells of the displayed month.
	 */
	public final void updateCalendar()
	{
		// The days are those of the zone GMT+firstDayOfWeek hours that the dates are floored in.
		this.calendar.setTimeZone(new SimpleTimeZone(this.firstDayOfWeek * 3600000, "GMT")); //$NON-NLS-1$
		this.monthFormat.setTimeZone(this.calendar.getTimeZone());
		final boolean todayHighlighted = isSameMonth(this.today, this.displayDate);	
		final boolean startHighlighted = isSameMonth(this.startDate, this.displayDate);		
		final boolean selectionHighlighted = isSameMonth(this.selectedDate, this.displayDate);
		
		//Update title
		final int selectHighlightColor = Color.parseColor((selectionHighlighted ? "#FFFF0000" : "#FF000000")); //$NON-NLS-1$ //$NON-NLS-2$
		final int today = (todayHighlighted ? 4 : 0);
		final int startHighlight = (startHighlighted ? 4 : 0);  
		final String str = this.monthFormat.format(this.displayDate);
		
		UiUtils.runOnUiThread(new BankOptionsView(this, today, startHighlight, str, selectHighlightColor), this.activity);
		
		if(f_2.K(this.displayDate))
		{
			return;
		}
	
		// Emptied under its lock before the cells are regenerated.
		synchronized(this.dayCells)
		{
			this.dayCells.clear();
		}
		//create date cells
		UiUtils.runOnUiThread(new BalanceRefreshTask(19, this), this.activity);

		// the first cell is the Sunday on or before the 1st of the month
		this.calendar.clear();
		this.calendar.setTime(this.displayDate);
		this.calendar.set(Calendar.DAY_OF_MONTH, 1);
		// DAY_OF_WEEK counts Sunday as 1, so a 1st that falls on a Wednesday (4) steps back 3
		// days.
		this.calendar.add(Calendar.DAY_OF_MONTH, -(this.calendar.get(Calendar.DAY_OF_WEEK) - 1));
	
		// Six weeks of seven days from that Sunday; the grid below draws exactly this many cells.
		final int TOTAL_CELL_COUNT = 42; //7*6
		
		synchronized (this.dayCells)
		{
			for (int i = 0; i < TOTAL_CELL_COUNT; i++)
			{
				final Date cellDate = this.calendar.getTime(); 
				this.dayCells.add(cellDate);
				this.calendar.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		
		//Generate the date cell views of the month to show
		int rowCount = 6;
		int colCount = 7;
		
		ArrayList<Date> dateCells = new ArrayList<Date>();
		synchronized (this.dayCells)
		{
			for(int i = 0; i < dayCells.size(); i++)
			{
				// Copied under the lock, so the layout loop works on a snapshot of separate Date
				// objects.
				dateCells.add(new Date(dayCells.get(i).getTime()));
			}
		}
		
		int dateIdx = 0;
		// last handled cell and last cell of the previous row
		Button cellBtn = null, upperCellBtn = null;
		// Cells sit on a 73 x 59 dp pitch: each button is 71 x 57 dp with a 1 dp margin on every
		// side.
		final int margin = UiUtils.dpToPx(1), cellWidth = UiUtils.dpToPx(73), cellHeight = UiUtils.dpToPx(59);
		
		for(int row = 0; row < rowCount; row++)
		{
			Button leftCellBtn = null;
			
			for(int col = 0; col < colCount; col++, dateIdx++)
			{	
				// Indexes past the snapshot give null and are skipped, and the previous cell stays
				// the left anchor.
				Date dateCell = (dateIdx < dateCells.size() ? new Date(dateCells.get(dateIdx).getTime()) : null);
				
				if(f_2.K(dateCell))
				{
					leftCellBtn = cellBtn;
					continue;
				}
			
				this.calendar.clear();
				this.calendar.setTime(dateCell);
				// Read before isSameMonth, which resets the shared calendar.
				int dayMonth = this.calendar.get(Calendar.DAY_OF_MONTH);
				boolean dateIsSameMonth =  isSameMonth(dateCell, this.displayDate);
				boolean isSelectedDate = dateCell.equals(this.selectedDate);
				Button newCellBtn = null;
				
				if(dayMonth >= 0 && dayMonth <= 31)
				{
					newCellBtn = new Button(this.activity);
					
					int leftCellViewId = (leftCellBtn != null ? leftCellBtn.getId() : 0);
					int upperCellViewId = (upperCellBtn != null ? upperCellBtn.getId() : 0);
					//The Text Color of the cell is gray if out-of-month.
					int txtColor = (dateIsSameMonth ? 64 : 192);
					
					// IDs run 1 to 42 in reading order. A cell with a left neighbour gets that id
					// + 1, and the first cell of a row gets the previous row's last id + 1, e.g.
					// row two starts at 8.
					int newCellBtnId = (leftCellViewId != 0 ? leftCellViewId - upperCellViewId : 0) + upperCellViewId + 1;
					// In-month days draw in rgb(64,64,64), other days in rgb(192,192,192); pressed
					// text turns white.
					ColorStateList textColorStates = createColorStates(Color.rgb(txtColor, txtColor, txtColor), Color.rgb(0xFF, 0xFF, 0xFF));
					
					RelativeLayout.LayoutParams layout =
						new RelativeLayout.LayoutParams(cellWidth - 2 * margin, cellHeight - 2 * margin);
					layout.setMargins(margin, margin, margin, margin);
					// An anchor of 0 sets no rule. Each row sits below the last cell of the row
					// above, which lines up only because every cell has the same height.
					layout.addRule(RelativeLayout.RIGHT_OF, leftCellViewId);
					layout.addRule(RelativeLayout.BELOW, upperCellViewId);
					
					newCellBtn.setId(newCellBtnId);
					newCellBtn.setTag(newCellBtnId);
					newCellBtn.setText(String.valueOf(dayMonth));
					newCellBtn.setTextColor(textColorStates);
					newCellBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0F);
					newCellBtn.setBackgroundResource(UiUtils.getDrawableId(ColorIds.DRAW_BG_CALENDAR_CELL));
					newCellBtn.setActivated(isSelectedDate);
					newCellBtn.setIncludeFontPadding(false);
					newCellBtn.setPadding(0, 0, 0, 0);
					newCellBtn.setLayoutParams(layout);
					newCellBtn.setOnClickListener(new RefreshTask(16, this));
				}
				
				UiUtils.runOnUiThread(new ViewAddTask(this, newCellBtn, 8), this.activity);
				
				leftCellBtn = newCellBtn;
				cellBtn = newCellBtn;
			}
			
			upperCellBtn = cellBtn;
		}
	}
	
	/**
	 * To set selected date for calendar pad view.
	 */
	public void setSelected(Date date)
	{
		if(f_2.K(date) || this.firstDayOfWeek == Integer.MIN_VALUE)
		{
			return;
		}
		
		// Compares references, so it skips only when date is the very object held in both fields;
		// an equal but distinct Date still rebuilds.
		if(this.selectedDate == date && this.displayDate == date)
		{
			return;
		}

		f_2.W(this.selectedDate, date, false);
		f_2.W(this.displayDate, date, false);
		f_2.f(this.firstDayOfWeek, this.selectedDate);
		f_2.f(this.firstDayOfWeek, this.displayDate);
	
		this.updateCalendar();		
	}
	
	/**
	 * Creates the colors states.
	 * 
	 * @param normalColor the normal color
	 * @param activeColor the active color
	 * @return the color state list
	 */
	public static ColorStateList createColorStates(int normalColor, int activeColor)
	{
		// Integer.MIN_VALUE in either color gives null. Pressed is listed first because
		// ColorStateList takes the first matching spec, and the empty spec matches every state.
		if(normalColor != Integer.MIN_VALUE && activeColor != Integer.MIN_VALUE)
		{
			int[][] states = {{android.R.attr.state_pressed}, {}};
			int[] colors = {activeColor, normalColor};
			return new ColorStateList(states, colors);
		}
		return null;
	}
}
