// Stand-in for daimajia AndroidSwipeLayout (com.daimajia.swipe.SwipeLayout), which no registry serves: a row whose
// last child (the surface) slides left, by finger or by open()/close(), to show the first child (the bottom view,
// e.g. a delete button) lying under its right edge.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View surface() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** How far the surface moves to show the bottom view. */
    private int openDistance() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    private void moveSurface(float translation, boolean smooth) {
        View surface = surface();
        if (surface == null) return;
        surface.animate().cancel();
        if (smooth) {
            surface.animate().translationX(translation).setDuration(200).start();
        } else {
            surface.setTranslationX(translation);
        }
    }

    public void open(boolean smooth) {
        moveSurface(-openDistance(), smooth);
    }

    public void close(boolean smooth) {
        moveSurface(0f, smooth);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                View surface = surface();
                startTranslation = surface == null ? 0f : surface.getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = surface();
        if (surface == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startTranslation = surface.getTranslationX();
                dragging = false;
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    // A drag, not a tap: the press (and its click) is cancelled.
                    dragging = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (!dragging) return super.onTouchEvent(ev);
                // The surface is clamped between 0 and minus the bottom view's width, so it only
                // ever slides left; the library's layout can also be set to other drag edges
                // through setDragEdge, which this stub does not offer.
                surface.setTranslationX(Math.max(-openDistance(), Math.min(0f, startTranslation + dx)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return super.onTouchEvent(ev);
                dragging = false;
                if (surface.getTranslationX() < -openDistance() / 2f) open(true); else close(true);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
