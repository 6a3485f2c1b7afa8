package org.pelvefen.cozaandroid.data

import dagger.Subcomponent
import dagger.android.AndroidInjector

import org.pelvefen.cozaandroid.data.player.IradioService

/**
 * Subcomponent serves as a sub-injector for IradioService. You must add this subcomponent
 * to the modules list.
 */
@Subcomponent
interface RadioServiceSubcomponent: AndroidInjector<IradioService> {

    /**
     * Builder used to create this subcomponent.
     */
    @Subcomponent.Builder
    abstract class Builder: AndroidInjector.Builder<IradioService>()
}
