/*
 * Hands out the RestApi built by the module's provideFeedsApi, which takes no inputs. Each get()
 * calls that method again and throws a NullPointerException if it returns null.
 */
package org.pelvefen.cozaandroid.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.pelvefen.cozaandroid.data.source.remote.RestApi;

public final class DataModule_ProvideFeedsApiFactory implements Factory<RestApi> {
  private final DataModule module;

  public DataModule_ProvideFeedsApiFactory(DataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RestApi get() {
    return Preconditions.checkNotNull(
        module.provideFeedsApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RestApi> create(DataModule module) {
    return new DataModule_ProvideFeedsApiFactory(module);
  }
}
