/* Replacement for the maker's MVP library: the presenter base class, written from this
   plug-in's calls. */
package com.netease.ntespmmvp.presenter;

/**
 * Holds the view it is attached to and turns the base fragment's lifecycle calls into the
 * protected hooks subclasses override.
 */
public class Presenter<V> {

    private V view;

    /** The attached view, or null before takeView and after dropView. */
    public V getView() {
        return view;
    }

    public void takeView(V view) {
        this.view = view;
        onTakeView(view);
    }

    /** The hook runs while the view is still attached; the view is cleared afterwards. */
    public void dropView() {
        onDropView();
        this.view = null;
    }

    public void pause() {
        onPause();
    }

    public void resume() {
        onResume();
    }

    protected void onTakeView(V view) {
    }

    protected void onDropView() {
    }

    protected void onPause() {
    }

    protected void onResume() {
    }

    public void onDestroy() {
    }
}
