/*
 * Registers FeedFragment with dagger.android support. The bind method adds the subcomponent
 * builder to the support Fragment injector map under the FeedFragment class key, so injecting that
 * fragment builds a FeedFragmentSubcomponent. The subcomponent installs FeedModule, and
 * FragmentScoped means scoped bindings are shared within one subcomponent instance.
 */
package org.pelvefen.cozaandroid.ui;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import org.pelvefen.cozaandroid.di.FragmentScoped;
import org.pelvefen.cozaandroid.ui.blog.FeedFragment;
import org.pelvefen.cozaandroid.ui.blog.FeedModule;

@dagger.Module(
    subcomponents =
        MainActivityModule_FeedsFragment$app_release.FeedFragmentSubcomponent.class
)
public abstract class MainActivityModule_FeedsFragment$app_release {
  private MainActivityModule_FeedsFragment$app_release() {}

  @Binds
  @IntoMap
  @FragmentKey(FeedFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      FeedFragmentSubcomponent.Builder builder);

  @Subcomponent(
      modules = FeedModule.class
  )
  @FragmentScoped
  public interface FeedFragmentSubcomponent extends AndroidInjector<FeedFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FeedFragment> {}
  }
}
