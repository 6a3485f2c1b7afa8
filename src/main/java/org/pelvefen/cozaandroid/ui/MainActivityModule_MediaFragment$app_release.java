/*
 * Registers MediaFragment with dagger.android support. The bind method stores the
 * MediaFragmentSubcomponent builder in the support Fragment injector map under the MediaFragment
 * class key, so injecting that fragment builds the subcomponent. The subcomponent installs
 * MediaModule, and FragmentScoped shares scoped bindings within one instance.
 */
package org.pelvefen.cozaandroid.ui;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import org.pelvefen.cozaandroid.di.FragmentScoped;
import org.pelvefen.cozaandroid.ui.media.MediaFragment;
import org.pelvefen.cozaandroid.ui.media.MediaModule;

@dagger.Module(
    subcomponents = MainActivityModule_MediaFragment$app_release.MediaFragmentSubcomponent.class
)
public abstract class MainActivityModule_MediaFragment$app_release {
  private MainActivityModule_MediaFragment$app_release() {}

  @Binds
  @IntoMap
  @FragmentKey(MediaFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      MediaFragmentSubcomponent.Builder builder);

  @Subcomponent(
      modules = MediaModule.class
  )
  @FragmentScoped
  public interface MediaFragmentSubcomponent extends AndroidInjector<MediaFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MediaFragment> {}
  }
}
