/*
 * Fills a MediaFragment's injected fields from four providers, calling get() once per provider on
 * each injectMembers call. Nothing is cached here, so whether instances are shared depends on each
 * provider. The child-fragment injector goes as a provider to DaggerFragment_MembersInjector,
 * which sets the inherited field. videoAdapter, pictureAdapter and presenter are then assigned
 * directly, so those fields must be visible from this package. create() is a static shortcut for
 * the constructor.
 */
package org.pelvefen.cozaandroid.ui.media;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the inherited DaggerFragment member first, then MediaFragment's two adapters and its
 * presenter.
 */
public final class MediaFragment_MembersInjector implements MembersInjector<MediaFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<VideoListAdapter> videoAdapterProvider;

  private final Provider<PictureListAdapter> pictureAdapterProvider;

  private final Provider<MediaContract.Presenter> presenterProvider;

  public MediaFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<VideoListAdapter> videoAdapterProvider,
      Provider<PictureListAdapter> pictureAdapterProvider,
      Provider<MediaContract.Presenter> presenterProvider) {
    // These null checks hold only with JVM assertions enabled; with them off, a null provider
    // fails only when injectMembers calls it.
    assert childFragmentInjectorProvider != null;
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    assert videoAdapterProvider != null;
    this.videoAdapterProvider = videoAdapterProvider;
    assert pictureAdapterProvider != null;
    this.pictureAdapterProvider = pictureAdapterProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MediaFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<VideoListAdapter> videoAdapterProvider,
      Provider<PictureListAdapter> pictureAdapterProvider,
      Provider<MediaContract.Presenter> presenterProvider) {
    return new MediaFragment_MembersInjector(
        childFragmentInjectorProvider, videoAdapterProvider, pictureAdapterProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(MediaFragment instance) {
    // An explicit check, unlike the constructor's asserts, so a null fragment is rejected even
    // with assertions off and before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider);
    instance.videoAdapter = videoAdapterProvider.get();
    instance.pictureAdapter = pictureAdapterProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
