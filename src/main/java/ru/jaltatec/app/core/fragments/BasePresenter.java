package ru.jaltatec.app.core.fragments;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A presenter outlives its view: the screen component keeps it across view and configuration
 * changes, and each new view attaches itself with onAttachView. The view is dropped when the
 * lifecycle it came with is destroyed. The disposables live as long as the presenter, so
 * subscriptions made before any view is attached keep running; a presenter that must stop them
 * disposes of them itself.
 */
public abstract class BasePresenter<V extends CoreView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private V view;

    private Lifecycle viewLifecycle;

    private final DefaultLifecycleObserver viewLifecycleObserver = new DefaultLifecycleObserver() {
        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            owner.getLifecycle().removeObserver(this);
            if (viewLifecycle == owner.getLifecycle()) {
                viewLifecycle = null;
                view = null;
            }
        }
    };

    /**
     * Makes this view the presenter's view until the given lifecycle is destroyed (or, with no
     * lifecycle, until another view attaches).
     */
    public void onAttachView(V view, Lifecycle viewLifecycle) {
        if (this.viewLifecycle != null) {
            this.viewLifecycle.removeObserver(viewLifecycleObserver);
        }
        this.view = view;
        this.viewLifecycle = viewLifecycle;
        if (viewLifecycle != null) {
            viewLifecycle.addObserver(viewLifecycleObserver);
        }
    }

    public V getView() {
        return view;
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }
}
