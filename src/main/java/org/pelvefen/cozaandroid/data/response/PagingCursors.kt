/*
 * Holds the after and before cursor strings; neither may be null.
 */
package org.pelvefen.cozaandroid.data.response

data class PagingCursors(
    val after: String,
    val before: String
)
