package org.pelvefen.cozaandroid.di;

import android.app.Application;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.DaggerApplication;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

import org.pelvefen.cozaandroid.MainApplication;
import org.pelvefen.cozaandroid.data.DataModule;

/**
 * Application-wide graph, implemented by DaggerAppComponent. The application is handed in through
 * the builder; DataModule supplies the data sources and repositories, the binding modules the
 * activity and service subcomponents.
 */
@Singleton
@Component(
    modules = {
        AndroidSupportInjectionModule.class,
        DataModule.class,
        ActivityBindingModule_MainActivity$app_release.class,
        ActivityBindingModule_RadioActivity$app_release.class,
        ActivityBindingModule_FormActivity$app_release.class,
        ActivityBindingModule_AddressActivity$app_release.class,
        ActivityBindingModule_NewsDetailsActivity$app_release.class,
        ActivityBindingModule_RadioService$app_release.class
    }
)
public interface AppComponent {
  void inject(MainApplication application);

  void inject(DaggerApplication application);

  @Component.Builder
  interface Builder {
    @BindsInstance
    Builder application(Application application);

    AppComponent build();
  }
}
