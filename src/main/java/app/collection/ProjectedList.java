/*
 * Holds a read-only mirror of a source ObservableList, with each element passed through a
 * projection. Setting a source copies its projected items and registers as its listener. After
 * that, each change event is applied to this list through the superclass mutators, because every
 * public mutator here throws. Changing the source detaches and clears the old one first.
 */
package app.collection;

import android.support.v4.media.session.h_2;

import androidx.fragment.app.c2_2;

import java.util.ArrayList;
import java.util.Collection;

import app.func.Projection;

/**
 * A list mapping source items to another set of items.
 * */
public final class ProjectedList extends ObservableList implements ListChangeListener{

    public final Projection projection;
    /**
     * Null means the list is detached and holds none of its own projected items.
     */
    public ObservableList source;

            @Override
            public final  void onCollectionChanged(ObservableList sender, CollectionChangedArgs e)
            {

                // The branches below handle codes 0 to 3, and any other code leaves the list
                // unchanged.
                final int action =  c2_2.b(e.action);

                final ArrayList newItems = e.newItems;

                // items added
                if (action == 0)
                {
                    final ArrayList items = new ArrayList(newItems.size());

                    for(int i = 0; i < newItems.size(); ++i){ items.add(projection.apply(newItems.get(i))); }

                    // The projected batch goes in at the source's insertion index, so both lists
                    // stay aligned by position. Calling super bypasses this class's read-only
                    // overrides.
                    super.addAll(e.newIndex, items);
                }
                // items removed
                else if (action == 1)
                {

                    // The removed span is as long as the removed items list. For example, oldIndex
                    // 2 with three old items removes positions 2 to 4.
                    super.removeRange(e.oldIndex, e.oldIndex + e.oldItems.size());
                }
                // item replaced
                else if (action == 2)
                {

                    // Only the first new item is projected and it replaces the element at
                    // oldIndex, so one replace event covers a single element.
                    super.set(e.oldIndex, projection.apply(newItems.get(0)));
                }
                // reset
                else if (action == 3)
                {
                    super.clear();
                }
            }


    public ProjectedList(Projection f){

        // Rejects a missing projection up front, because every insertion path calls it.
        h_2.n(f, "projectionFunc");
        projection = f;
    }

    public final void setSource(ObservableList value){

        // Setting the current source again does nothing, which avoids registering this list as a
        // listener twice.
        if(source == value){
            return;
        }

        // The old listener is removed and the contents cleared first, so no events or items from
        // the previous source remain.
        if(source != null){

            source.removeListener(this);
            super.clear();
        }

        source = value;

        if(source != null){

            final int len = source.size();
            final ArrayList items = new ArrayList(len);

            for(int i = 0; i < len; ++i){
                items.add(projection.apply(source.get(i)));
            }

            // The listener is added only after the initial copy, so the existing items come from
            // this snapshot rather than from change events.
            super.addAll(items);
            source.addListener(this);
        }
    }

    /**
     * Each public mutator throws, so only source events can change the contents.
     */
    @Override
    public final  Object set(int index, Object value){ throw new UnsupportedOperationException("This collection is read only"); }

    @Override
    public final  void removeRange(int fromIndex, int toIndex){ throw new UnsupportedOperationException("This collection is read only"); }

    @Override
    public final  Object remove(int index){ throw new UnsupportedOperationException("This collection is read only"); }

    @Override
    public final  boolean remove(Object object){ throw new UnsupportedOperationException("This collection is read only"); }

    @Override
    public final  boolean removeAll(Collection collection){ throw new UnsupportedOperationException("This collection is read only"); }

    @Override
    public final  boolean retainAll(Collection collection){ throw new UnsupportedOperationException("This collection is read only"); }

    @Override
    public final  void clear(){ throw new UnsupportedOperationException("This collection is read only"); }

    @Override
    public final  boolean addAll(int index, Collection collection){ throw new UnsupportedOperationException("This collection is read only"); }

    @Override
    public final  boolean addAll(Collection collection){ throw new UnsupportedOperationException("This collection is read only"); }

    @Override
    public final  void add(int index, Object object){ throw new UnsupportedOperationException("This collection is read only"); }

    @Override
    public final  boolean add(Object object){ throw new UnsupportedOperationException("This collection is read only"); }
}
