/*
 * Gives a GradesTabsFragment its presenter. injectMembers takes a GradesTabsPresenter from the
 * provider on every call and hands it to injectPresenter, which writes the fragment's presenter
 * field without any setter.
 */
package ru.jaltatec.app.ui.main.sections.grades.views;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.jaltatec.app.ui.main.sections.grades.presenters.GradesTabsPresenter;

/**
 * Injections provider for {@link GradesTabsFragment}
 */
public final class GradesTabsFragment_MembersInjector implements MembersInjector<GradesTabsFragment> {

    private final Provider<GradesTabsPresenter> presenterProvider;

    public GradesTabsFragment_MembersInjector(
        Provider<GradesTabsPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<GradesTabsFragment> create(Provider<GradesTabsPresenter> presenterProvider) {
        return new GradesTabsFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(GradesTabsFragment instance) {
        // The presenter is fetched only when a fragment is injected, so whether fragments share
        // one presenter depends on the provider passed to create.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(GradesTabsFragment instance, GradesTabsPresenter presenter) {
        // Plain assignment, so the fragment's presenter field must not be private and must be
        // reachable from this package.
        instance.presenter = presenter;
    }
}
