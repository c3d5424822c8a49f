/*
 * Describes one change to an observable list: the removed and added items, the position of each,
 * and an action code. The object can be cleared and reused, and it compares by value across all
 * five fields.
 */
package app.collection;

import androidx.biometric.d0_2;
import androidx.fragment.app.c2_2;

import java.util.ArrayList;

import app.common.Clearable;

public final class CollectionChangedArgs implements Clearable
{
            public CollectionChangedArgs(){
            }

            public final ArrayList oldItems = new ArrayList();
            public final  ArrayList newItems = new ArrayList();
            public int action;
            /**
             * A value of -1 means no index applies, as with a reset that has no position.
             */
            public int oldIndex = -1;
            public int newIndex = -1;

            @Override
            public final void clear() {
                oldItems.clear();
                newItems.clear();
                action = 0;
                oldIndex = -1;
                newIndex = -1;
            }

            @Override
            public final int hashCode() {
                int hash = oldItems.hashCode();

                // Uses the usual multiply-by-31 chaining over the same fields that equals
                // compares, so equal instances always produce equal hashes.
                hash = ((hash * 31) + newItems.hashCode()) * 31
                        + c2_2.b(action);

                hash = (hash * 31) + oldIndex;
                hash = (hash * 31) + newIndex;

                return hash;
            }

            @Override
            public final boolean equals(Object obj)
            {
                if(this == obj){
                    return true;
                }

                // The class is final, so this exact-class test accepts the same objects an
                // instanceof test would, and null is rejected first.
                if(obj == null || obj.getClass() != CollectionChangedArgs.class){
                    return false;
                }

                final CollectionChangedArgs other = (CollectionChangedArgs)obj;

                // Two instances are equal only if both indexes, both item lists, compared element
                // by element, and the action code all match.
                return !(
                                oldIndex != other.oldIndex
                                        || newIndex != other.newIndex
                                        || !oldItems.equals(other.oldItems)
                                        || !newItems.equals(other.newItems)
                                        || action != other.action
                        );
            }

            @Override
            public final String toString() {
                return "CollectionChangedEventArgs{"
                        + "oldItems=" + oldItems
                        + ", newItems=" + newItems
                        + ", action=" + d0_2.d(action)
                        + ", oldIndex=" + oldIndex
                        + ", newIndex=" + newIndex
                        + '}';
            }
        }
