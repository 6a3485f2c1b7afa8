/*
 * Immutable holder of track details; only id is numeric, and length stays text.
 */
package org.pelvefen.cozaandroid.data.response

data class PlaylistItemMeta(
    val id: Int,
    val name: String,
    val filepath: String,
    val track_title: String,
    val artist_name: String,
    val genre: String,
    val album_title: String,
    val length: String
)
