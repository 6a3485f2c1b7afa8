/*
 * Dagger module for the media screen. It builds the two list adapters from the MediaFragment's
 * context and a MediaPresenter backed by MediaRepository, with each binding fragment-scoped.
 */
package org.pelvefen.cozaandroid.ui.media

import dagger.Module
import dagger.Provides

import org.pelvefen.cozaandroid.data.repository.MediaRepository
import org.pelvefen.cozaandroid.di.FragmentScoped

@Module
class MediaModule {
    @FragmentScoped
    @Provides
    fun provideVideoListAdapter(fragment: MediaFragment): VideoListAdapter {
        return VideoListAdapter(fragment.context)
    }

    @FragmentScoped
    @Provides
    fun providePictureListAdapter(fragment: MediaFragment): PictureListAdapter {
        return PictureListAdapter(fragment.context)
    }

    @FragmentScoped
    @Provides
    fun provideMediaPresenter(mediaRepository: MediaRepository): MediaContract.Presenter {
        // The presenter's view is not assigned here; it must be set on the MediaPresenter before
        // any load is started.
        return MediaPresenter(mediaRepository)
    }
}
