/*
 * Supplies MediaContract.Presenter for dependency injection by calling the module again on each
 * get(). Nothing here caches the presenter, so each call yields what the module returns at that
 * moment. A null return becomes a NullPointerException with the message below. The constructor's
 * asserts check its arguments only when JVM assertions are enabled.
 */
package org.pelvefen.cozaandroid.ui.media;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.pelvefen.cozaandroid.data.repository.MediaRepository;

/**
 * On every get(), passes a MediaRepository from its provider to MediaModule.provideMediaPresenter.
 */
public final class MediaModule_ProvideMediaPresenterFactory
    implements Factory<MediaContract.Presenter> {
  private final MediaModule module;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  public MediaModule_ProvideMediaPresenterFactory(
      MediaModule module, Provider<MediaRepository> mediaRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert mediaRepositoryProvider != null;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
  }

  @Override
  public MediaContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.provideMediaPresenter(mediaRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MediaContract.Presenter> create(
      MediaModule module, Provider<MediaRepository> mediaRepositoryProvider) {
    return new MediaModule_ProvideMediaPresenterFactory(module, mediaRepositoryProvider);
  }
}
