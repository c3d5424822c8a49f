package app.touch;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.table.TableRowBase;

/**
 * Touch listener of a data row (kind 5): a press that ends without moving past the touch slop is
 * reported to the row as a tap (1), a cancelled or moved press repaints its background (2).
 */
public final class TouchDetector implements View.OnTouchListener {
    public final int kind;
    public final TableRowBase row;
    private float downX;
    private float downY;
    private boolean moved;

    public TouchDetector(int kind, TableRowBase row) {
        this.kind = kind;
        this.row = row;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                row.handleScroll(0);
                return true;
            case MotionEvent.ACTION_MOVE: {
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    moved = true;
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                row.handleScroll(moved ? 2 : 1);
                return true;
            case MotionEvent.ACTION_CANCEL:
                row.handleScroll(2);
                return false;
            default:
                return false;
        }
    }
}
