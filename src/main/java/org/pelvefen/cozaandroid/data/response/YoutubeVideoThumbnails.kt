/*
 * Groups three thumbnail variants, default, medium and high, each required non-null.
 */
package org.pelvefen.cozaandroid.data.response

data class YoutubeVideoThumbnails(
        val default: YoutubeVideoThumbnailItem,
        val medium: YoutubeVideoThumbnailItem,
        val high: YoutubeVideoThumbnailItem
)
