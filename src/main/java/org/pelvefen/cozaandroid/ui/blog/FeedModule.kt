/*
 * Dagger module that supplies a fragment-scoped FeedsAdapter, built from the fragment's context in
 * blog view type, and a FeedPresenter built from the repository.
 */
package org.pelvefen.cozaandroid.ui.blog

import dagger.Module
import dagger.Provides

import org.pelvefen.cozaandroid.data.repository.FeedRepository
import org.pelvefen.cozaandroid.di.FragmentScoped

@Module
class FeedModule {
    @Provides
    @FragmentScoped
    fun provideFeedsAdapter(fragment: FeedFragment): FeedsAdapter {
        return FeedsAdapter(fragment.context,FeedsAdapter.VIEW_TYPE_BLOG)
    }
    @Provides
    @FragmentScoped
    fun provideFeedPresenter (feedRepository: FeedRepository): FeedsContract.Presenter{
        return FeedPresenter(feedRepository)
    }
}
