/*
 * Fills the three injected members of a FeedFragment from providers kept since construction.
 * injectMembers first refuses a null instance, then hands the child fragment injector provider to
 * DaggerFragment_MembersInjector for the inherited member, and only after that writes the
 * presenter and feeds adapter fields directly. Each call asks the providers again, so whether two
 * fragments share a presenter or adapter depends on the providers passed in.
 */
package org.pelvefen.cozaandroid.ui.blog;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class FeedFragment_MembersInjector implements MembersInjector<FeedFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<FeedsContract.Presenter> presenterProvider;

  private final Provider<FeedsAdapter> feedsAdapterProvider;

  public FeedFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<FeedsContract.Presenter> presenterProvider,
      Provider<FeedsAdapter> feedsAdapterProvider) {
    assert childFragmentInjectorProvider != null;
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert feedsAdapterProvider != null;
    this.feedsAdapterProvider = feedsAdapterProvider;
  }

  public static MembersInjector<FeedFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<FeedsContract.Presenter> presenterProvider,
      Provider<FeedsAdapter> feedsAdapterProvider) {
    return new FeedFragment_MembersInjector(
        childFragmentInjectorProvider, presenterProvider, feedsAdapterProvider);
  }

  @Override
  public void injectMembers(FeedFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider);
    // Both fields are assigned directly, so presenter and feedsAdapter have to stay visible to
    // this package; they are set after the inherited member, in the same order on every call.
    instance.presenter = presenterProvider.get();
    instance.feedsAdapter = feedsAdapterProvider.get();
  }
}
