/*
 * A Dagger module that asks Dagger, through each @ContributesAndroidInjector method, to generate a
 * subcomponent that injects one fragment type. The method's return type picks the fragment, and
 * @FragmentScoped gives each fragment instance its own scope. The Home, Feed and Media injectors
 * also install their own feature modules.
 */
package org.pelvefen.cozaandroid.ui

import dagger.Module
import dagger.android.ContributesAndroidInjector
import org.pelvefen.cozaandroid.HomeFragment
import org.pelvefen.cozaandroid.di.FragmentScoped
import org.pelvefen.cozaandroid.ui.blog.FeedFragment
import org.pelvefen.cozaandroid.ui.blog.FeedModule
import org.pelvefen.cozaandroid.ui.home.HomeModule
import org.pelvefen.cozaandroid.ui.media.MediaFragment
import org.pelvefen.cozaandroid.ui.media.MediaModule

/**
 * Dagger module that contributes injectors for the fragments hosted by the main activity.
 */
@Module
abstract class MainActivityModule {

    @FragmentScoped
    @ContributesAndroidInjector(modules = [HomeModule::class])
    internal abstract fun homeFragment(): HomeFragment

    /**
     * No extra modules are listed here, so MoreFragment gets only bindings from the enclosing
     * graph.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun moreFragment(): MoreFragment

    @FragmentScoped
    @ContributesAndroidInjector(modules = [FeedModule::class])
    internal abstract fun feedsFragment(): FeedFragment

    @FragmentScoped
    @ContributesAndroidInjector(modules = [MediaModule::class])
    internal abstract fun mediaFragment(): MediaFragment
}
