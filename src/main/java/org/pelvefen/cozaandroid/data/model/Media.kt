/*
 * Exposes a media type string and a radio start-time key.
 */
package org.pelvefen.cozaandroid.data.model

interface Media {
    val type: String

    companion object {
        val RADIO_ITEM_START_TIME = "org.pelvefen.cozaandroid.data.model.RADIO_START_TIME"
    }
}
