/*
 * Holds two integer counts: total results and results per page.
 */
package org.pelvefen.cozaandroid.data.response

data class YoutubeResponsePageInfo(
    val totalResults: Int,
    val resultsPerPage: Int
)
