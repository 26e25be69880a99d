/*
 * Exposes PostDetailsScreenModule's providePostPipeline as a Factory of PostPipeline; it needs no
 * dependencies beyond the module.
 */
package ru.jaltatec.app.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.jaltatec.app.ui.main.sections.post.presenters.PostPipeline;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PostDetailsScreenModule_ProvidePostPipelineFactory implements Factory<PostPipeline> {
  private final PostDetailsScreenModule module;

  public PostDetailsScreenModule_ProvidePostPipelineFactory(PostDetailsScreenModule module) {
    this.module = module;
  }

  @Override
  public PostPipeline get() {
    // Calls the module on every get(), since this factory keeps no copy of the pipeline. A null
    // from the module throws NullPointerException in the helper.
    return providePostPipeline(module);
  }

  public static PostDetailsScreenModule_ProvidePostPipelineFactory create(
      PostDetailsScreenModule module) {
    return new PostDetailsScreenModule_ProvidePostPipelineFactory(module);
  }

  public static PostPipeline providePostPipeline(PostDetailsScreenModule instance) {
    return Preconditions.checkNotNull(instance.providePostPipeline(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
