/*
 * Holds chart axes in an observable list and finds one by its Id. The constructor hooks one
 * ViewHolder to the list as both observer and listener, then makes the first axis visible if none
 * is.
 */
package chart.axes;

import app.actionmode.ViewHolder;
import app.collection.ObservableList;

import charting.Axis;

import java.util.Objects;

/**
 * Represents the axes implementation that allows retrieving axes by Id <br>
 */
public final class AxisCollection extends ObservableList {

    public AxisCollection()
    {
        ViewHolder h = new ViewHolder(16,this);
        addObserver(h);
        addListener(h);
        // Set to 1 at the first visible axis. For axes [hidden, hidden] it stays 0, so the first
        // axis is made visible.
        int i = 0;
        Axis a = this.isEmpty() ? null : (Axis)this.get(0);
        int size = this.size();
        for (int j = 0; j < size; j ++) {
            if (((Axis)this.get(j)).isVisible()) {
                i = 1;
                break;
            }
        }
        if (i == 0) {
            if (a != null) {
                a.setVisible(true);
            }
        }
    }
    /**
     * Get axis by Id
     * @param id The axis Id
     * @return Axis with the given id
     */
    public final Axis getAxisById(String id) {
        try {
            int i=0,childCount=this.size();
            Object child=null;
            while(i<childCount)
            {
                Object axis;
                // A null id matches an axis whose Id is null. A second match throws instead of
                // picking one.
                if(Objects.equals(((Axis)(axis=this.get(i++))).getId(),id)){
                    if(child!=null) {
                        throw new UnsupportedOperationException("There is more than on element");
                    }
                    child=axis;
                }
            }
            return (Axis)child;
        } catch (UnsupportedOperationException e) {
            throw new UnsupportedOperationException(String.format("AxisCollection.getAxisById('%s') returned more than one axis with the ID=%s. Please check you have assigned correct axis Ids when you have multiple axes in SciChart", Objects.toString(id), Objects.toString(id)));
        }
    }

}
