package o1;

import java.util.ArrayList;
import java.util.Date;

/**
 * One group of a fundamentals section: its caption, the date the data was last updated and its
 * rows, each a list of cell texts.
 */
public final class StatementData {
    public String caption = "";
    public Date updatedDate;
    public final ArrayList<ArrayList<String>> rows = new ArrayList<>();

    /** The texts of column index of every row; "" for rows without that column. */
    public final ArrayList<String> getColumn(int index) {
        ArrayList<String> column = new ArrayList<>();
        for (ArrayList<String> row : rows) {
            column.add(row != null && index < row.size() && row.get(index) != null ? row.get(index) : "");
        }
        return column;
    }
}
