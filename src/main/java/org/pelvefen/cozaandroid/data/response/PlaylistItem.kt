/*
 * Holds starts, ends, type and name as strings plus one PlaylistItemMeta value.
 */
package org.pelvefen.cozaandroid.data.response

data class PlaylistItem(
    val starts: String,
    val ends: String,
    val type: String,
    val name: String,
    val metadata: PlaylistItemMeta
)
