package app.dialog;

import java.util.ArrayList;
import java.util.Date;

import android.support.v4.media.e_2;
import android.support.v4.media.f_2;
import app.broker.BrokerInfo;
import app.session.Account;
import app.config.AppConfig;
import app.model.OrderField;
import app.ui.tasks.DataSource;

/**
 * Process-wide broker list with a modification date. List changes send OrderField.BrokerList, and
 * date changes send OrderField.ModifyDate.
 */
public final class BrokerRepository extends DataSource {
	public static BrokerRepository instance;
	public final AppConfig settings;
	public final Account database;
	public final ArrayList brokers;
	public final Date modifiedDate;

    public BrokerRepository() {
        super();
        this.settings = AppConfig.getInstance();
        this.database = Account.getInstance();
        this.brokers = new ArrayList();
        this.modifiedDate = f_2.a();
    }
	
	/**
	 * Refresh the brokers list.<br> 
	 * - Sets modification date {@link #modifiedDate} to current date, and clears the list {@link #brokers}.<br>
	 * Sends out the {@link OrderField#BrokerList} notification if the list was not empty.
	 */
	public final void refresh() {
		boolean removeOldItems = false;
		// The date is set before clearing, so a ModifyDate notice comes before the BrokerList one.
		setModifyDate(f_2.a());
		synchronized (brokers) {
			if (brokers.size() > 0) {
                brokers.clear();
                removeOldItems = true;
            }
		}
		// Listeners are notified after the brokers lock is released, and only if something was
		// removed.
		if (removeOldItems) {
			notifyChanged(OrderField.BrokerList);
		}
	}
	
	public static synchronized BrokerRepository getInstance() {
		if (instance == null) {
			instance = new BrokerRepository();
		}
		return instance;
	}
	
	/** Gets an broker object with given broker ID from brokers list, or create a new broker object and add to existing brokers list.
	 * @param brokerId the broker ID to check exist or not.
	 * @param insertToList indicator to insert to the list if a new brokerId is given. <br>
	 * @return the matched or new broker object.
	 */
	public final BrokerInfo getOrAddBroker(String brokerId, boolean insertToList) {
		// Returns null when e_2.n holds, or when the ID is absent and insertToList is false.
		if (e_2.n(brokerId)) {
			return null;
		}
		boolean isAdded = false;
		BrokerInfo result = null;
		synchronized (brokers) {
			// A probe object is matched through indexOf, so a match follows BrokerInfo.equals. The
			// probe itself is what gets added when no match is found.
			BrokerInfo temp = new BrokerInfo(brokerId);
			int index = brokers.indexOf(temp);
			if (index > -1 && index < brokers.size()) {
				result = (BrokerInfo) brokers.get(index);
			} else if (insertToList) {
				isAdded = brokers.add((result = temp));
			}
		}
		if (isAdded) {
			notifyChanged(OrderField.BrokerList);
		}
		return result;
	}
	
	/** Checks whether the modification date passes the date check and the list has brokers.
	 * @return valid or not.
	 */
	public final boolean hasBrokers() {
		// Needs f_2.K to be false for the date and at least one broker in the list.
		return !f_2.K(modifiedDate) && brokers.size() > 0;
	}

	public final void setModifyDate(Date date) {
		date = date != null ? date : f_2.a();
		// modifiedDate is final and updated in place, so holders of the object see the new time. A
		// notice is sent only on a real change, and a null date is replaced by f_2.a().
		if (!modifiedDate.equals(date)) {
			modifiedDate.setTime(date.getTime());
			notifyChanged(OrderField.ModifyDate);
		}
	}
}
