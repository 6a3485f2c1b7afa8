/*
 * Builds a new FeedRepository on every get call by taking one LocalDataSource and one
 * RemoteDataSource from the stored providers and passing them to the constructor. The public
 * constructor and create produce the same factory, which never keeps the repository it returns.
 */
package org.pelvefen.cozaandroid.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.pelvefen.cozaandroid.data.source.local.LocalDataSource;
import org.pelvefen.cozaandroid.data.source.remote.RemoteDataSource;

public final class FeedRepository_Factory implements Factory<FeedRepository> {
  private final Provider<LocalDataSource> localSourceProvider;

  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  public FeedRepository_Factory(
      Provider<LocalDataSource> localSourceProvider,
      Provider<RemoteDataSource> remoteDataSourceProvider) {
    // These checks run only when assertions are enabled, so a null provider can otherwise be
    // stored and then fail with a NullPointerException at get.
    assert localSourceProvider != null;
    this.localSourceProvider = localSourceProvider;
    assert remoteDataSourceProvider != null;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public FeedRepository get() {
    // The order matters: the local source is the first constructor argument and the remote source
    // is the second.
    return new FeedRepository(localSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static Factory<FeedRepository> create(
      Provider<LocalDataSource> localSourceProvider,
      Provider<RemoteDataSource> remoteDataSourceProvider) {
    return new FeedRepository_Factory(localSourceProvider, remoteDataSourceProvider);
  }
}
