/*
 * Supplies a BriteDatabase on demand. get() pulls a SQLiteOpenHelper from its provider, hands it
 * to the module's getBriteDatabase$app_release method and rejects a null result. Nothing is cached
 * here, so each get() asks the helper provider again and calls the module method again.
 */
package org.pelvefen.cozaandroid.data;

import android.database.sqlite.SQLiteOpenHelper;

import com.squareup.sqlbrite2.BriteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_GetBriteDatabase$app_releaseFactory implements Factory<BriteDatabase> {
  private final DataModule module;

  private final Provider<SQLiteOpenHelper> sqLiteOpenHelperProvider;

  public DataModule_GetBriteDatabase$app_releaseFactory(
      DataModule module, Provider<SQLiteOpenHelper> sqLiteOpenHelperProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null argument is stored
    // silently and fails only at the first get().
    assert module != null;
    this.module = module;
    assert sqLiteOpenHelperProvider != null;
    this.sqLiteOpenHelperProvider = sqLiteOpenHelperProvider;
  }

  @Override
  public BriteDatabase get() {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers never see a null database.
    return Preconditions.checkNotNull(
        module.getBriteDatabase$app_release(sqLiteOpenHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BriteDatabase> create(
      DataModule module, Provider<SQLiteOpenHelper> sqLiteOpenHelperProvider) {
    return new DataModule_GetBriteDatabase$app_releaseFactory(module, sqLiteOpenHelperProvider);
  }
}
