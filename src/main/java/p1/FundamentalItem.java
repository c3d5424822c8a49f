package p1;

import app.session.LocalizedText;
import x1.StatementType;

/** A section of the fundamentals screen as the server lists it: its id, type and menu title. */
public final class FundamentalItem {
    public int id = Integer.MIN_VALUE;
    public StatementType type = StatementType.None;
    public final LocalizedText title = new LocalizedText();
}
