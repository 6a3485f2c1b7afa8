/*
 * Holds a scheduler time plus previous, current and next PlaylistItem.
 */
package org.pelvefen.cozaandroid.data.response

data class RadioInfo(
    val schedulerTime: String,
    val previous: PlaylistItem,
    val current: PlaylistItem,
    val next: PlaylistItem
)
