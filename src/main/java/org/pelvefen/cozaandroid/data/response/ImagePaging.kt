/*
 * Groups non-null next and previous strings with a PagingCursors pair.
 */
package org.pelvefen.cozaandroid.data.response

data class ImagePaging(
    val next: String,
    val previous: String,
    val cursors: PagingCursors
)
