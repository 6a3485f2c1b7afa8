/*
 * Assembles a RemoteDataSource from four RestApi instances, one each for Facebook, YouTube, iradio
 * and feeds. get() pulls each from its own provider and passes them to the module's
 * provideRemoteDataSource, rejecting a null result. Every call fetches all four again.
 */
package org.pelvefen.cozaandroid.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.pelvefen.cozaandroid.data.source.remote.RemoteDataSource;
import org.pelvefen.cozaandroid.data.source.remote.RestApi;

public final class DataModule_ProvideRemoteDataSourceFactory implements Factory<RemoteDataSource> {
  private final DataModule module;

  /**
   * All four providers share the type RestApi, so only their position tells them apart, both here
   * and in the constructor.
   */
  private final Provider<RestApi> facebookProvider;

  private final Provider<RestApi> youtubeProvider;

  private final Provider<RestApi> iradioProvider;

  private final Provider<RestApi> feedsProvider;

  public DataModule_ProvideRemoteDataSourceFactory(
      DataModule module,
      Provider<RestApi> facebookProvider,
      Provider<RestApi> youtubeProvider,
      Provider<RestApi> iradioProvider,
      Provider<RestApi> feedsProvider) {
    assert module != null;
    this.module = module;
    assert facebookProvider != null;
    this.facebookProvider = facebookProvider;
    assert youtubeProvider != null;
    this.youtubeProvider = youtubeProvider;
    assert iradioProvider != null;
    this.iradioProvider = iradioProvider;
    assert feedsProvider != null;
    this.feedsProvider = feedsProvider;
  }

  @Override
  public RemoteDataSource get() {
    // The argument order must match provideRemoteDataSource's parameters exactly: facebook,
    // youtube, iradio, feeds. Because all four are RestApi, swapping two still compiles but hands
    // the wrong API to the data source.
    return Preconditions.checkNotNull(
        module.provideRemoteDataSource(
            facebookProvider.get(),
            youtubeProvider.get(),
            iradioProvider.get(),
            feedsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemoteDataSource> create(
      DataModule module,
      Provider<RestApi> facebookProvider,
      Provider<RestApi> youtubeProvider,
      Provider<RestApi> iradioProvider,
      Provider<RestApi> feedsProvider) {
    return new DataModule_ProvideRemoteDataSourceFactory(
        module, facebookProvider, youtubeProvider, iradioProvider, feedsProvider);
  }
}
