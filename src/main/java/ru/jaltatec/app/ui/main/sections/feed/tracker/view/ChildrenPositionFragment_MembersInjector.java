/*
 * Dagger field injection for ChildrenPositionFragment: injectMembers asks the provider for a
 * presenter and assigns it straight to the fragment's presenter field, so that field cannot be
 * private.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.jaltatec.app.ui.main.sections.feed.tracker.presenter.ChildrenPositionPresenter;

public final class ChildrenPositionFragment_MembersInjector implements MembersInjector<ChildrenPositionFragment> {
  private final Provider<ChildrenPositionPresenter> presenterProvider;

  public ChildrenPositionFragment_MembersInjector(
      Provider<ChildrenPositionPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChildrenPositionFragment> create(
      Provider<ChildrenPositionPresenter> presenterProvider) {
    return new ChildrenPositionFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChildrenPositionFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a component that already holds a presenter can set the field without a provider. It
   * must run before the fragment reads presenter.
   */
  public static void injectPresenter(ChildrenPositionFragment instance,
      ChildrenPositionPresenter presenter) {
    instance.presenter = presenter;
  }
}
