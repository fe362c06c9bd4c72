package de.renreza.srcms.lib.ui

import de.renreza.srcms.lib.R
import de.renreza.srcms.lib.databinding.FragmentSrcmslaunchBinding

/**
 * Start screen of a robot app's launch graph (nav_graph_srcmslaunch): shows the app's version and
 * revision; the content manager is reached from here.
 */
class SRCMSLaunchFragment : SRCMSFragment(R.layout.fragment_srcmslaunch) {

    /** The activity reads its app intent in its own onResume, which runs before this one. */
    override fun onResume() {
        super.onResume()
        val binding = FragmentSrcmslaunchBinding.bind(requireView())
        binding.tvVersion.text = getString(R.string.version, versionName)
        binding.tvRevision.text = getString(R.string.revision, "${sRCMSActivity?.appIntent?.app?.revision}")
    }
}
