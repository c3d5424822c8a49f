/*
 * Keeps one shared registry of stock groups, keyed by instrument (symbol plus type), with all map
 * access synchronized on profiles. mergeProfile folds an incoming group into an equal stored one,
 * or stores it if its key is new. getProfile looks a group up and, when asked, builds a
 * SymbolList, labels it, registers it and fills it from shared preferences through loadCodes.
 * getDefaultProfile chooses its key by market.
 */
package app.dialog;

import java.util.ArrayList;
import java.util.HashMap;

import android.support.v4.media.e_2;
import app.config.AppConfig;
import app.labels.ButtonLabelData;
import quote.StockGroup;
import app.data.SymbolList;
import app.model.key.Instrument;
import app.types.MarketType;
import app.model.OrderField;

public final class ProfileRegistry
{
	public static boolean listMode = false;
	public final ArrayList profileList = new ArrayList();
	public final HashMap profiles = new HashMap();
	public final AppConfig settings = AppConfig.getInstance();
	public static ProfileRegistry instance = null;

    synchronized public static ProfileRegistry getInstance()
    {
    	if (instance == null) instance = new ProfileRegistry();
        return instance;
    }

    public final void mergeProfile(StockGroup grp)
    {
    	synchronized(profiles)
    	{
    		// Groups without a key are ignored.
    		if (grp.key == null) return;
    		StockGroup dest = (StockGroup)profiles.get(grp.key);
    		if (dest != null)
    		{
    			// A non-equal group under the same key is dropped, and the stored one is left as
    			// it was.
    			if (grp.equals(dest))
    			{
    				dest.label.copyFrom(grp.label);
    				dest.mergeItems(grp.items, false);
    				dest.mergeItems(grp.extraItems, true);
    				// Properties are replaced as a whole, not merged.
    				if (dest.properties.size()>0) dest.properties.clear();
    				if (grp.properties.size() > 0) dest.properties.putAll(grp.properties);
    			}
    			return;
    		}
    		// Stored under a clone of the key rather than grp.key itself.
    		profiles.put((Instrument)grp.key.clone(), grp);
    	}
    }
    
    public final StockGroup getDefaultProfile()
    {
		// VN markets use key "default", all others "1", always with type 4 and created when
		// missing.
		StockGroup grp = getProfile(settings.market==MarketType.VN? "default" : "1", 4, true);
		if (!grp.label.hasText())
		{
			grp.label.set(ButtonLabelData.English, "User Profile");
			grp.addField(OrderField.LongName);
		}
		return grp;
    }

    public final StockGroup getProfile(String sym, int type, boolean createIfNew)
    {
    	synchronized(profiles)
    	{
        	if (e_2.n(sym)) return null;
        	StockGroup dest = null;
        	Instrument k = new Instrument(sym, type);
        	if (profiles.containsKey(k)) 
        		dest = (StockGroup)profiles.get(k);
        	if (dest == null && createIfNew)
        	{
        		dest = new SymbolList(sym, type);
        		// With listMode true and sym "1" the label is "List+"; with listMode false and sym
        		// "default" it is "User Profile"; otherwise the symbol itself.
        		String dft = sym.equals(listMode?"1":"default")? (listMode? "List+" : "User Profile"):sym;
        		dest.label.set(ButtonLabelData.English, dft);
        		dest.addField(OrderField.LongName);
        		// Registered before loadCodes runs.
        		profiles.put(dest.key, dest);
        		loadCodes(dest);
        	}
        	return dest;
    	}
    }

    /** Fills a new group with the codes BaseFragment.saveGroup kept for it. */
    public final void loadCodes(StockGroup grp)
    {
    	android.content.Context c = AppConfig.appContext;
    	if (c == null) return;
    	// An absent entry yields "", and splitting "" gives one empty element, so addCode is still
    	// called once.
    	String saved = c.getSharedPreferences("watchlists", android.content.Context.MODE_PRIVATE).getString(grp.profile.code + "_" + grp.profile.kind, "");
    	for (String code : saved.split(","))
    		grp.addCode(code);
    }
}
