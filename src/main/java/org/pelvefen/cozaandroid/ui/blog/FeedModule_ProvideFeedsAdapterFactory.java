/*
 * Creates a FeedsAdapter on each get by taking the current FeedFragment from its provider and
 * passing it to the module's provideFeedsAdapter. Preconditions.checkNotNull throws a
 * NullPointerException carrying the message if that method returns null, so get returns only
 * non-null adapters.
 */
package org.pelvefen.cozaandroid.ui.blog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedModule_ProvideFeedsAdapterFactory implements Factory<FeedsAdapter> {
  private final FeedModule module;

  private final Provider<FeedFragment> fragmentProvider;

  public FeedModule_ProvideFeedsAdapterFactory(
      FeedModule module, Provider<FeedFragment> fragmentProvider) {
    assert module != null;
    this.module = module;
    assert fragmentProvider != null;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public FeedsAdapter get() {
    return Preconditions.checkNotNull(
        module.provideFeedsAdapter(fragmentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedsAdapter> create(
      FeedModule module, Provider<FeedFragment> fragmentProvider) {
    return new FeedModule_ProvideFeedsAdapterFactory(module, fragmentProvider);
  }
}
