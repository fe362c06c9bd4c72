/*
 * Builds the navigation request that moves from the content manager overview to the content
 * manager screen. The companion factory wraps three nullable strings in a private data class that
 * implements NavDirections. Its action id selects the route, and its arguments getter packs the
 * strings into a Bundle.
 */
package de.renreza.srcms.lib.contentmanager

import android.os.Bundle
import androidx.navigation.NavDirections
import de.renreza.srcms.lib.R

class FragmentContentManagerOverviewDirections private constructor() {
  private data class ActionFragmentContentManagerOverviewToFragmentContentManager(
    val defaultLink: String?,
    val contentPath: String?,
    val previousFragmentId: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_fragmentContentManagerOverview_to_fragmentContentManager

    override val arguments: Bundle
      get() {
        // A new Bundle is built on each read, and a null string is still stored under its key.
        val result = Bundle()
                result.putString("defaultLink", this.defaultLink)
                result.putString("contentPath", this.contentPath)
                result.putString("previousFragmentId", this.previousFragmentId)
        return result
      }
  }

  companion object {
    fun actionFragmentContentManagerOverviewToFragmentContentManager(
      defaultLink: String?,
      contentPath: String?,
      previousFragmentId: String?
    ): NavDirections = ActionFragmentContentManagerOverviewToFragmentContentManager(defaultLink,
        contentPath, previousFragmentId)
  }
}
