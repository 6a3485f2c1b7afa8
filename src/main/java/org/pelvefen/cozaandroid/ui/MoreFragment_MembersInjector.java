/*
 * Fills the injectable fields of a MoreFragment. injectMembers rejects a null fragment, then
 * passes the fragment and the stored provider to DaggerFragment_MembersInjector, which sets the
 * child fragment injector so that fragments nested inside MoreFragment can be injected too. The
 * constructor and create build the same injector from one provider.
 */
package org.pelvefen.cozaandroid.ui;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class MoreFragment_MembersInjector implements MembersInjector<MoreFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public MoreFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    // With assertions disabled, a null provider is stored here and only fails once injection uses
    // it.
    assert childFragmentInjectorProvider != null;
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static MembersInjector<MoreFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new MoreFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(MoreFragment instance) {
    // The check runs first, so a null fragment fails with a clear message before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider);
  }
}
