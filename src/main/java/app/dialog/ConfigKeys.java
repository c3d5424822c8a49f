/*
 * Copies int values from StringRes fields into blank final static constants, so callers read these
 * keys through ConfigKeys instead of StringRes directly.
 */
package app.dialog;

import app.listeners.StringRes;

public final class ConfigKeys {
	public static final int appType;
	public static final int deviceType;
	public static final int market;
	public static final int appId;
	public static final int productType;
	public static final int brokerId;
	public static final int infoDomain;
	public static final int infoDomainUat;
	public static final int tradeDomain;
	public static final int tradeDomainUat;
	public static final int tradeDomainSite;
	public static final int futuresDomain;
	public static final int futuresDomainUat;
	public static final int futuresSiteId;
	public static final int stockOptsDomain;
	public static final int stockOptsDomainUat;
	public static final int stockOptsSiteId;
	
	static {
		// Each constant is assigned once here, when ConfigKeys is first initialized, so it holds
		// whatever StringRes held at that moment; being blank finals, every field must be assigned
		// exactly once in this block.
		appType = StringRes.apptype;
		deviceType = StringRes.devicetype;
		market = StringRes.market;
		appId = StringRes.appid;
		productType = StringRes.producttype;
		brokerId = StringRes.brokerID;
		infoDomain = StringRes.infoDomain;
		infoDomainUat = StringRes.infoDomainUAT;
		tradeDomain = StringRes.tradeDomain;
		tradeDomainUat = StringRes.tradeDomainUAT;
		tradeDomainSite = StringRes.tradeDomainSite;
		futuresDomain = StringRes.futuresDomain;
		futuresDomainUat = StringRes.futuresDomainUAT;
		futuresSiteId = StringRes.futuresSiteID;
		stockOptsDomain = StringRes.stockOptsDomain;
		stockOptsDomainUat = StringRes.stockOptsDomainUAT;
		stockOptsSiteId = StringRes.stockOptsSiteID;
	}
}
