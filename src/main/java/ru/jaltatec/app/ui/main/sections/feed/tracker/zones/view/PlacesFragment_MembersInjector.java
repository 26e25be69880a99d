/*
 * Hands a PlacesPresenter to a PlacesFragment by writing its presenter field; injectMembers takes
 * a presenter from the stored provider on each call, while the static injectPresenter assigns one
 * supplied directly.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.presenter.PlacesPresenter;

public final class PlacesFragment_MembersInjector implements MembersInjector<PlacesFragment> {
  private final Provider<PlacesPresenter> presenterProvider;

  public PlacesFragment_MembersInjector(Provider<PlacesPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PlacesFragment> create(
      Provider<PlacesPresenter> presenterProvider) {
    return new PlacesFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PlacesFragment instance) {
    // The provider is asked at injection time, not when the injector is built, so each call gets
    // whatever the provider returns then.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PlacesFragment instance, PlacesPresenter presenter) {
    instance.presenter = presenter;
  }
}
