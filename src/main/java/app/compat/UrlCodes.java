/*
 * Maps integer codes 1 to 47 to name strings, and exposes a values array built from c2_2.c with
 * the same count, 47. urlName throws a NullPointerException for any code outside that range, and
 * throwNull throws one regardless of its arguments.
 */
package app.compat;

import androidx.fragment.app.c2_2;

public final class UrlCodes
{
	public static int[] _values()
	{
		// The 47 passed here equals the highest code urlName accepts, so adding a case to urlName
		// without changing this count leaves the two out of step.
		return c2_2.c(47);
	}

	public static void throwNull(final Object value, final int first, final int second, final int third)
	{
		throw null;
	}

	/**
	 * Example: urlName(10) returns "Url_Chart" and urlName(47) returns the last entry, while 0 and
	 * 48 both fall to default.
	 */
	public static String urlName(final int code)
	{
		final String r;
		switch (code) {
		case 1:
			r = "None";
			break;
		case 2:
			r = "Main";
			break;
		case 3:
			r = "MainSnap";
			break;
		case 4:
			r = "MainEx";
			break;
		case 5:
			r = "Sub";
			break;
		case 6:
			r = "Udrly";
			break;
		case 7:
			r = "Idx";
			break;
		case 8:
			r = "Url_NewsHeadline";
			break;
		case 9:
			r = "Url_NewsStory";
			break;
		case 10:
			r = "Url_Chart";
			break;
		case 11:
			r = "Url_ChartOHLCV";
			break;
		case 12:
			r = "Url_StockSearch";
			break;
		case 13:
			r = "Url_StockLookup";
			break;
		case 14:
			r = "Url_TLog";
			break;
		case 15:
			r = "Url_TLogPrev";
			break;
		case 16:
			r = "Url_TS1";
			break;
		case 17:
			r = "Url_IndexList";
			break;
		case 18:
			r = "Url_FutureList";
			break;
		case 19:
			r = "Url_Fundamental";
			break;
		case 20:
			r = "Url_PMetricsSymbol";
			break;
		case 21:
			r = "Url_PMetricsRank";
			break;
		case 22:
			r = "Url_Disclaimer";
			break;
		case 23:
			r = "Url_QMDisclaimer";
			break;
		case 24:
			r = "Url_TradeSrvCfg";
			break;
		case 25:
			r = "Url_FuturesSrvCfg";
			break;
		case 26:
			r = "Url_StockOptsSrvCfg";
			break;
		case 27:
			r = "Url_HKInfoCfg";
			break;
		case 28:
			r = "Url_HKRicMapping";
			break;
		case 29:
			r = "Url_InfoSpreadTable";
			break;
		case 30:
			r = "Url_ICCfg";
			break;
		case 31:
			r = "Url_TRCfg";
			break;
		case 32:
			r = "Url_PMetricsCfg";
			break;
		case 33:
			r = "Url_LoadWatchlist";
			break;
		case 34:
			r = "Url_SaveWatchlist";
			break;
		case 35:
			r = "Url_StocklistCAS";
			break;
		case 36:
			r = "Url_TradeFuncExCfg";
			break;
		case 37:
			r = "Url_TradeResetPwd";
			break;
		case 38:
			r = "Url_BrokerName";
			break;
		case 39:
			r = "Url_NewsCfg";
			break;
		case 40:
			r = "Url_AdvCfg";
			break;
		case 41:
			r = "Url_WLProfileCfg";
			break;
		case 42:
			r = "Url_VNInfoCfg";
			break;
		case 43:
			r = "Url_InfoSTSCfg";
			break;
		case 44:
			r = "Url_StocklistEN";
			break;
		case 45:
			r = "Url_StocklistVN";
			break;
		case 46:
			r = "Url_StocklistVN30";
			break;
		case 47:
			r = "Url_StocklistHNX30";
			break;
		// Unknown codes get no fallback string; the switch throws instead.
		default:
			throw null;
		}
		return r;
	}
}
