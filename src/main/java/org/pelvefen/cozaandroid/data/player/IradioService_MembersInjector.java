/*
 * Fills the mPlayback and mediaRepo fields of an already constructed IradioService from two
 * providers. injectMembers must run before the service reads those fields. Each call asks both
 * providers once, so repeated injection may replace the values.
 */
package org.pelvefen.cozaandroid.data.player;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.pelvefen.cozaandroid.data.repository.MediaRepository;

public final class IradioService_MembersInjector implements MembersInjector<IradioService> {
  private final Provider<Playback> mPlaybackProvider;

  private final Provider<MediaRepository> mediaRepoProvider;

  public IradioService_MembersInjector(
      Provider<Playback> mPlaybackProvider, Provider<MediaRepository> mediaRepoProvider) {
    assert mPlaybackProvider != null;
    this.mPlaybackProvider = mPlaybackProvider;
    assert mediaRepoProvider != null;
    this.mediaRepoProvider = mediaRepoProvider;
  }

  public static MembersInjector<IradioService> create(
      Provider<Playback> mPlaybackProvider, Provider<MediaRepository> mediaRepoProvider) {
    return new IradioService_MembersInjector(mPlaybackProvider, mediaRepoProvider);
  }

  @Override
  public void injectMembers(IradioService instance) {
    // Rejecting null up front gives a clear message before either provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPlayback = mPlaybackProvider.get();
    instance.mediaRepo = mediaRepoProvider.get();
  }
}
