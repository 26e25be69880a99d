package ru.jaltatec.esiaauthorizator.view;

import android.content.Context;
import android.view.View;

/**
 * Analytics sink of the ESIA screens, supplied by the host application. The screen class is a raw
 * Class, so callers pass their own class while implementations take it as Class of Any.
 */
public interface RemoteLogger {

    void logViewAction(Class rootClass, View view);

    void logScreen(Class screen, Context context);
}
