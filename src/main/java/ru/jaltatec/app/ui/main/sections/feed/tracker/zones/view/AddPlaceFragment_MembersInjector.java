/*
 * Dagger field injection for AddPlaceFragment: each injectMembers call takes a presenter from the
 * provider and writes it to the fragment's presenter field.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.presenter.AddPlacePresenter;

public final class AddPlaceFragment_MembersInjector implements MembersInjector<AddPlaceFragment> {
  private final Provider<AddPlacePresenter> presenterProvider;

  public AddPlaceFragment_MembersInjector(Provider<AddPlacePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddPlaceFragment> create(
      Provider<AddPlacePresenter> presenterProvider) {
    return new AddPlaceFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddPlaceFragment instance) {
    // Whether each call gets a new presenter or a shared one depends on how the provider is
    // scoped, not on this class.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AddPlaceFragment instance, AddPlacePresenter presenter) {
    instance.presenter = presenter;
  }
}
