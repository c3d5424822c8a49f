/*
 * A Runnable that updates one order-queue row and its bracket labels. In panel mode it writes the
 * text into the row in white and tints the row background with the bid or ask row colour. In every
 * mode it sets the bracket views to "(" and ")" in the given colour. Outside panel mode the row
 * text is not written at all.
 */
package app.infobar;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.TextView;

import app.format.UiUtils;
import app.listeners.ColorIds;
import com.taltelin.mobilecore.uicomponent.wsview.UCOrderQueueView;

/** Updates a queue row's text and colours its brackets. */
public final class OrderQueueRowUpdater implements Runnable
{
    public final UCOrderQueueView queue;
    public final TextView rowView;
    public final String text;
    public final TextView openBracketView;
    public final int color;
    public final TextView closeBracketView;

    public OrderQueueRowUpdater(UCOrderQueueView queue, TextView rowView, String text, TextView openBracketView, int color, TextView closeBracketView)
    {
        this.queue = queue;
        this.rowView = rowView;
        this.text = text;
        this.openBracketView = openBracketView;
        this.color = color;
        this.closeBracketView = closeBracketView;
    }

    @Override
    public void run()
    {
        // panelMode is a static flag, so it applies to every queue view at once, while isBid is
        // read from this queue.
        if (UCOrderQueueView.panelMode)
        {
            int colId = queue.isBid ? ColorIds.BGCOLOR_ROW_BID : ColorIds.BGCOLOR_ROW_ASK;
            int modeColor = UiUtils.getColor(colId);
            if (rowView != null)
            {
                rowView.setText(text);
                rowView.setTextColor(Color.WHITE);
                Drawable background = rowView.getBackground();
                // BlendModeColorFilter exists from API 29; older releases use the PorterDuff
                // overload. Both use LIGHTEN, which keeps the lighter of each colour channel.
                if (Build.VERSION.SDK_INT >= 29)
                    background.setColorFilter(new BlendModeColorFilter(modeColor, BlendMode.LIGHTEN));
                else
                    background.setColorFilter(modeColor, PorterDuff.Mode.LIGHTEN);
            }
        }
        // Apply the given color to the brackets
        int col = color;
        // A null bracket view is skipped, and the bracket colour is applied whether or not panel
        // mode is on.
        if (openBracketView != null)
        {
            openBracketView.setText("(");
            openBracketView.setTextColor(col);
        }
        if (closeBracketView != null)
        {
            closeBracketView.setText(")");
            closeBracketView.setTextColor(col);
        }
    }

}
