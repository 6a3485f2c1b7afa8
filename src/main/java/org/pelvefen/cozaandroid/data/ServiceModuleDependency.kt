package org.pelvefen.cozaandroid.data

import android.app.Service

import dagger.Provides

import org.pelvefen.cozaandroid.data.player.IradioService

/**
 * Provides the IradioService instance as a Service.
 */
@dagger.Module
class ServiceModuleDependency {

    /**
     * Exposes the injected IradioService as a plain Service, for dependencies that only need that
     * type.
     */
    @Provides
    fun provideService(service: IradioService): Service {
        return service
    }
}
