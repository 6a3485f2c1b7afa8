/*
 * Registers HomeFragment with dagger.android support. The bind method maps the HomeFragment class
 * key to the HomeFragmentSubcomponent builder in the support Fragment injector map, and injection
 * builds the subcomponent from it. The subcomponent installs HomeModule and is FragmentScoped, so
 * scoped bindings are shared within each instance.
 */
package org.pelvefen.cozaandroid.ui;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import org.pelvefen.cozaandroid.HomeFragment;
import org.pelvefen.cozaandroid.di.FragmentScoped;
import org.pelvefen.cozaandroid.ui.home.HomeModule;

@dagger.Module(
    subcomponents = MainActivityModule_HomeFragment$app_release.HomeFragmentSubcomponent.class
)
public abstract class MainActivityModule_HomeFragment$app_release {
  private MainActivityModule_HomeFragment$app_release() {}

  @Binds
  @IntoMap
  @FragmentKey(HomeFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      HomeFragmentSubcomponent.Builder builder);

  @Subcomponent(
      modules = HomeModule.class
  )
  @FragmentScoped
  public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HomeFragment> {}
  }
}
