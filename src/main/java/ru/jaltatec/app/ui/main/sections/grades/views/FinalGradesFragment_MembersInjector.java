/*
 * Gives a FinalGradesFragment its presenter. injectMembers asks the provider for a
 * FinalGradesPresenter on each call and passes it to injectPresenter, which assigns the fragment's
 * presenter field directly.
 */
package ru.jaltatec.app.ui.main.sections.grades.views;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.jaltatec.app.ui.main.sections.grades.presenters.FinalGradesPresenter;

/**
 * Injections provider for {@link FinalGradesFragment}
 */
public final class FinalGradesFragment_MembersInjector implements MembersInjector<FinalGradesFragment> {

    private final Provider<FinalGradesPresenter> presenterProvider;

    public FinalGradesFragment_MembersInjector(Provider<FinalGradesPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<FinalGradesFragment> create(Provider<FinalGradesPresenter> presenterProvider) {
        return new FinalGradesFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FinalGradesFragment instance) {
        // The provider is queried at injection time rather than construction, so the provider's
        // own scoping decides whether separate fragments get the same presenter.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(FinalGradesFragment instance, FinalGradesPresenter presenter) {
        // A direct field write, so the fragment's presenter field must not be private and must be
        // visible within this package.
        instance.presenter = presenter;
    }
}
