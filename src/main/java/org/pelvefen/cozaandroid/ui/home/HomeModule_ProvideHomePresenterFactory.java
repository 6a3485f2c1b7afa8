/*
 * Dagger factory for HomeContract.Presenter. Each get call asks its three providers for values and
 * hands them to the module method. Nothing is cached here. Whether repeated get calls yield the
 * same presenter depends on the module and on how the providers are wrapped.
 */
package org.pelvefen.cozaandroid.ui.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.pelvefen.cozaandroid.HomeFragment;
import org.pelvefen.cozaandroid.data.repository.FeedRepository;
import org.pelvefen.cozaandroid.data.repository.MediaRepository;

/**
 * Passes the fragment and both shared repositories to HomeModule.provideHomePresenter, in that
 * order.
 */
public final class HomeModule_ProvideHomePresenterFactory
    implements Factory<HomeContract.Presenter> {
  private final HomeModule module;

  private final Provider<HomeFragment> fragmentProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  private final Provider<FeedRepository> feedRepositoryProvider;

  public HomeModule_ProvideHomePresenterFactory(
      HomeModule module,
      Provider<HomeFragment> fragmentProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<FeedRepository> feedRepositoryProvider) {
    // These null checks run only when the JVM has assertions enabled.
    assert module != null;
    this.module = module;
    assert fragmentProvider != null;
    this.fragmentProvider = fragmentProvider;
    assert mediaRepositoryProvider != null;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    assert feedRepositoryProvider != null;
    this.feedRepositoryProvider = feedRepositoryProvider;
  }

  @Override
  public HomeContract.Presenter get() {
    // Java evaluates arguments left to right, so the fragment is fetched first and then the two
    // repositories, each once per call. A null presenter from the module becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideHomePresenter(
            fragmentProvider.get(), mediaRepositoryProvider.get(), feedRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomeContract.Presenter> create(
      HomeModule module,
      Provider<HomeFragment> fragmentProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<FeedRepository> feedRepositoryProvider) {
    // Only forwards to the constructor. The two repository providers have different types, so
    // passing them swapped would not compile.
    return new HomeModule_ProvideHomePresenterFactory(
        module, fragmentProvider, mediaRepositoryProvider, feedRepositoryProvider);
  }
}
