/*
 * Defines a closed set of named text and background styles, each carrying a fixed integer code and
 * a display name. The private constructor keeps the set to the constants declared here, so callers
 * can compare styles by identity. ordinal() returns the assigned code rather than the declaration
 * position, and toString() returns the name.
 */
package app.format;

/**
 * How a value's text or background is coloured. Each style is a code that ColorHelper switches
 * on (applyColorToView and applyBackground read ordinal()), so the codes below are fixed.
 */
public final class TextStyle {
    /**
     * None takes code 0; the codes after it are not consecutive.
     */
    public static final TextStyle None = new TextStyle(0, "None");
    public static final TextStyle StyleVal = new TextStyle(1, "StyleVal");
    public static final TextStyle ValSub = new TextStyle(2, "ValSub");
    public static final TextStyle StyleDef = new TextStyle(3, "StyleDef");
    /**
     * Codes 4 and 6 are skipped here, and 9 is skipped further down, so a switch on ordinal() has
     * no case for those numbers.
     */
    public static final TextStyle StyleDefCap = new TextStyle(5, "StyleDefCap");
    public static final TextStyle StyleDefWhite = new TextStyle(7, "StyleDefWhite");
    public static final TextStyle StyleAnimate = new TextStyle(8, "StyleAnimate");
    public static final TextStyle StyleUpDown = new TextStyle(10, "StyleUpDown");
    public static final TextStyle UpDownValSub = new TextStyle(11, "UpDownValSub");
    public static final TextStyle UpDownVal = new TextStyle(12, "UpDownVal");
    public static final TextStyle StyleUpDownBlack = new TextStyle(14, "StyleUpDownBlack");
    /**
     * PctChg (46) and UpDownNoChg (54) are declared among much lower codes, so declaration order
     * is not code order.
     */
    public static final TextStyle PctChg = new TextStyle(46, "PctChg");
    public static final TextStyle UpDownNoChg = new TextStyle(54, "UpDownNoChg");
    public static final TextStyle StyleBuyPwr = new TextStyle(17, "StyleBuyPwr");
    public static final TextStyle StyleAvailCash = new TextStyle(18, "StyleAvailCash");
    public static final TextStyle StyleTypeMaxWithdrawBal = new TextStyle(19, "StyleTypeMaxWithdrawBal");
    public static final TextStyle StyleDownOnly = new TextStyle(20, "StyleDownOnly");
    public static final TextStyle DownOnlyBlack = new TextStyle(21, "DownOnlyBlack");
    public static final TextStyle StyleRealizedPL = new TextStyle(37, "StyleRealizedPL");
    public static final TextStyle StyleUnrealizedPL = new TextStyle(38, "StyleUnrealizedPL");
    public static final TextStyle StyleBidAsk = new TextStyle(29, "StyleBidAsk");
    public static final TextStyle StyleBid = new TextStyle(30, "StyleBid");
    public static final TextStyle StyleAsk = new TextStyle(31, "StyleAsk");
    public static final TextStyle StyleBidAskLight = new TextStyle(32, "StyleBidAskLight");
    public static final TextStyle StyleTLogBuySell = new TextStyle(33, "StyleTLogBuySell");
    public static final TextStyle Exchange = new TextStyle(36, "Exchange");
    public static final TextStyle FlagUpDown = new TextStyle(39, "FlagUpDown");
    public static final TextStyle FlagUpDownNoChg = new TextStyle(40, "FlagUpDownNoChg");
    public static final TextStyle FlagAvgPrice = new TextStyle(41, "FlagAvgPrice");
    public static final TextStyle StylePrevUpDown = new TextStyle(42, "StylePrevUpDown");
    public static final TextStyle IndexType = new TextStyle(47, "IndexType");
    public static final TextStyle BuySell = new TextStyle(49, "BuySell");
    public static final TextStyle BuySellCap = new TextStyle(50, "BuySellCap");
    public static final TextStyle PctRemain = new TextStyle(56, "PctRemain");

    /**
     * Each constant here holds a distinct code; a new constant needs an unused code, or two styles
     * would fall into the same switch branch.
     */
    private final int code;
    private final String name;

    private TextStyle(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Returns the assigned code, not the position: StyleBuyPwr returns 17, though it is declared
     * fourteenth.
     */
    public int ordinal() {
        return code;
    }

    @Override
    public String toString() {
        return name;
    }
}
