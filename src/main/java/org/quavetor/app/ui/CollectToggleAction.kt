/*
 * Menu click action that asks the fragment to set the disclose's collection to the opposite of its
 * current collected() state.
 */
package org.quavetor.app.ui

import android.view.MenuItem

class CollectToggleAction(private val fragment: DiscloseDetailFragment, private val item: MenuItem) :
    Function0<Unit> {
    override fun invoke() {
        val disclose = fragment.disclose
        fragment.collect(disclose, !disclose.collected(), item)
    }
}
