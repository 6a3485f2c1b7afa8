/*
 * Builds a Playback on every get() by calling its constructor with a MediaRepository and a Service
 * taken from their providers. There is no null check, unlike the module-backed factories, because
 * a constructor cannot return null.
 */
package org.pelvefen.cozaandroid.data.player;

import android.app.Service;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.pelvefen.cozaandroid.data.repository.MediaRepository;

public final class Playback_Factory implements Factory<Playback> {
  private final Provider<MediaRepository> mediaRepoProvider;

  private final Provider<Service> mServiceProvider;

  public Playback_Factory(
      Provider<MediaRepository> mediaRepoProvider, Provider<Service> mServiceProvider) {
    assert mediaRepoProvider != null;
    this.mediaRepoProvider = mediaRepoProvider;
    assert mServiceProvider != null;
    this.mServiceProvider = mServiceProvider;
  }

  @Override
  public Playback get() {
    // The arguments follow the constructor's order: repository first, then service. Both providers
    // are queried on every call.
    return new Playback(mediaRepoProvider.get(), mServiceProvider.get());
  }

  public static Factory<Playback> create(
      Provider<MediaRepository> mediaRepoProvider, Provider<Service> mServiceProvider) {
    return new Playback_Factory(mediaRepoProvider, mServiceProvider);
  }
}
