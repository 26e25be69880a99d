/*
 * Fills LoginFragment's presenter field through Dagger member injection. create wraps a Provider,
 * and each injectMembers call asks that provider for a LoginPresenter and assigns it straight to
 * the fragment's field.
 */
package ru.jaltatec.app.ui.login.view;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import ru.jaltatec.app.ui.login.presenter.LoginPresenter;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<LoginPresenter> presenterProvider;

  public LoginFragment_MembersInjector(Provider<LoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<LoginPresenter> presenterProvider) {
    return new LoginFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // Calls get on every injection, so whether fragments share one presenter depends on how the
    // provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("ru.jaltatec.app.ui.login.view.LoginFragment.presenter")
  public static void injectPresenter(LoginFragment instance, LoginPresenter presenter) {
    // Assigns the field directly, so presenter must stay visible to this package.
    instance.presenter = presenter;
  }
}
