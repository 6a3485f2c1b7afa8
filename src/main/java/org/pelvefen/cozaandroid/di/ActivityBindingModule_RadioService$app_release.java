/*
 * Registers IradioService with dagger.android. The bind method adds the subcomponent builder to
 * the service injector map under the IradioService class key, so injecting that service builds an
 * IradioServiceSubcomponent. That subcomponent installs ServiceModuleDependency for the service's
 * own bindings.
 */
package org.pelvefen.cozaandroid.di;

import android.app.Service;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

import org.pelvefen.cozaandroid.data.ServiceModuleDependency;
import org.pelvefen.cozaandroid.data.player.IradioService;

@dagger.Module(
    subcomponents = ActivityBindingModule_RadioService$app_release
        .IradioServiceSubcomponent.class
)
public abstract class ActivityBindingModule_RadioService$app_release {
  private ActivityBindingModule_RadioService$app_release() {}

  /**
   * ServiceKey places this entry in the Service map, separate from the Activity map used by the
   * activity modules.
   */
  @Binds
  @IntoMap
  @ServiceKey(IradioService.class)
  abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
      IradioServiceSubcomponent.Builder builder);

  /**
   * With no scope annotation, this subcomponent can hold only unscoped bindings or bindings scoped
   * in a parent component.
   */
  @Subcomponent(
      modules = ServiceModuleDependency.class
  )
  public interface IradioServiceSubcomponent extends AndroidInjector<IradioService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<IradioService> {}
  }
}
