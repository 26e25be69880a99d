/*
 * Sets the presenter field of FaqFragment from a FaqPresenter provider. injectMembers asks the
 * provider for a value on each call and passes it to injectPresenter. injectPresenter writes the
 * field directly, so that field must be visible from this package.
 */
package ru.jaltatec.app.ui.main.sections.profile.faq.view;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import ru.jaltatec.app.ui.main.sections.profile.faq.presenter.FaqPresenter;

public final class FaqFragment_MembersInjector implements MembersInjector<FaqFragment> {
  private final Provider<FaqPresenter> presenterProvider;

  public FaqFragment_MembersInjector(Provider<FaqPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FaqFragment> create(
      Provider<FaqPresenter> presenterProvider) {
    return new FaqFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FaqFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("ru.jaltatec.app.ui.main.sections.profile.faq.view.FaqFragment.presenter")
  public static void injectPresenter(FaqFragment instance, FaqPresenter presenter) {
    instance.presenter = presenter;
  }
}
