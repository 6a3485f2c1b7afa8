/*
 * Supplies the SQLiteOpenHelper for the database. get() takes the Application from its provider
 * and passes it to the module's provideDbOpener, refusing a null result. Nothing is stored between
 * calls, so every get() invokes provideDbOpener again and may return a new helper each time.
 */
package org.pelvefen.cozaandroid.data;

import android.app.Application;
import android.database.sqlite.SQLiteOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideDbOpenerFactory implements Factory<SQLiteOpenHelper> {
  private final DataModule module;

  private final Provider<Application> contextProvider;

  public DataModule_ProvideDbOpenerFactory(
      DataModule module, Provider<Application> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SQLiteOpenHelper get() {
    // The Application is fetched before the module is called. If that provider throws,
    // provideDbOpener never runs.
    return Preconditions.checkNotNull(
        module.provideDbOpener(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SQLiteOpenHelper> create(
      DataModule module, Provider<Application> contextProvider) {
    return new DataModule_ProvideDbOpenerFactory(module, contextProvider);
  }
}
