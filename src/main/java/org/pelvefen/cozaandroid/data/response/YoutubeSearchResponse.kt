/*
 * Immutable holder for a search response; every field, including nextPageToken, is non-null.
 */
package org.pelvefen.cozaandroid.data.response

data class YoutubeSearchResponse(
    val kind: String,
    val etag: String,
    val nextPageToken: String,
    val pageInfo: YoutubeResponsePageInfo,
    val items: List<YoutubeResponseItem>
)
