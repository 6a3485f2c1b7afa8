/*
 * Registers MoreFragment with dagger.android support. The bind method adds the
 * MoreFragmentSubcomponent builder to the support Fragment injector map under the MoreFragment
 * class key. The subcomponent installs no modules of its own and is FragmentScoped.
 */
package org.pelvefen.cozaandroid.ui;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import org.pelvefen.cozaandroid.di.FragmentScoped;

@dagger.Module(
    subcomponents = MainActivityModule_MoreFragment$app_release.MoreFragmentSubcomponent.class
)
public abstract class MainActivityModule_MoreFragment$app_release {
  private MainActivityModule_MoreFragment$app_release() {}

  @Binds
  @IntoMap
  @FragmentKey(MoreFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      MoreFragmentSubcomponent.Builder builder);

  /**
   * With no modules listed, the subcomponent can only supply what its parent components already
   * provide.
   */
  @Subcomponent
  @FragmentScoped
  public interface MoreFragmentSubcomponent extends AndroidInjector<MoreFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MoreFragment> {}
  }
}
