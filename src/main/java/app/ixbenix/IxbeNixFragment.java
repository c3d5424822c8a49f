/*
 * Fragment that inflates a single layout for its view and otherwise defers to the BaseFragment
 * lifecycle. Most overrides only call super and are final, which stops subclasses from changing
 * them. onActivityCreated sets an inherited flag.
 */
package app.ixbenix;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.listeners.LayoutIds;

import app.dock.BaseFragment;

public class IxbeNixFragment extends BaseFragment
{
    @Override
    public final void onAttach(Context context){
        super.onAttach(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container){
        // Passing false lets the caller attach the returned view while the container still
        // supplies the layout parameters.
        return inflater.inflate(LayoutIds.ixbenix_view_ctrl, container, false);
    }

    @Override
    public final void onActivityCreated(){
        E = true;
    }

    @Override
    public final void onStart(){
        super.onStart();
    }

    @Override
    public final void onResume() {

        super.onResume();
    }

    @Override
    public final void onPause(){
        super.onPause();
    }

    @Override
    public final void onStop(){
        super.onStop();
    }

    @Override
    public final void onDestroyView(){
        super.onDestroyView();
    }

    @Override
    public final void onDestroy(){
        super.onDestroy();
    }
}
