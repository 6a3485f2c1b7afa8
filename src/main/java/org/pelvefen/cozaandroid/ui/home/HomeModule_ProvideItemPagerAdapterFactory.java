/*
 * Supplies the ItemsPagerAdapter for dependency injection. Each get() takes a HomeFragment from
 * fragmentProvider and passes it to HomeModule.provideItemPagerAdapter. A null result becomes a
 * NullPointerException. create() is a static shortcut for the constructor, which only keeps its
 * two arguments.
 */
package org.pelvefen.cozaandroid.ui.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.pelvefen.cozaandroid.HomeFragment;

/**
 * Builds the home slider adapter from the HomeFragment that fragmentProvider supplies.
 */
public final class HomeModule_ProvideItemPagerAdapterFactory implements Factory<ItemsPagerAdapter> {
  private final HomeModule module;

  private final Provider<HomeFragment> fragmentProvider;

  public HomeModule_ProvideItemPagerAdapterFactory(
      HomeModule module, Provider<HomeFragment> fragmentProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument fails
    // later, when get() dereferences it.
    assert module != null;
    this.module = module;
    assert fragmentProvider != null;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public ItemsPagerAdapter get() {
    return Preconditions.checkNotNull(
        module.provideItemPagerAdapter(fragmentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ItemsPagerAdapter> create(
      HomeModule module, Provider<HomeFragment> fragmentProvider) {
    return new HomeModule_ProvideItemPagerAdapterFactory(module, fragmentProvider);
  }
}
