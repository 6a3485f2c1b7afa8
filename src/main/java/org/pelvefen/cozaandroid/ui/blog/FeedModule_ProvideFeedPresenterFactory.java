/*
 * Builds a FeedsContract.Presenter on demand: each get fetches a FeedRepository from its provider,
 * passes it to the module's provideFeedPresenter and returns the result. A null result becomes a
 * NullPointerException with the given message instead of being returned, so callers of get never
 * receive null.
 */
package org.pelvefen.cozaandroid.ui.blog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.pelvefen.cozaandroid.data.repository.FeedRepository;

public final class FeedModule_ProvideFeedPresenterFactory
    implements Factory<FeedsContract.Presenter> {
  private final FeedModule module;

  private final Provider<FeedRepository> feedRepositoryProvider;

  public FeedModule_ProvideFeedPresenterFactory(
      FeedModule module, Provider<FeedRepository> feedRepositoryProvider) {
    // Like the other asserts, this check runs only with assertions enabled.
    assert module != null;
    this.module = module;
    assert feedRepositoryProvider != null;
    this.feedRepositoryProvider = feedRepositoryProvider;
  }

  @Override
  public FeedsContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.provideFeedPresenter(feedRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedsContract.Presenter> create(
      FeedModule module, Provider<FeedRepository> feedRepositoryProvider) {
    return new FeedModule_ProvideFeedPresenterFactory(module, feedRepositoryProvider);
  }
}
