/*
 * Checks that selected constants of OrderField, ConnectionState, BsType, OrderStatus, SortOrder,
 * CurrencyKind, ChartPage, CellLayoutType, AccountKind and RequestType sit at fixed ordinals, one
 * assertion per constant. The tests group them into quote fields, order and account fields,
 * setting and connection fields, states and sides, and pages and layouts. Inserting, removing or
 * reordering any constant before a pinned one shifts its ordinal and fails the matching test.
 */
package app.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.request.RequestType;
import app.types.AccountKind;
import app.types.ConnectionState;
import app.types.CurrencyKind;
import app.types.SortOrder;
import app.viewctrl.CellLayoutType;
import types.ChartPage;

/**
 * The screens choose labels, colours, layouts and handlers by the ordinal() of these enums, so
 * each constant must stay at the position those switches use.
 */
public class EnumPositionsTest {

    private static void at(int ordinal, Enum<?> constant) {
        // The constant's name is the failure message, so a failing run names the moved constant.
        // The expected ordinal comes first, the actual one second.
        assertEquals(constant.name(), ordinal, constant.ordinal());
    }

    @Test
    public void quoteFieldsKeepTheirPositions() {
        // None at 0 means it must stay the first OrderField constant.
        at(0, OrderField.None);
        at(119, OrderField.RicList);
        at(123, OrderField.TLogs);
        at(181, OrderField.Symbol);
        at(185, OrderField.LongName);
        at(188, OrderField.MktStatus);
        at(220, OrderField.Nominal);
        at(221, OrderField.PrevClose);
        at(223, OrderField.NetChg);
        at(224, OrderField.PctChg);
        // BidPrice and AskPrice are pinned at adjacent ordinals, so nothing may be inserted
        // between them.
        at(251, OrderField.BidPrice);
        at(252, OrderField.AskPrice);
        at(367, OrderField.IndexType);
    }

    @Test
    public void orderAndAccountFieldsKeepTheirPositions() {
        at(8, OrderField.CurrClientID);
        at(154, OrderField.Orders);
        at(183, OrderField.Price);
        at(487, OrderField.Status);
        at(488, OrderField.StatusDetail);
        at(516, OrderField.StockCode);
        at(517, OrderField.OrderType);
        at(523, OrderField.Qty);
        at(549, OrderField.TotalUnrealizedPL);
        at(557, OrderField.TotalMarketValue);
        at(715, OrderField.BuyingPower);
        // BuyingPowerCNY must directly follow BuyingPower.
        at(716, OrderField.BuyingPowerCNY);
        at(872, OrderField.LastQueryAutoPortfolio);
    }

    @Test
    public void settingAndConnectionFieldsKeepTheirPositions() {
        at(4, OrderField.CurrLang);
        at(5, OrderField.CurrTheme);
        at(24, OrderField.TradeReqStatus);
        at(26, OrderField.G2FFConnStatus);
        at(27, OrderField.G2SOFConnStatus);
        at(107, OrderField.IsNeedBiometric);
    }

    @Test
    public void statesAndSidesKeepTheirPositions() {
        at(3, ConnectionState.Connecting);
        at(4, ConnectionState.Connected);
        at(5, ConnectionState.Send);
        // WaitOTP at 8 leaves exactly two constants, at 6 and 7, between Send and it.
        at(8, ConnectionState.WaitOTP);
        // Buy at 1 means some other BsType constant holds ordinal 0.
        at(1, BsType.Buy);
        at(2, BsType.Sell);
        at(11, BsType.All);
        at(2, OrderStatus.FF);
        at(5, OrderStatus.CA);
        at(6, OrderStatus.EX);
        at(45, OrderStatus.All);
        at(1, SortOrder.Ascending);
        at(2, SortOrder.Descending);
        at(1, CurrencyKind.Local);
    }

    @Test
    public void pagesAndLayoutsKeepTheirPositions() {
        at(1, ChartPage.Main);
        at(31, ChartPage.EquityTicket);
        at(42, ChartPage.Trade);
        at(2, CellLayoutType.Full);
        at(7, CellLayoutType.Phone);
        at(2, AccountKind.Half);
        at(8, AccountKind.Phone);
        at(4, RequestType.AmendOrder);
        at(42, RequestType.AutoPortfolio);
    }
}
