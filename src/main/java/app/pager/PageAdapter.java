/*
 * Abstract page source for a pager. Subclasses supply the page count and the code to create,
 * destroy and match pages. Change notices go first to the single pager observer, then to every
 * observer registered on the observable.
 */
package app.pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PageAdapter {
	public final DataSetObservable observable;
	public DataSetObserver observer;

    public PageAdapter() {
        super();
        this.observable = new DataSetObservable();
    }

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(int position, ViewGroup container, Object object);

    public abstract boolean isViewFromObject(View view, Object object);
    
    /**
     * By default this returns -1 for every object; subclasses override it to report another value.
     */
    public int getItemPosition(Object object) {
        return -1;
    }

    public void startUpdate() {

    }

    public void finishUpdate(ViewGroup container) {

    }

	/**
	 * The pager observer is read and called while holding the adapter's lock, so it cannot be
	 * swapped mid-call. The shared observable is notified after the lock is released.
	 */
	public final void notifyDataSetChanged() {
		synchronized (this) {
			if (this.observer != null) {
				observer.onChanged();
			}
		}
		observable.notifyChanged();
	}
	
    public void setPrimaryItem(Object object) {
    }
    
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    public Parcelable saveState() {
        return null;
    }

    /**
     * Set under the same lock that notifyDataSetChanged uses; passing null stops pager notices.
     */
    public final void setViewPagerObserver(DataSetObserver observer) {
        synchronized (this) {
            this.observer = observer;
        }
    }
}
