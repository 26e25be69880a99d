package ru.jaltatec.esiaauthorizator.view;

import android.content.Context;
import android.view.View;

import ru.jaltatec.esiaauthorizator.data.EsiaRegion;
import ru.jaltatec.esiaauthorizator.view.adapter.BaseItemAdapter;

/**
 * The region list screen as its presenter sees it. getContext is met by the fragment's own, and
 * the presenter reads it as the context property.
 */
public interface EsiaRegionsView {

    void displayProgress(boolean visibility);

    void displayRegions(BaseItemAdapter adapter);

    void showError(Throwable throwable);

    void logViewAction(View view);

    void regionSelected(EsiaRegion region);

    String getAppName();

    Context getContext();
}
