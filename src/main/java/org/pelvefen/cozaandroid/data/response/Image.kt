/*
 * Holds one image's string fields, including height and width, plus its list of ImageSource
 * entries.
 */
package org.pelvefen.cozaandroid.data.response

data class Image(
    val id: String,
    val created_time: String,
    val album: String,
    val height: String,
    val width: String,
    val picture: String,
    val name: String,
    val images: List<ImageSource>
)
