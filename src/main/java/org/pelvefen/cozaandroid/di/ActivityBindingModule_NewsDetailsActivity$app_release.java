/*
 * Registers DetailsActivity from the blog package with dagger.android. The bind method maps the
 * DetailsActivity class key to the DetailsActivitySubcomponent builder in the activity injector
 * map, so injecting that activity builds the subcomponent. The subcomponent is ActivityScoped, so
 * scoped bindings are shared within each instance.
 */
package org.pelvefen.cozaandroid.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import org.pelvefen.cozaandroid.ui.blog.DetailsActivity;

@dagger.Module(
    subcomponents =
        ActivityBindingModule_NewsDetailsActivity$app_release.DetailsActivitySubcomponent.class
)
public abstract class ActivityBindingModule_NewsDetailsActivity$app_release {
  private ActivityBindingModule_NewsDetailsActivity$app_release() {}

  @Binds
  @IntoMap
  @ActivityKey(DetailsActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      DetailsActivitySubcomponent.Builder builder);

  @Subcomponent
  @ActivityScoped
  public interface DetailsActivitySubcomponent extends AndroidInjector<DetailsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DetailsActivity> {}
  }
}
