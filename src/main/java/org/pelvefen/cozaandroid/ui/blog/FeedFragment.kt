/*
 * Shows the news feed as a two-column staggered grid, backed by an injected adapter and presenter.
 * onViewCreated sizes the columns, wires the item listener, makes this fragment the presenter's
 * view and requests the feed. The presenter calls back with showLoader, onNewsLoaded and
 * hideLoader. Tapping an item opens DetailsActivity with the item Parcels-wrapped, and
 * onDestroyView drops the presenter's subscriptions.
 */
package org.pelvefen.cozaandroid.ui.blog

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_feeds.*

import org.pelvefen.cozaandroid.R
import org.pelvefen.cozaandroid.data.model.News
import org.pelvefen.cozaandroid.ui.base.BaseFragment
import org.parceler.Parcels

class FeedFragment : BaseFragment(), FeedsContract.View {

    @Inject
    lateinit var feedsAdapter: FeedsAdapter
    @Inject
    lateinit var presenter: FeedsContract.Presenter

    private val itemSelectedListener = object : ItemEventListener {
        override fun itemSelected(news: News) {
            val intent = Intent(context, DetailsActivity::class.java)
            intent.putExtra(DetailsActivity.CURRENT_NEWS, Parcels.wrap(news))
            activity.startActivity(intent)
        }
    }

    override fun onError() {
        TODO("not implemented")
    }

    override fun showLoader() {
        main_loader.visibility = View.VISIBLE
    }

    override fun hideLoader() {
        main_loader.visibility = View.GONE
    }

    /**
     * Appends only items the adapter does not already hold, compared with News equality. If the
     * adapter has A,B and B,C arrive, only C is added. A duplicate inside one incoming batch is
     * added twice, since the check is only against the adapter.
     */
    override fun onNewsLoaded(news: List<News>) {
        var destination:MutableList<News> = mutableListOf()
        news.forEach {
            if (feedsAdapter.items.contains(it).not()){
                destination.add(it)
            }
        }
        destination.forEach { feedsAdapter.items.add(it) }
        // The adapter is attached on the first load only; later loads reuse it.
        if (news_list.adapter == null) news_list.adapter = feedsAdapter
        feedsAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // onViewCreated loads the news again for a new view.
        presenter.disconnect()
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater!!.inflate(R.layout.fragment_feeds, container, false)


    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tintProgress(main_loader)
        val wm = context
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay

        // Padding on the left and right edges.
        val filler = context.resources.getDimension(R.dimen.padding_edge) * 2

        val size = Point()
        display.getSize(size)

        // For example, a 1080px screen and 16px padding give a width of 1048, so each column is
        // 524px.
        val width = (size.x - filler).toInt()
        feedsAdapter.columnWidth = width/2

        news_list.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        feedsAdapter.setItemSelectionListener(itemSelectedListener)

        (presenter as FeedPresenter).view = this
        presenter.getFeeds()

    }
}
