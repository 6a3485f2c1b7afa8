/*
 * Pairs a list of Image records with one ImagePaging value.
 */
package org.pelvefen.cozaandroid.data.response

data class ImageResponse(
    val data: List<Image>,
    val paging: ImagePaging
)
