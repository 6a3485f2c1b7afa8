/*
 * Immutable holder for a single thumbnail, carrying only its non-null url.
 */
package org.pelvefen.cozaandroid.data.response

data class YoutubeVideoThumbnailItem(
        val url: String
)
