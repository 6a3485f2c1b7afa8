/*
 * Supplies VideoListAdapter for dependency injection: every get() asks fragmentProvider for a
 * MediaFragment and hands it to MediaModule.provideVideoListAdapter, caching nothing. A null
 * adapter from the module is turned into a NullPointerException. Null constructor arguments are
 * caught only with assertions enabled.
 */
package org.pelvefen.cozaandroid.ui.media;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;


/**
 * Builds the video list adapter from the MediaFragment that fragmentProvider supplies.
 */
public final class MediaModule_ProvideVideoListAdapterFactory implements Factory<VideoListAdapter> {
  private final MediaModule module;

  private final Provider<MediaFragment> fragmentProvider;

  public MediaModule_ProvideVideoListAdapterFactory(
      MediaModule module, Provider<MediaFragment> fragmentProvider) {
    assert module != null;
    this.module = module;
    assert fragmentProvider != null;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public VideoListAdapter get() {
    return Preconditions.checkNotNull(
        module.provideVideoListAdapter(fragmentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideoListAdapter> create(
      MediaModule module, Provider<MediaFragment> fragmentProvider) {
    return new MediaModule_ProvideVideoListAdapterFactory(module, fragmentProvider);
  }
}
