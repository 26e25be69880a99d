/*
 * Sets a FeedFragment's presenter field from a FeedPresenter provider; injectMembers asks the
 * provider for a presenter each time it runs, and the static injectPresenter assigns a given
 * presenter without any provider.
 */
package ru.jaltatec.app.ui.main.sections.feed.views;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.jaltatec.app.ui.main.sections.feed.presenters.FeedPresenter;

public final class FeedFragment_MembersInjector implements MembersInjector<FeedFragment> {
  private final Provider<FeedPresenter> presenterProvider;

  public FeedFragment_MembersInjector(Provider<FeedPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FeedFragment> create(Provider<FeedPresenter> presenterProvider) {
    return new FeedFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FeedFragment instance) {
    // The provider is used only here, so nothing is fetched when the injector is created.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(FeedFragment instance, FeedPresenter presenter) {
    instance.presenter = presenter;
  }
}
