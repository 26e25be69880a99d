/*
 * Gives a ProfileFragment its presenter for Dagger. The provider passed at construction is asked
 * for a ProfilePresenter on each injectMembers call, and the result is written directly into the
 * fragment's presenter field.
 */
package ru.jaltatec.app.ui.main.sections.profile.views;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.jaltatec.app.ui.main.sections.profile.presenters.ProfilePresenter;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<ProfilePresenter> presenterProvider;

  public ProfileFragment_MembersInjector(Provider<ProfilePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<ProfilePresenter> presenterProvider) {
    return new ProfileFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ProfileFragment instance, ProfilePresenter presenter) {
    // A direct field write, so the field must be reachable from this package. The static form also
    // accepts a presenter the caller already holds.
    instance.presenter = presenter;
  }
}
