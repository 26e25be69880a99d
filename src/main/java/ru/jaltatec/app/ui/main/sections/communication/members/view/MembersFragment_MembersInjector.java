/*
 * Fills the presenter and accountManager fields of a MembersFragment through Dagger. injectMembers
 * calls get() once on each provider and assigns the results directly to the fragment's fields,
 * presenter first and then the account manager. The static inject methods can also be called on
 * their own to set a single field.
 */
package ru.jaltatec.app.ui.main.sections.communication.members.view;

import android.accounts.AccountManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import ru.jaltatec.app.ui.main.sections.communication.members.presenter.ChatMembersPresenter;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MembersFragment_MembersInjector implements MembersInjector<MembersFragment> {
  // Supplies the ChatMembersPresenter that is written into the fragment's presenter field.
  private final Provider<ChatMembersPresenter> presenterProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public MembersFragment_MembersInjector(Provider<ChatMembersPresenter> presenterProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  // Factory that Dagger's component code can use; it only wraps the two providers.
  public static MembersInjector<MembersFragment> create(
      Provider<ChatMembersPresenter> presenterProvider,
      Provider<AccountManager> accountManagerProvider) {
    return new MembersFragment_MembersInjector(presenterProvider, accountManagerProvider);
  }

  @Override
  public void injectMembers(MembersFragment instance) {
    // The fields are set one after the other. If a provider throws, the fields assigned before it
    // stay set.
    injectPresenter(instance, presenterProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
  }

  @InjectedFieldSignature("ru.jaltatec.app.ui.main.sections.communication.members.view.MembersFragment.presenter")
  public static void injectPresenter(MembersFragment instance, ChatMembersPresenter presenter) {
    // This is a direct field write, so MembersFragment.presenter must be reachable from this
    // package.
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("ru.jaltatec.app.ui.main.sections.communication.members.view.MembersFragment.accountManager")
  public static void injectAccountManager(MembersFragment instance,
      AccountManager accountManager) {
    // This is a direct field write, so MembersFragment.accountManager must be reachable from this
    // package.
    instance.accountManager = accountManager;
  }
}
