/*
 * Registers AddressActivity with dagger.android. The bind method puts the subcomponent builder
 * into the activity injector map under the AddressActivity class key, so an injection request for
 * that activity finds this builder and creates an AddressActivitySubcomponent. Because the
 * subcomponent is ActivityScoped, scoped bindings are shared within one subcomponent instance.
 */
package org.pelvefen.cozaandroid.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import org.pelvefen.cozaandroid.ui.AddressActivity;

@dagger.Module(
    subcomponents =
        ActivityBindingModule_AddressActivity$app_release.AddressActivitySubcomponent.class
)
public abstract class ActivityBindingModule_AddressActivity$app_release {
  private ActivityBindingModule_AddressActivity$app_release() {}

  @Binds
  @IntoMap
  @ActivityKey(AddressActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      AddressActivitySubcomponent.Builder builder);

  @Subcomponent
  @ActivityScoped
  public interface AddressActivitySubcomponent extends AndroidInjector<AddressActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddressActivity> {}
  }
}
