/*
 * Holds title, description, channel id and title, unparsed publish time, and nested thumbnails
 * object.
 */
package org.pelvefen.cozaandroid.data.response

data class YoutubeResponseSnippet(
    val publishedAt: String,
    val channelId: String,
    val title: String,
    val description: String,
    val thumbnails: YoutubeVideoThumbnails,
    val channelTitle: String,
    val liveBroadcastContent: String
)
