/*
 * Base fragment that navigates on the UI thread and gives typed access to a hosting
 * SRCMSActivity's version data and robot. When the host is some other activity, it returns an
 * empty string, 0 or null instead.
 */
package de.renreza.srcms.lib.ui

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import de.renreza.srcms.lib.SRCMSActivity

@Suppress("LeakingThis")
open class SRCMSFragment(
    resourceId: Int
) : Fragment(resourceId), ToasterInterface {
    /**
     * Navigation is posted to the UI thread, so callers on other threads can use it.
     */
    protected fun navigate(direction: NavDirections) = requireActivity().runOnUiThread {
        findNavController().navigate(direction)
    }

    /**
     * requireActivity throws if the fragment is not attached, so these getters need an attached
     * fragment.
     */
    val versionName
        get() = if (requireActivity() is SRCMSActivity) (requireActivity() as SRCMSActivity).getVersionName() else ""
    val versionCode
        get() = if (requireActivity() is SRCMSActivity) (requireActivity() as SRCMSActivity).getVersionCode() else 0L

    val sRCMSActivity
        get() = if (requireActivity() is SRCMSActivity) requireActivity() as SRCMSActivity else null

    val robot
        get() = sRCMSActivity?.getRobot()
}
