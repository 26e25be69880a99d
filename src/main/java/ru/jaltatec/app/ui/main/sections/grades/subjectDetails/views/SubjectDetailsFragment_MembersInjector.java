/*
 * Fills in the dependencies of a SubjectDetailsFragment by assigning its presenter and
 * markMoodResourceFactory fields directly. injectMembers takes one object from each Provider, the
 * presenter first and then the factory, and passes each to a static helper that writes one field.
 * The static helpers can also be called on their own to set a single field.
 */
package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.jaltatec.app.core.utils.IMarkMoodResourceFactory;
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.presenter.SubjectDetailsPresenter;

public final class SubjectDetailsFragment_MembersInjector implements MembersInjector<SubjectDetailsFragment> {
  private final Provider<SubjectDetailsPresenter> presenterProvider;

  private final Provider<IMarkMoodResourceFactory> markMoodResourceFactoryProvider;

  public SubjectDetailsFragment_MembersInjector(
      Provider<SubjectDetailsPresenter> presenterProvider,
      Provider<IMarkMoodResourceFactory> markMoodResourceFactoryProvider) {
    this.presenterProvider = presenterProvider;
    this.markMoodResourceFactoryProvider = markMoodResourceFactoryProvider;
  }

  public static MembersInjector<SubjectDetailsFragment> create(
      Provider<SubjectDetailsPresenter> presenterProvider,
      Provider<IMarkMoodResourceFactory> markMoodResourceFactoryProvider) {
    return new SubjectDetailsFragment_MembersInjector(presenterProvider, markMoodResourceFactoryProvider);
  }

  @Override
  public void injectMembers(SubjectDetailsFragment instance) {
    // Each injection calls get() anew; whether the fragment receives a shared or a fresh object
    // depends on how the provider is scoped.
    injectPresenter(instance, presenterProvider.get());
    injectMarkMoodResourceFactory(instance, markMoodResourceFactoryProvider.get());
  }

  public static void injectPresenter(SubjectDetailsFragment instance,
      SubjectDetailsPresenter presenter) {
    // Direct field write, so the fragment's field must be visible to this class; nothing here
    // checks for null.
    instance.presenter = presenter;
  }

  public static void injectMarkMoodResourceFactory(SubjectDetailsFragment instance,
      IMarkMoodResourceFactory markMoodResourceFactory) {
    instance.markMoodResourceFactory = markMoodResourceFactory;
  }
}
