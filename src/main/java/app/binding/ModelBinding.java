/*
 * Keeps a reference to the BaseModel service taken from a ServiceRegistry, along with a bound
 * flag. bindTo returns early when the registry gives back the instance already held. Otherwise it
 * checks the instance against modelClass before storing it, and unbind clears both fields.
 */
package app.binding;

import android.support.v4.media.session.h_2;

import app.model.BaseModel;
import chart.services.ServiceRegistry;

public abstract class ModelBinding implements Bindable
{

    public BaseModel model;
    public boolean bound;
    public final Class modelClass;

    @Override
    public final boolean isBound(){
        return bound;
    }

    @Override
    public final void unbind(){
        model = null;
        bound = false;
    }

    @Override
    public final void bindTo(ServiceRegistry reg) {

        BaseModel m = (BaseModel) reg.getService(BaseModel.class);

        if(model == m){
            return;
        }

        this.model = (BaseModel) h_2.j(m, modelClass, "Expected instance of %s");
        bound = true;
    }

    public ModelBinding(Class cls){
        modelClass = cls;
    }
}
