package q1;

import java.util.Date;

import app.model.OrderField;
import app.model.info.StkInfo;
import app.ui.tasks.DataSource;

/** One grey-market quote row: its id, codes, names by language, first trade date and status. */
public class MelveTecRecord extends DataSource {
    public final int id;
    public String stockCode;
    public String symbol;
    public final StkInfo localNames = new StkInfo();
    public Date tradeDate;
    public Date status;

    public MelveTecRecord(int id) {
        this.id = id;
    }

    public void setLocalName(Object language, String name) {
        localNames.set(language, name);
        notifyChanged(OrderField.LongName);
    }

    public void setStatus(Date status) {
        this.status = status;
    }
}
