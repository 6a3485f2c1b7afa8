/*
 * Builds a LocalDataSource from two inputs, the Application and a BriteDatabase, each pulled from
 * its own provider inside get(). They are passed to the module's provideLocalDataSource, and a
 * null result is rejected. Every call repeats both provider lookups, so whether the database is
 * shared depends on what the BriteDatabase provider returns.
 */
package org.pelvefen.cozaandroid.data;

import android.app.Application;

import com.squareup.sqlbrite2.BriteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.pelvefen.cozaandroid.data.source.local.LocalDataSource;

public final class DataModule_ProvideLocalDataSourceFactory implements Factory<LocalDataSource> {
  private final DataModule module;

  private final Provider<Application> contextProvider;

  private final Provider<BriteDatabase> dBaseProvider;

  public DataModule_ProvideLocalDataSourceFactory(
      DataModule module,
      Provider<Application> contextProvider,
      Provider<BriteDatabase> dBaseProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dBaseProvider != null;
    this.dBaseProvider = dBaseProvider;
  }

  @Override
  public LocalDataSource get() {
    // Java evaluates arguments left to right, so the Application is fetched before the database.
    // If either provider throws, provideLocalDataSource is never reached.
    return Preconditions.checkNotNull(
        module.provideLocalDataSource(contextProvider.get(), dBaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalDataSource> create(
      DataModule module,
      Provider<Application> contextProvider,
      Provider<BriteDatabase> dBaseProvider) {
    return new DataModule_ProvideLocalDataSourceFactory(module, contextProvider, dBaseProvider);
  }
}
