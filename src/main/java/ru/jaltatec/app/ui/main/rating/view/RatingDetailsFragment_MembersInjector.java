/*
 * Dagger MembersInjector that fills RatingDetailsFragment's presenter field from a Provider.
 * injectMembers fetches one presenter per call, and whether that is new or shared depends on the
 * binding.
 */
package ru.jaltatec.app.ui.main.rating.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.jaltatec.app.ui.main.rating.presenter.RatingDetailsPresenter;

public final class RatingDetailsFragment_MembersInjector implements MembersInjector<RatingDetailsFragment> {
  /**
   * get() is called once for each injectMembers call.
   */
  private final Provider<RatingDetailsPresenter> presenterProvider;

  public RatingDetailsFragment_MembersInjector(
      Provider<RatingDetailsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RatingDetailsFragment> create(
      Provider<RatingDetailsPresenter> presenterProvider) {
    return new RatingDetailsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RatingDetailsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RatingDetailsFragment instance,
      RatingDetailsPresenter presenter) {
    // Assigns the field directly, so presenter must stay non-private and visible from this
    // package.
    instance.presenter = presenter;
  }
}
