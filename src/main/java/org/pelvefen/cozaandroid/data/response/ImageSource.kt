/*
 * Holds height, width and source as strings, so numbers stay unparsed here.
 */
package org.pelvefen.cozaandroid.data.response

data class ImageSource(
    val height: String,
    val width: String,
    val source: String
)
