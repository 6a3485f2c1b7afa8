/*
 * Identifies an item by a kind string and a videoId.
 */
package org.pelvefen.cozaandroid.data.response

data class YoutubeResponseItemId(
    val kind: String,
    val videoId: String
)
