/*
 * Dagger factory for the FeedsAdapter binding. Each get call takes the current HomeFragment from
 * fragmentProvider and hands it to HomeModule.provideFeedsAdapter.
 */
package org.pelvefen.cozaandroid.ui.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.pelvefen.cozaandroid.HomeFragment;
import org.pelvefen.cozaandroid.ui.blog.FeedsAdapter;

/**
 * Builds the home posts adapter from the HomeFragment that fragmentProvider supplies.
 */
public final class HomeModule_ProvideFeedsAdapterFactory implements Factory<FeedsAdapter> {
  private final HomeModule module;

  private final Provider<HomeFragment> fragmentProvider;

  public HomeModule_ProvideFeedsAdapterFactory(
      HomeModule module, Provider<HomeFragment> fragmentProvider) {
    // Checked only when the JVM runs with assertions enabled.
    assert module != null;
    this.module = module;
    assert fragmentProvider != null;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public FeedsAdapter get() {
    // The binding is not nullable, so a null adapter from the module becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideFeedsAdapter(fragmentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only forwards both arguments to the constructor.
   */
  public static Factory<FeedsAdapter> create(
      HomeModule module, Provider<HomeFragment> fragmentProvider) {
    return new HomeModule_ProvideFeedsAdapterFactory(module, fragmentProvider);
  }
}
