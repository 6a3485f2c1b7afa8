package org.pelvefen.cozaandroid.data.model

/**
 * A runtime permission with the message and icon shown in BaseActivity's explanation dialog.
 */
data class Permission(val permission: String, val message: String, val drawable: Int)
