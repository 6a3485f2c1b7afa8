/*
 * Bundles kind and etag with nested id and snippet objects.
 */
package org.pelvefen.cozaandroid.data.response

data class YoutubeResponseItem(
    val kind: String,
    val etag: String,
    val id: YoutubeResponseItemId,
    val snippet: YoutubeResponseSnippet
)
