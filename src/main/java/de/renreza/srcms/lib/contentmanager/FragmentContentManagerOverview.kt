/*
 * Shows the content manager overview. It copies its navigation arguments into companion-object
 * variables, then wires buttons that open the downloader with those values or return to the
 * fragment whose id was passed in. The arguments come from a deep link URI built by getRequest or
 * from a normal navigation. Because they live in the companion, they outlive this instance and are
 * shared by later ones.
 */
package de.renreza.srcms.lib.contentmanager

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.renreza.srcms.lib.R
import de.renreza.srcms.lib.SRCMSActivity
import de.renreza.srcms.lib.databinding.FragmentContentManagerOverviewBinding
import de.renreza.srcms.lib.ui.SRCMSFragment
import java.io.File

class FragmentContentManagerOverview : SRCMSFragment(R.layout.fragment_content_manager_overview) {

    private var _binding: FragmentContentManagerOverviewBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!
    private val args: FragmentContentManagerOverviewArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {
        _binding = FragmentContentManagerOverviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before any button is tapped, since the click handlers read the values it
        // stores.
        getDeepLinkArgs()

        binding.btnDownloader.setOnClickListener {
            // This fragment's own destination id is passed as decimal text so that the next screen
            // can navigate back to it.
            navigate(
                FragmentContentManagerOverviewDirections.actionFragmentContentManagerOverviewToFragmentContentManager(
                    DEFAULT_CONTENT_URL,
                    CONTENT_PATH?.absolutePath,
                    R.id.fragmentContentManagerOverview.toString()
                )
            )
        }

        binding.btnUploader.setOnClickListener {
        }

        // Does nothing until a previous fragment id has been received.
        binding.btnBack.setOnClickListener{ HOME_FRAGMENT_ID?.let { homeFragmentId -> findNavController().navigate(homeFragmentId)
        } }

        if (requireActivity() is SRCMSActivity) {
            val activity = requireActivity() as SRCMSActivity
            binding.tvVersionRelease.text = "Rev: ${activity.appIntent?.app?.revision} Version: ${activity.appIntent?.app?.versionName}"
        }
    }

    private fun getDeepLinkArgs() {
        // Only non-null arguments replace the stored values, so a missing one keeps what an
        // earlier instance stored. previousFragmentId must be decimal integer text; for example,
        // "42" becomes 42.
        args.contentPath?.let { CONTENT_PATH = File(it) }
        args.defaultLink?.let { DEFAULT_CONTENT_URL = it }
        args.previousFragmentId?.let { HOME_FRAGMENT_ID = it.toInt() }
    }

    companion object {
        private var CONTENT_PATH: File? = null
        private var DEFAULT_CONTENT_URL: String? = null
        private var HOME_FRAGMENT_ID: Int? = null

        fun getRequest(defaultLink: String, contentPath: String, callingFragmentId: Int?): NavDeepLinkRequest {
            // Uri.encode escapes reserved characters in both strings, so a path such as /a b is
            // sent as %2Fa%20b.
            return NavDeepLinkRequest.Builder
                .fromUri(Uri.parse("srcms://contentmanageroverview.fragment?defaultLink=${Uri.encode(defaultLink)}&contentPath=${Uri.encode(contentPath)}&previousFragmentId=$callingFragmentId"))
                .build()
        }
    }
}
