package org.pelvefen.cozaandroid

import dagger.android.AndroidInjector
import dagger.android.DaggerApplication

import org.pelvefen.cozaandroid.di.DaggerAppComponent

/**
 * Builds the application graph; DaggerApplication injects itself with it in onCreate and hands its
 * dispatchers to the activities, fragments and the radio service.
 */
class MainApplication : DaggerApplication() {

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        val component = DaggerAppComponent.builder().application(this).build()
        return AndroidInjector<MainApplication> { component.inject(it) }
    }
}
