/*
 * Offers the navigation targets reachable from the content manager screen as NavDirections
 * objects, each tied to an action id from the library's R class. One action passes no arguments,
 * and the other passes the three argument strings in a Bundle.
 */
package de.renreza.srcms.lib.contentmanager

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class FragmentContentManagerDirections private constructor() {
    private data class ActionFragmentContentManagerToFragmentContentManagerOverview(
        val defaultLink: String?,
        val contentPath: String?,
        val previousFragmentId: String?
    ) : NavDirections {
        override val actionId: Int =
            de.renreza.srcms.lib.R.id.action_fragmentContentManager_to_fragmentContentManagerOverview

        /**
         * The Bundle is built anew on each read, with the same three keys that
         * FragmentContentManagerOverviewArgs.fromBundle requires, each written even when null.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("defaultLink", this.defaultLink)
                result.putString("contentPath", this.contentPath)
                result.putString("previousFragmentId", this.previousFragmentId)
                return result
            }
    }

    companion object {
        /**
         * ActionOnlyNavDirections supplies only the action id, so the target gets no arguments
         * from here.
         */
        fun actionFragmentContentManagerToFragmentPreferencesContentManager(): NavDirections =
            ActionOnlyNavDirections(de.renreza.srcms.lib.R.id.action_fragmentContentManager_to_fragmentPreferencesContentManager)

        fun actionFragmentContentManagerToFragmentContentManagerOverview(
            defaultLink: String?,
            contentPath: String?,
            previousFragmentId: String?
        ): NavDirections =
            ActionFragmentContentManagerToFragmentContentManagerOverview(defaultLink, contentPath,
                previousFragmentId)
    }
}
