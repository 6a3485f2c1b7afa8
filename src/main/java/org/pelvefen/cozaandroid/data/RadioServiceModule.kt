/*
 * Dagger module that declares RadioServiceSubcomponent and puts its Builder into the
 * dagger.android service injector map under IradioService, so that service can be injected.
 */
package org.pelvefen.cozaandroid.data

import android.app.Service

import dagger.Binds
import dagger.android.AndroidInjector
import dagger.android.ServiceKey
import dagger.multibindings.IntoMap

import org.pelvefen.cozaandroid.data.player.IradioService

@dagger.Module(subcomponents = arrayOf(RadioServiceSubcomponent::class))
internal abstract class RadioServiceModule {
    /**
     * Registers the injector factory of [RadioServiceSubcomponent] for [IradioService].
     */
    @Binds
    @IntoMap
    @ServiceKey(IradioService::class)
    internal abstract fun bindRadioServiceInjectorFactory(builder: RadioServiceSubcomponent.Builder): AndroidInjector.Factory<out Service>
}
