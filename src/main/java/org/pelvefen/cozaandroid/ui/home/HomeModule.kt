/*
 * Gives Dagger three fragment-scoped home-screen objects, each built from the HomeFragment's
 * context: the items pager adapter, a FeedsAdapter in preview mode and a HomePresenter holding the
 * media and feed repositories. Being scoped, each is created once per fragment component and
 * shared inside it.
 */
package org.pelvefen.cozaandroid.ui.home

import dagger.Module
import dagger.Provides

import org.pelvefen.cozaandroid.HomeFragment
import org.pelvefen.cozaandroid.data.repository.FeedRepository
import org.pelvefen.cozaandroid.data.repository.MediaRepository
import org.pelvefen.cozaandroid.di.FragmentScoped
import org.pelvefen.cozaandroid.ui.blog.FeedsAdapter

@Module
class HomeModule {

    @Provides
    @FragmentScoped
    fun provideItemPagerAdapter(fragment: HomeFragment): ItemsPagerAdapter {
        return ItemsPagerAdapter(fragment.context)
    }

    @Provides
    @FragmentScoped
    fun provideFeedsAdapter(fragment: HomeFragment): FeedsAdapter {
        // Preview mode uses the home row layout and, for items without a thumbnail, tints the
        // overlay instead of hiding the image.
        return FeedsAdapter(fragment.context, FeedsAdapter.VIEW_TYPE_PREVIEW)
    }

    @Provides
    @FragmentScoped
    fun provideHomePresenter(fragment: HomeFragment,
                              mediaRepository: MediaRepository,
                              feedRepository: FeedRepository): HomeContract.Presenter {
        return HomePresenter(fragment.context, mediaRepository, feedRepository)
    }
}
