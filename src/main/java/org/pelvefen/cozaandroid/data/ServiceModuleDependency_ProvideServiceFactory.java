/*
 * Wraps ServiceModuleDependency.provideService as a Dagger factory. Each get call pulls the
 * current IradioService from serviceProvider and passes it to the module method.
 */
package org.pelvefen.cozaandroid.data;

import android.app.Service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.pelvefen.cozaandroid.data.player.IradioService;

/**
 * Hands the IradioService being injected on as a plain Service.
 */
public final class ServiceModuleDependency_ProvideServiceFactory implements Factory<Service> {
  private final ServiceModuleDependency module;

  private final Provider<IradioService> serviceProvider;

  public ServiceModuleDependency_ProvideServiceFactory(
      ServiceModuleDependency module, Provider<IradioService> serviceProvider) {
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public Service get() {
    // The binding is not marked nullable, so a null from provideService is turned into a
    // NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(
        module.provideService(serviceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Service> create(
      ServiceModuleDependency module, Provider<IradioService> serviceProvider) {
    return new ServiceModuleDependency_ProvideServiceFactory(module, serviceProvider);
  }
}
