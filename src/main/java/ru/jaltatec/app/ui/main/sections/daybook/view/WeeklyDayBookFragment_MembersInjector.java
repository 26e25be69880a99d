/*
 * Dagger MembersInjector that sets the presenter and reviewManager fields of a
 * WeeklyDayBookFragment. injectMembers takes one value from each Provider on every call and
 * assigns it through the static helpers. Callers that already have the values can use the helpers
 * directly. The fields are assigned directly, so they must stay visible from this package.
 */
package ru.jaltatec.app.ui.main.sections.daybook.view;

import com.google.android.play.core.review.ReviewManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.jaltatec.app.ui.main.sections.daybook.presenter.WeeklyDayBookPresenter;

public final class WeeklyDayBookFragment_MembersInjector implements MembersInjector<WeeklyDayBookFragment> {
  private final Provider<WeeklyDayBookPresenter> presenterProvider;

  private final Provider<ReviewManager> reviewManagerProvider;

  public WeeklyDayBookFragment_MembersInjector(
      Provider<WeeklyDayBookPresenter> presenterProvider,
      Provider<ReviewManager> reviewManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.reviewManagerProvider = reviewManagerProvider;
  }

  public static MembersInjector<WeeklyDayBookFragment> create(
      Provider<WeeklyDayBookPresenter> presenterProvider,
      Provider<ReviewManager> reviewManagerProvider) {
    return new WeeklyDayBookFragment_MembersInjector(presenterProvider, reviewManagerProvider);
  }

  @Override
  public void injectMembers(WeeklyDayBookFragment instance) {
    // Each injection calls get() again, so whether the fragment receives a fresh or a shared
    // instance depends on the provider's scope.
    injectPresenter(instance, presenterProvider.get());
    injectReviewManager(instance, reviewManagerProvider.get());
  }

  public static void injectPresenter(WeeklyDayBookFragment instance,
      WeeklyDayBookPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectReviewManager(WeeklyDayBookFragment instance,
      ReviewManager reviewManager) {
    instance.reviewManager = reviewManager;
  }
}
