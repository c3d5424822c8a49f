package x1;

/**
 * The sections of the fundamentals screen; code is the section number the fundamentals service
 * takes as its type parameter.
 */
public enum StatementType {
    None(0),
    CompanySummary(1),
    ProfitLossAccount(2),
    BalanceSheet(3),
    FinancialRatio(4),
    CashFlowStatement(5),
    EntilementHistory(6);

    public final int code;

    StatementType(int code) {
        this.code = code;
    }

    public static StatementType fromCode(int code) {
        for (StatementType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return None;
    }
}
