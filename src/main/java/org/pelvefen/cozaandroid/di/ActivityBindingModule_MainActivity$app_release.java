package org.pelvefen.cozaandroid.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import org.pelvefen.cozaandroid.ui.MainActivity;
import org.pelvefen.cozaandroid.ui.MainActivityModule;

/**
 * Adds MainActivity's injector factory to the activity map under its class. The subcomponent
 * listed here must be the one whose Builder is bound below.
 */
@dagger.Module(
    subcomponents = ActivityBindingModule_MainActivity$app_release.MainActivitySubcomponent.class
)
public abstract class ActivityBindingModule_MainActivity$app_release {
  private ActivityBindingModule_MainActivity$app_release() {}

  @Binds
  @IntoMap
  @ActivityKey(MainActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      MainActivitySubcomponent.Builder builder);

  /**
   * Installs MainActivityModule, which contributes the four fragment subcomponents. Objects scoped
   * here live as long as one injected activity.
   */
  @Subcomponent(
      modules = MainActivityModule.class
  )
  @ActivityScoped
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MainActivity> {}
  }
}
