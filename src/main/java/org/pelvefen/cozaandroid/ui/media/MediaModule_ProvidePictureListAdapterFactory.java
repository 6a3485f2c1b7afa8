/*
 * Supplies PictureListAdapter for dependency injection, calling
 * MediaModule.providePictureListAdapter with the current MediaFragment on every get() without
 * caching. Preconditions.checkNotNull turns a null from the module into a NullPointerException.
 * The constructor's asserts reject null arguments only when assertions are enabled.
 */
package org.pelvefen.cozaandroid.ui.media;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;


/**
 * Builds the picture list adapter from the MediaFragment that fragmentProvider supplies.
 */
public final class MediaModule_ProvidePictureListAdapterFactory implements Factory<PictureListAdapter> {
  private final MediaModule module;

  private final Provider<MediaFragment> fragmentProvider;

  public MediaModule_ProvidePictureListAdapterFactory(
      MediaModule module, Provider<MediaFragment> fragmentProvider) {
    assert module != null;
    this.module = module;
    assert fragmentProvider != null;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public PictureListAdapter get() {
    return Preconditions.checkNotNull(
        module.providePictureListAdapter(fragmentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PictureListAdapter> create(
      MediaModule module, Provider<MediaFragment> fragmentProvider) {
    return new MediaModule_ProvidePictureListAdapterFactory(module, fragmentProvider);
  }
}
