/*
 * Declares an empty radio contract interface.
 */
package org.pelvefen.cozaandroid.ui.radio

interface RadioContract {

}
