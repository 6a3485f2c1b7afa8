/*
 * Fills the injectable fields of a HomeFragment from four providers passed in through create or
 * the constructor. injectMembers first has the DaggerFragment base injector set the child-fragment
 * injector. It then asks each remaining provider for a value and stores the results in the
 * fragment's presenter, sliderAdapter and feedsAdapter fields. The providers are kept for the life
 * of this object, so every call to injectMembers pulls fresh values from them.
 */
package org.pelvefen.cozaandroid;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import org.pelvefen.cozaandroid.ui.blog.FeedsAdapter;
import org.pelvefen.cozaandroid.ui.home.HomeContract;
import org.pelvefen.cozaandroid.ui.home.ItemsPagerAdapter;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<HomeContract.Presenter> presenterProvider;

  private final Provider<ItemsPagerAdapter> sliderAdapterProvider;

  private final Provider<FeedsAdapter> feedsAdapterProvider;

  public HomeFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<HomeContract.Presenter> presenterProvider,
      Provider<ItemsPagerAdapter> sliderAdapterProvider,
      Provider<FeedsAdapter> feedsAdapterProvider) {
    // These null checks run only when Java assertions are enabled. Otherwise a null provider is
    // stored as is and shows up later as a NullPointerException inside injectMembers.
    assert childFragmentInjectorProvider != null;
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert sliderAdapterProvider != null;
    this.sliderAdapterProvider = sliderAdapterProvider;
    assert feedsAdapterProvider != null;
    this.feedsAdapterProvider = feedsAdapterProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<HomeContract.Presenter> presenterProvider,
      Provider<ItemsPagerAdapter> sliderAdapterProvider,
      Provider<FeedsAdapter> feedsAdapterProvider) {
    return new HomeFragment_MembersInjector(
        childFragmentInjectorProvider, presenterProvider, sliderAdapterProvider, feedsAdapterProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Passes the provider to the DaggerFragment_MembersInjector helper, which sets the
    // child-fragment injector field that the base fragment class declares.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider);
    instance.presenter = presenterProvider.get();
    instance.sliderAdapter = sliderAdapterProvider.get();
    instance.feedsAdapter = feedsAdapterProvider.get();
  }
}
