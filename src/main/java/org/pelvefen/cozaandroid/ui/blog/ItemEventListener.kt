/*
 * FeedsAdapter calls this with the News item of the row the user tapped.
 */
package org.pelvefen.cozaandroid.ui.blog

import org.pelvefen.cozaandroid.data.model.News

interface ItemEventListener {
    fun itemSelected(news: News)
}
