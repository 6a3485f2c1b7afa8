package org.pelvefen.cozaandroid.ui.base

/**
 * Marker interface for views driven by a [BasePresenter].
 */
interface BaseView
