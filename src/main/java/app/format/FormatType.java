/*
 * Defines a closed set of named format codes. Each public constant pairs an int code, returned by
 * ordinal(), with the name that toString() gives back. The private constructor means no other
 * instances exist, so callers can compare constants by reference or switch on ordinal(). Two
 * constants can carry one code: a switch on ordinal() then treats them alike, while toString() and
 * a reference check still tell them apart.
 */
package app.format;

/**
 * How a value is written out. Each format is a code into the tables of ValueFormatter
 * (formatValue, formatDate and formatDisplayText switch on ordinal()), so the codes below are
 * fixed: formats that share a rule there share a case (BOVol and IEV, long volumes, share one code).
 */
public final class FormatType {
    /**
     * ordinal() here returns the code passed in, not the declaration position that an enum's
     * ordinal() would give. Nominal is declared first yet answers 2, and reordering these lines
     * changes no code.
     */
    public static final FormatType Nominal = new FormatType(2, "Nominal");
    public static final FormatType FormatPrice = new FormatType(6, "FormatPrice");
    public static final FormatType Open = new FormatType(25, "Open");
    public static final FormatType High = new FormatType(39, "High");
    public static final FormatType Low = new FormatType(40, "Low");
    public static final FormatType PrevClose = new FormatType(41, "PrevClose");
    public static final FormatType VWap = new FormatType(48, "VWap");
    public static final FormatType CallPrice = new FormatType(49, "CallPrice");
    public static final FormatType ExPrice = new FormatType(50, "ExPrice");
    public static final FormatType IEP = new FormatType(51, "IEP");
    public static final FormatType FormatInfoPrice = new FormatType(53, "FormatInfoPrice");
    public static final FormatType RefPrice = new FormatType(54, "RefPrice");
    public static final FormatType UpperPrice = new FormatType(80, "UpperPrice");
    public static final FormatType LowerPrice = new FormatType(98, "LowerPrice");
    public static final FormatType MarketPrice = new FormatType(178, "MarketPrice");
    public static final FormatType AvgBoughtPrice = new FormatType(179, "AvgBoughtPrice");
    public static final FormatType AvgSoldPrice = new FormatType(180, "AvgSoldPrice");
    public static final FormatType Ceiling = new FormatType(181, "Ceiling");
    public static final FormatType Floor = new FormatType(182, "Floor");
    /**
     * Codes are not assigned in declaration order and leave gaps. For example, FormatTablePrice is
     * declared after Floor (182) yet takes 3, and no constant takes 0. A code picked for a new
     * constant must not match an existing one unless both are meant to share one formatting rule.
     */
    public static final FormatType FormatTablePrice = new FormatType(3, "FormatTablePrice");
    public static final FormatType BidAskPrice = new FormatType(10, "BidAskPrice");
    public static final FormatType TicketPrice = new FormatType(5, "TicketPrice");
    public static final FormatType FormatFuturesNominal = new FormatType(188, "FormatFuturesNominal");
    public static final FormatType FormatExecPrice = new FormatType(72, "FormatExecPrice");
    public static final FormatType IndexFBuyPrice = new FormatType(75, "IndexFBuyPrice");
    public static final FormatType IndexFSellPrice = new FormatType(77, "IndexFSellPrice");
    public static final FormatType FormatAvgPrice = new FormatType(78, "FormatAvgPrice");
    public static final FormatType FormatMonthHigh = new FormatType(73, "FormatMonthHigh");
    public static final FormatType FormatMonthLow = new FormatType(74, "FormatMonthLow");
    public static final FormatType FormatIndexYearHigh = new FormatType(83, "FormatIndexYearHigh");
    public static final FormatType FormatYearLow = new FormatType(126, "FormatYearLow");
    /**
     * FormatIndexPrvClose holds the lowest code, 1, though it sits among constants numbered 171 to
     * 177. A range check on ordinal() cannot stand in for the grouping of these lines.
     */
    public static final FormatType FormatIndexPrvClose = new FormatType(1, "FormatIndexPrvClose");
    public static final FormatType FormatIndexOpen = new FormatType(171, "FormatIndexOpen");
    public static final FormatType FormatIndexHigh = new FormatType(172, "FormatIndexHigh");
    public static final FormatType FormatIndexLow = new FormatType(173, "FormatIndexLow");
    public static final FormatType FormatIndexNominal = new FormatType(174, "FormatIndexNominal");
    public static final FormatType FormatIndexYearLow = new FormatType(175, "FormatIndexYearLow");
    public static final FormatType FormatIndexLifeHigh = new FormatType(176, "FormatIndexLifeHigh");
    public static final FormatType FormatIndexLifeLow = new FormatType(177, "FormatIndexLifeLow");
    /**
     * Each constant is a distinct object, so a reference check such as format == NetChg picks out
     * exactly that constant. A check on ordinal() == 45 would also match any other constant later
     * given code 45.
     */
    public static final FormatType NetChg = new FormatType(45, "NetChg");
    public static final FormatType FormatIndexNChg = new FormatType(46, "FormatIndexNChg");
    public static final FormatType PctChg = new FormatType(47, "PctChg");
    public static final FormatType FormatTheorePChg = new FormatType(85, "FormatTheorePChg");
    public static final FormatType FormatAFEFF = new FormatType(52, "FormatAFEFF");
    public static final FormatType FormatFuturesPremium = new FormatType(65, "FormatFuturesPremium");
    /**
     * In this run the codes go 7, 8, 9, 12, 13, 15, then jump to 161, 162, 163 and back to 16. The
     * numeric value, not the position in the list, is what links a constant to its handling.
     */
    public static final FormatType FormatQty = new FormatType(7, "FormatQty");
    public static final FormatType ExecQty = new FormatType(8, "ExecQty");
    public static final FormatType FuturesQty = new FormatType(9, "FuturesQty");
    public static final FormatType TicketQty = new FormatType(12, "TicketQty");
    public static final FormatType OnHoldQty = new FormatType(13, "OnHoldQty");
    public static final FormatType ReceivingQty = new FormatType(15, "ReceivingQty");
    public static final FormatType TotalBoughtQty = new FormatType(161, "TotalBoughtQty");
    public static final FormatType TotalSoldQty = new FormatType(162, "TotalSoldQty");
    public static final FormatType FormatSellableQty = new FormatType(163, "FormatSellableQty");
    public static final FormatType FormatLotsize = new FormatType(16, "FormatLotsize");
    public static final FormatType QuoteCount = new FormatType(192, "QuoteCount");
    public static final FormatType Volume = new FormatType(107, "Volume");
    public static final FormatType Turnover = new FormatType(42, "Turnover");
    public static final FormatType FormatTLVol = new FormatType(43, "FormatTLVol");
    public static final FormatType IndexFBuyVol = new FormatType(44, "IndexFBuyVol");
    public static final FormatType IndexFSellVol = new FormatType(90, "IndexFSellVol");
    /**
     * BOVol and IEV are separate objects with the same code 105, so BOVol == IEV is false and
     * their toString() results differ. Both answer 105 from ordinal(), so nothing keyed on the
     * code can give each of them its own rule.
     */
    public static final FormatType BOVol = new FormatType(105, "BOVol");
    public static final FormatType OMV = new FormatType(123, "OMV");
    public static final FormatType IEV = new FormatType(105, "IEV");
    public static final FormatType BOQty = new FormatType(106, "BOQty");
    public static final FormatType IssuedSh = new FormatType(121, "IssuedSh");
    /**
     * Every constant is built once, when the class is initialised. The objects compared by
     * reference elsewhere are these same instances.
     */
    public static final FormatType FormatMktCap = new FormatType(19, "FormatMktCap");
    public static final FormatType FormatDQBal = new FormatType(67, "FormatDQBal");
    public static final FormatType FormatProfitKMBT = new FormatType(114, "FormatProfitKMBT");
    public static final FormatType FormatCashAmtKMBT = new FormatType(135, "FormatCashAmtKMBT");
    public static final FormatType FmtTypeValue = new FormatType(137, "FmtTypeValue");
    public static final FormatType TicketAmount = new FormatType(11, "TicketAmount");
    public static final FormatType TicketCharges = new FormatType(18, "TicketCharges");
    public static final FormatType FormatCashAmount = new FormatType(20, "FormatCashAmount");
    public static final FormatType FormatBuyPower = new FormatType(21, "FormatBuyPower");
    public static final FormatType TotalAsset = new FormatType(140, "TotalAsset");
    public static final FormatType TotalCashBalance = new FormatType(141, "TotalCashBalance");
    public static final FormatType TotalCost = new FormatType(142, "TotalCost");
    public static final FormatType TotalFee = new FormatType(145, "TotalFee");
    public static final FormatType TotalMarketValue = new FormatType(146, "TotalMarketValue");
    public static final FormatType TotalPL = new FormatType(147, "TotalPL");
    public static final FormatType TotalRealizedPL = new FormatType(148, "TotalRealizedPL");
    public static final FormatType TotalUnrealizedPL = new FormatType(149, "TotalUnrealizedPL");
    public static final FormatType FormatAvailCash = new FormatType(150, "FormatAvailCash");
    public static final FormatType Amount = new FormatType(151, "Amount");
    public static final FormatType FormatExerciseAmount = new FormatType(152, "FormatExerciseAmount");
    public static final FormatType BoughtFee = new FormatType(153, "BoughtFee");
    public static final FormatType SoldFee = new FormatType(154, "SoldFee");
    public static final FormatType TotalBoughtConsideration = new FormatType(155, "TotalBoughtConsideration");
    public static final FormatType TotalSoldConsideration = new FormatType(156, "TotalSoldConsideration");
    public static final FormatType CashDividend = new FormatType(157, "CashDividend");
    public static final FormatType RealizedPL = new FormatType(158, "RealizedPL");
    public static final FormatType UnrealizedPL = new FormatType(159, "UnrealizedPL");
    public static final FormatType FormatProfit = new FormatType(143, "FormatProfit");
    public static final FormatType FormatCharges = new FormatType(14, "FormatCharges");
    public static final FormatType FormatExchgRate = new FormatType(24, "FormatExchgRate");
    public static final FormatType AmountRAW = new FormatType(56, "AmountRAW");
    /**
     * Adding a constant here only registers a name and code. How a value is written out for that
     * code depends on the switches that read ordinal(), so a code with no matching case there gets
     * no special handling from this class.
     */
    public static final FormatType FormatEPS = new FormatType(26, "FormatEPS");
    public static final FormatType FormatRSI14 = new FormatType(27, "FormatRSI14");
    public static final FormatType FormatMA10 = new FormatType(28, "FormatMA10");
    public static final FormatType FormatMA50 = new FormatType(29, "FormatMA50");
    public static final FormatType FormatDelta = new FormatType(30, "FormatDelta");
    public static final FormatType FormatIV = new FormatType(32, "FormatIV");
    public static final FormatType FormatEffGear = new FormatType(33, "FormatEffGear");
    public static final FormatType FormatPremium = new FormatType(34, "FormatPremium");
    public static final FormatType FormatSpread = new FormatType(71, "FormatSpread");
    public static final FormatType FormatPE = new FormatType(76, "FormatPE");
    public static final FormatType FormatPBook = new FormatType(86, "FormatPBook");
    public static final FormatType FormatYield = new FormatType(79, "FormatYield");
    public static final FormatType PctOmv = new FormatType(84, "PctOmv");
    public static final FormatType PctRemain = new FormatType(89, "PctRemain");
    public static final FormatType FormatCVRatio = new FormatType(92, "FormatCVRatio");
    public static final FormatType FormatSubRatio = new FormatType(94, "FormatSubRatio");
    public static final FormatType PctBidAsk = new FormatType(125, "PctBidAsk");
    public static final FormatType TotalPLPct = new FormatType(166, "TotalPLPct");
    public static final FormatType UnrealizedPLPct = new FormatType(167, "UnrealizedPLPct");
    public static final FormatType Weight = new FormatType(168, "Weight");
    public static final FormatType MarginRatio = new FormatType(169, "MarginRatio");
    public static final FormatType NumUp = new FormatType(68, "NumUp");
    public static final FormatType NumDown = new FormatType(69, "NumDown");
    public static final FormatType NumNoChg = new FormatType(70, "NumNoChg");
    public static final FormatType NumCE = new FormatType(127, "NumCE");
    public static final FormatType NumFL = new FormatType(128, "NumFL");
    public static final FormatType Matches = new FormatType(206, "Matches");
    public static final FormatType FormatBidQSpread = new FormatType(108, "FormatBidQSpread");
    public static final FormatType FormatAskQSpread = new FormatType(109, "FormatAskQSpread");
    public static final FormatType FormatBrokerID = new FormatType(110, "FormatBrokerID");
    public static final FormatType TimeIntervalSec = new FormatType(204, "TimeIntervalSec");
    /**
     * Date takes 4 and TradeDate takes 202, so the codes of these constants spread across almost
     * the whole range used in this class. The name of a constant does not tell where its code
     * lies.
     */
    public static final FormatType Date = new FormatType(4, "Date");
    public static final FormatType DateWithTime = new FormatType(22, "DateWithTime");
    public static final FormatType InstrTime = new FormatType(198, "InstrTime");
    public static final FormatType ChartDate = new FormatType(23, "ChartDate");
    public static final FormatType IndexPrvCloseDate = new FormatType(31, "IndexPrvCloseDate");
    public static final FormatType IndexLifeHighDate = new FormatType(35, "IndexLifeHighDate");
    public static final FormatType IndexLifeLowDate = new FormatType(37, "IndexLifeLowDate");
    public static final FormatType LastTradeDate = new FormatType(55, "LastTradeDate");
    public static final FormatType Time = new FormatType(100, "Time");
    public static final FormatType InputTime = new FormatType(195, "InputTime");
    public static final FormatType InfoServerTime = new FormatType(196, "InfoServerTime");
    public static final FormatType NewsHeadlineDateTime = new FormatType(102, "NewsHeadlineDateTime");
    public static final FormatType DateWithTimeNoSec = new FormatType(118, "DateWithTimeNoSec");
    public static final FormatType HrMin = new FormatType(194, "HrMin");
    public static final FormatType TradeDate = new FormatType(202, "TradeDate");
    /**
     * FormatSymbol, FormatUdrlyRic and FormatIndexRic take the consecutive codes 111 to 113, while
     * Origin, declared after them, takes 193.
     */
    public static final FormatType FormatSymbol = new FormatType(111, "FormatSymbol");
    public static final FormatType FormatUdrlyRic = new FormatType(112, "FormatUdrlyRic");
    public static final FormatType FormatIndexRic = new FormatType(113, "FormatIndexRic");
    public static final FormatType Origin = new FormatType(193, "Origin");

    /**
     * The code and the name are final and set only by the constructor, so a constant's ordinal()
     * and toString() never change once the class is loaded.
     */
    private final int code;
    private final String name;

    /**
     * The constructor is private, so the public constants above are the only instances. Nothing
     * here checks that a code is unique or in any range; that rule is kept by hand in the list
     * above.
     */
    private FormatType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Returns the assigned code: 105 for both BOVol and IEV, and 1 for FormatIndexPrvClose. It is
     * neither an index into the declaration list nor a count of constants.
     */
    public int ordinal() {
        return code;
    }

    /**
     * Gives the name passed to the constructor, which is spelled like the field. Output built from
     * it therefore shows IEV or BOVol rather than the shared code 105.
     */
    @Override
    public String toString() {
        return name;
    }
}
