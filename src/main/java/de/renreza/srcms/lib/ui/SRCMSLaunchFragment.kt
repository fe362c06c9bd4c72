package de.renreza.srcms.lib.ui

import android.os.Bundle
import android.view.View
import de.renreza.srcms.lib.R
import de.renreza.srcms.lib.databinding.FragmentSrcmslaunchBinding

/**
 * Start screen of a robot app's launch graph (nav_graph_srcmslaunch): shows the app's version and
 * revision; the content manager is reached from here.
 */
class SRCMSLaunchFragment : SRCMSFragment(R.layout.fragment_srcmslaunch) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentSrcmslaunchBinding.bind(view)
        binding.tvVersion.text = getString(R.string.version, versionName)
    }

    /** The activity reads its app intent in its own onResume, which runs before this one. */
    override fun onResume() {
        super.onResume()
        val binding = FragmentSrcmslaunchBinding.bind(requireView())
        binding.tvRevision.text = getString(R.string.revision, "${sRCMSActivity?.appIntent?.app?.revision}")
    }
}
