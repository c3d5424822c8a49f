/*
 * Writes one trade into a mini trade log row. Any null string is written as empty, and any cell
 * the holder lacks is skipped, so one holder can be reused for row after row.
 */
package app.infobar;

/**
 * Writes one trade into a mini trade log row. The flag cell shows the trade's icon unless iconId
 * is Integer.MIN_VALUE.
 */
public final class TLogRowUpdate implements Runnable {
    public final TLogRowHolder holder;
    public final String time;
    public final String flag;
    public final String volume;
    public final String price;
    public final int iconId;

    public TLogRowUpdate(TLogRowHolder holder, String time, String flag, String volume, String price, int iconId) {
        this.holder = holder;
        this.time = time;
        this.flag = flag;
        this.volume = volume;
        this.price = price;
        this.iconId = iconId;
    }

    @Override
    public final void run() {
        // A null holder means there is no row to write, so nothing is set.
        if (holder == null) {
            return;
        }
        if (holder.firstCell != null) {
            holder.firstCell.setText(time == null ? "" : time);
        }
        if (holder.secondCell != null) {
            holder.secondCell.setText(flag == null ? "" : flag);
            // With Integer.MIN_VALUE the id becomes 0, which sets no left drawable. That also
            // removes an icon left over from an earlier trade shown in the same row.
            holder.secondCell.setCompoundDrawablesWithIntrinsicBounds(iconId != Integer.MIN_VALUE ? iconId : 0, 0, 0, 0);
        }
        if (holder.thirdCell != null) {
            holder.thirdCell.setText(volume == null ? "" : volume);
        }
        if (holder.fourthCell != null) {
            holder.fourthCell.setText(price == null ? "" : price);
        }
    }
}
