package ru.jaltatec.app.core.fragments;

import android.content.Context;

/**
 * What every screen (fragment or activity) offers its presenter. A fragment's own getContext()
 * already serves; it is null once the fragment is detached.
 */
public interface CoreView {

    Context getContext();

    void showError(Throwable throwable);

    void displayProgress(boolean visibility);
}
