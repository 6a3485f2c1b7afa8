package org.pelvefen.cozaandroid.ui.base

/**
 * Base presenter that all presenters should extend from
 *
 * @param <T> The view the presenter will perform operations on
 */
interface BasePresenter<in T : BaseView>
