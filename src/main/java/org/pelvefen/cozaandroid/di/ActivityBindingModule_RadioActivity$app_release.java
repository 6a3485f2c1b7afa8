/*
 * Registers RadioActivity with dagger.android. The bind method stores the
 * RadioActivitySubcomponent builder in the activity injector map under the RadioActivity class
 * key, and injecting that activity builds the subcomponent from it. ActivityScoped on the
 * subcomponent keeps scoped bindings shared within one instance.
 */
package org.pelvefen.cozaandroid.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import org.pelvefen.cozaandroid.ui.radio.RadioActivity;

@dagger.Module(
    subcomponents = ActivityBindingModule_RadioActivity$app_release
        .RadioActivitySubcomponent.class
)
public abstract class ActivityBindingModule_RadioActivity$app_release {
  private ActivityBindingModule_RadioActivity$app_release() {}

  @Binds
  @IntoMap
  @ActivityKey(RadioActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      RadioActivitySubcomponent.Builder builder);

  @Subcomponent
  @ActivityScoped
  public interface RadioActivitySubcomponent extends AndroidInjector<RadioActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RadioActivity> {}
  }
}
