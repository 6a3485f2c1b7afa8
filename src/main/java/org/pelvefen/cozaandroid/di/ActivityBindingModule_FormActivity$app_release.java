/*
 * Registers FormActivity with dagger.android. The bind method adds the FormActivitySubcomponent
 * builder to the activity injector map under the FormActivity class key, and injection builds the
 * subcomponent from it. The subcomponent carries ActivityScoped, so scoped bindings are shared
 * within one instance.
 */
package org.pelvefen.cozaandroid.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import org.pelvefen.cozaandroid.ui.contact.FormActivity;

@dagger.Module(
    subcomponents = ActivityBindingModule_FormActivity$app_release.FormActivitySubcomponent.class
)
public abstract class ActivityBindingModule_FormActivity$app_release {
  /**
   * The private constructor keeps this binding-only module from being instantiated.
   */
  private ActivityBindingModule_FormActivity$app_release() {}

  @Binds
  @IntoMap
  @ActivityKey(FormActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      FormActivitySubcomponent.Builder builder);

  @Subcomponent
  @ActivityScoped
  public interface FormActivitySubcomponent extends AndroidInjector<FormActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FormActivity> {}
  }
}
