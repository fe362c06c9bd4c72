/*
 * Lets the user load a list of content packages from source URLs kept in shared preferences, pick
 * one package or a "download all" entry in a spinner, and install it into a content directory, or
 * delete that directory. The content, zip and unzip paths live in companion statics that
 * getDeepLinkArgs fills from navigation arguments, so it runs before any download or delete
 * touches them. A refresh runs getPackages off the main thread, filling a name list and a URL list
 * in lockstep, so a spinner position indexes both. A download calls getContent for each chosen
 * URL, which downloads, unzips, copies and cleans up while updateButton keeps the controls
 * disabled. onStop cancels the running jobs and onDestroyView deletes leftover zip files.
 */
package de.renreza.srcms.lib.contentmanager

import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.navArgs
import de.renreza.srcms.lib.R
import de.renreza.srcms.lib.SRCMSActivity
import de.renreza.srcms.lib.databinding.FragmentContentManagerBinding
import de.renreza.srcms.lib.network.SRCMSDownloadHelper
import de.renreza.srcms.lib.ui.SRCMSFragment
import java.io.File
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FragmentContentManager : SRCMSFragment(R.layout.fragment_content_manager) {

    private var _binding: FragmentContentManagerBinding? = null
    /**
     * Throws IllegalStateException through checkNotNull if read while _binding is still null, i.e.
     * before onCreateView.
     */
    private val binding get() = checkNotNull(_binding)
    private val args: FragmentContentManagerArgs by navArgs() // args passed between directions/fragments
    /**
     * Both jobs are kept only so onStop can cancel them.
     */
    private var downloadPackageJob: Job? = null
    private var downloadContentJob: Job? = null
    /**
     * Index i here names the URL at index i of the URL list built by getPackages; with at least
     * one answering source, index 0 is the "download all" entry.
     */
    private val displayedPackageNames = ArrayList<String>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        _binding = FragmentContentManagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     *  Content package URLs are read from the shared preferences
     */

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before any download or delete, since it sets the static paths those steps read.
        getDeepLinkArgs()
        // The download button stays hidden until displayPackageNames finds at least one package.
        validPackageSelected(false)
        // Captured by the spinner listener and the download click; while still null, the
        // single-package branch does nothing and the download reports an error.
        var selectedPackageUrl: URL? = null
        val sharedPrefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // With no stored set the list is just an empty string, which URL() rejects, so getPackages
        // logs it as skipped and ends with no packages.
        val selectedPackage : List<String> = sharedPrefs.getStringSet("packageList", null)?.toList() ?: listOf("")
        val availablePackageUrls = ArrayList<URL>()

        // display revision and version
        (requireActivity() as? SRCMSActivity)?.run {
            // A missing app intent gives the text "Rev: null Version: null", since string
            // templates print null.
            binding.tvVersionRelease.text = "Rev: ${appIntent?.app?.revision} Version: ${appIntent?.app?.versionName}"
        }

        // show loading animation
        initLoading(1800L)

        // initialize refresh button and get packages from the content source URLs
        binding.ibRefresh.setOnClickListener {
            // Runs in the view's lifecycle scope, so it ends with the view; the loader animation
            // and getPackages run alongside each other.
            downloadPackageJob = viewLifecycleOwner.lifecycleScope.launch {

                getPackages(selectedPackage, availablePackageUrls)
                // initialize spinner
                val loaderAdapter = ArrayAdapter(requireContext(), R.layout.dropdown, displayedPackageNames)
                binding.loaderSpinner.adapter = loaderAdapter

                binding.loaderSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        // Valid because names and URLs are appended together; position 0 maps to
                        // the "download all" sentinel.
                        selectedPackageUrl = availablePackageUrls[position]
                        Log.i(TAG, "selected package set to: $selectedPackageUrl")
                    }
                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
            }
        }

        // button save and exit
        binding.fabSaveAndExit.setOnClickListener {
            val direction = FragmentContentManagerDirections
                .actionFragmentContentManagerToFragmentContentManagerOverview(null, null, null)
            navigate(direction)
        }

        // button manage preferences
        binding.fabPreferences.setOnClickListener() {
            // The preferences screen is where the packageList source set read above is edited.
            navigate(FragmentContentManagerDirections.actionFragmentContentManagerToFragmentPreferencesContentManager())
        }

        // button delete downloaded content
        binding.fabDelete.setOnClickListener {
            deleteContent()
        }

        // download content button
        binding.btnDownloadContentManager.setOnClickListener {
            Log.d(TAG, "launching download")
            // Uses the fragment's scope rather than the view's, so only onStop or fragment
            // destruction stops it.
            downloadContentJob = lifecycleScope.launch {
                var downloadState = false
                withContext(Dispatchers.IO) {
                    try {
                        // download all Content
                        if (selectedPackageUrl == URL("https://download.all")) {
                            // drop(1) skips the sentinel at index 0; packages are fetched one
                            // after another in list order.
                            for (availablePackageUrl in availablePackageUrls.drop(1)) {
                                Log.d(TAG, "start downloading $selectedPackageUrl")
                                if (getContent(availablePackageUrl)) {
                                    downloadState = true
                                } else {
                                    Log.w(TAG, "failed to download $selectedPackageUrl")
                                    // Throwing jumps to the catch below, so no later package is
                                    // tried after the first failure.
                                    throw Exception()
                                }
                            }
                            // download only selected package
                        } else {
                            selectedPackageUrl?.let {
                                Log.d(TAG, "start downloading $selectedPackageUrl")
                                if (getContent(it)) {
                                    downloadState = true
                                } else {
                                    Log.w(TAG, "failed to download $selectedPackageUrl")
                                    throw Exception()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "Error getting content: " + e.message)
                        // A failed package fails the download, even after earlier ones succeeded
                        downloadState = false
                    }
                }
                // Example: three packages where the second fails leaves the first installed but
                // shows the error toast and never fetches the third.
                if (downloadState) {
                    Log.d(TAG, "download successfully")
                    Toast.makeText(context, getString(R.string.successfully_downloaded), Toast.LENGTH_LONG)
                        .show()
                } else {
                    Log.e(TAG, "error downloading")
                    Toast.makeText(context, getString(R.string.error_downloading), Toast.LENGTH_LONG).show()
                }

                val buttonText = getString(R.string.download_content)
                // Runs on success and failure alike, re-enabling every control that getContent
                // disabled.
                updateButton(buttonText, isEnabled = true)
            }
        }
        // invoke refresh button to load the package list
        binding.ibRefresh.performClick()

    }

    /**
     *  Show a loading animation, then show all views beneath
     */
    private fun initLoading(time: Long) {
        // The pause is a fixed delay on an IO thread, independent of the actual loading;
        // visibility changes are posted to the view's queue.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                binding.progressLoader.post {
                    binding.layoutContentManager.visibility = View.GONE
                    binding.progressLoader.visibility = View.VISIBLE
                    binding.tvProgressContentManager.visibility = View.VISIBLE
                }
                Thread.sleep(time)
                binding.progressLoader.post {
                    binding.layoutContentManager.visibility = View.VISIBLE
                    binding.progressLoader.visibility = View.GONE
                    binding.tvProgressContentManager.visibility = View.GONE
                }
            }
        }
    }

    private fun deleteContent() {
        // A detached fragment returns here without deleting anything.
        val mainLooper = context?.mainLooper ?: return
        val mainHandler = Handler(mainLooper)
        // Null when no content path was passed in, which shows the error toast.
        val success: Boolean? = CONTENT_PATH?.let { deleteDir(it) }
        mainHandler.post {
            if (success == true) {
                Toast.makeText(context, getString(R.string.successfully_deleted), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(context, getString(R.string.error_deleting), Toast.LENGTH_SHORT).show()
            }
        }

        // recreate directory in case it got deleted as well
        if (CONTENT_PATH?.mkdir() == true) {
            Log.i(TAG, "Created directory!")
        } else {
            Log.i(TAG, "Was not able to create directory!")
        }
    }

    private fun getDeepLinkArgs() {
        // Each argument overrides its static only when present; otherwise values from an earlier
        // instance remain. Example: "/data/c" gives Zip "/data/c/Zip" and Unzip "/data/c/Unzip".
        args.contentPath?.let { path ->
            CONTENT_PATH = File(path)
            PATH_ZIP = File(path + File.separator + "Zip")
            PATH_UNZIP = File(path + File.separator + "Unzip")
        }

        args.defaultLink?.let { defaultLinkArg ->
            DEFAULT_CONTENT_URL = defaultLinkArg
        }

        args.previousFragmentId?.let {
            HOME_FRAGMENT_ID = it.toInt()
        }

    }

    /**
     * @param selectedPackageUrl is the selected package URL from Spinner
     * @return true if package has been downloaded successfully
     *
     * downloads package to a temporary folder, unzips it
     * and copies files to corresponding directories in /content
     */
    internal fun getContent(selectedPackageUrl: URL) : Boolean {

        // Called from the IO dispatcher, so button changes are posted to the UI thread by
        // updateButton.
        updateButton(getString(R.string.downloading), false)

        Log.d(TAG, "prepare destination download path $PATH_UNZIP")
        // The unzip directory is emptied and recreated so folders from a previous package are not
        // copied again.
        PATH_UNZIP?.let {
            if (it.exists()) {
                deleteDir(it)
            }
        }
        if (!PATH_UNZIP?.mkdirs()!!) return false

        Log.d(TAG, "start downloading $selectedPackageUrl")
        // A null result means the download failed; nothing was saved, so there is no cleanup.
        val zip = downloadPackage(selectedPackageUrl) ?: return false

        // unzip and copy files
        updateButton(getString(R.string.unzipping), isEnabled = false)
        Log.d(TAG, "start unzipping $zip")
        var copied = false
        // cleanUp runs even when unzip or copy fails; only the copy result is returned.
        if (unzip(zip)) {
            // moving files to content dir
            updateButton(getString(R.string.copying), isEnabled = false)
            copied = copyingFiles()
        }
        // clean up
        updateButton(getString(R.string.cleaning_up), isEnabled = false)
        cleanUp(zip)
        return copied
    }

    private fun downloadPackage(selectedPackageUrl: URL): File? {
        var downloadedPackage: File? = null
        var msg: String
        Log.d(TAG, "downloading $selectedPackageUrl ...")
        try {
            // An unset PATH_ZIP throws NullPointerException, which this catch does not handle, so
            // it reaches the catch in the download click handler.
            downloadedPackage = PATH_ZIP?.let { SRCMSDownloadHelper.downloadZIP(selectedPackageUrl, it, DISABLE_SSL) }!!
            msg = "Successfully finished downloading file: ${downloadedPackage.name}"
            Log.i(TAG, msg)
            Log.d(TAG, "> successfully")
        } catch (exception: IOException) {
            msg = "Downloading failed: " + exception.message
            Log.e(TAG, msg)
        }
        return downloadedPackage
    }

    /**
     * Unzip a zipped file, which was downloaded before
     */
    private fun unzip(zip: File): Boolean {
        // A null PATH_UNZIP makes the comparison false, so unzip reports failure.
        return if (PATH_UNZIP?.let { SRCMSDownloadHelper.unzip(zip, it) } == true) {
            Log.d(TAG, "Successfully unzipped file: ${zip.name}")
            true
        } else {
            Log.d(TAG, "Could not unzip file: ${zip.name}")
            false
        }
    }

    /**
     * Copies downloaded and unzipped files
     *
     * @return true if every package folder was copied, false if a copy failed
     */
    private fun copyingFiles(): Boolean {
        var copied = true
        // Heuristik: das nutzen wir, um die Dateien aus dem nested temp für die Downloads rauszugraben
        // Deep copy: Use to copy all files from nested /Unzip-directories
        val topLevel = checkNotNull(PATH_UNZIP?.listFiles())
        for (currUnzipDir in topLevel) { // Domainname
            if (!currUnzipDir.isDirectory)
                continue
            val secondLevel = checkNotNull(currUnzipDir.listFiles())
            for (childFolder in secondLevel) // "repo"
                if (!childFolder.isDirectory)
                    continue
            else {
                // copyDir is evaluated before && copied, so every folder is still copied after an
                // earlier failure, while one failure makes the result false.
                copied = copyDir(
                    childFolder,
                    File(CONTENT_PATH?.absolutePath + File.separator + childFolder.name)
                ) && copied
                Log.i(TAG, "Finished moving file: ${childFolder.name}")
            }
        }
        return copied
    }

    /**
     * Delete downloaded and unzipped directory
     */
    private fun cleanUp(zip: File) {
        if (!deleteDir(zip)) Log.i(TAG, "Could not delete file: ${zip.name}")
        else Log.i(TAG, "Finished deleting file: ${zip.name}")

        PATH_UNZIP?.let {
            if (!deleteDir(it)) Log.i(TAG, "Could not delete dir: ${it.name}")
            else Log.i(TAG, "Finished deleting dir: ${it.name}")
        }
    }

    /**
     * Set text and enabled state of button
     *
     * @param text text the button should display
     * @param isEnabled true if button is enabled, false otherwise
     */
    internal fun updateButton(text: String, isEnabled: Boolean = false) {
        // Posting makes this callable from background threads; every control is toggled so nothing
        // can navigate, delete or refresh mid-download.
        binding.btnDownloadContentManager.post {
            binding.btnDownloadContentManager.text = text
            binding.btnDownloadContentManager.isEnabled = isEnabled

            binding.fabDelete.isEnabled = isEnabled
            binding.fabPreferences.isEnabled = isEnabled
            binding.fabSaveAndExit.isEnabled = isEnabled
            binding.ibRefresh.isEnabled = isEnabled
        }
    }

    /**
     * Downloads a list of available packages
     * @param contentSourceUrls servers to fetch the lists of available packages from
     * @param allPackageUrls collects the URLs of all found packages
     */
    @Suppress("UNCHECKED_CAST")
    internal suspend fun getPackages(contentSourceUrls: List<String>, allPackageUrls: MutableList<URL>) {

        // Runs on the caller's thread, the main thread when launched from the refresh listener.
        showProgressBar(true)
        withContext(Dispatchers.IO) {
            Thread.sleep(1500L)
            // Both lists are cleared together so repeated refreshes don't accumulate entries or
            // shift indexes.
            displayedPackageNames.clear()
            allPackageUrls.clear()

            try {
                for (currUrl in contentSourceUrls) {
                    try {
                        // downloads list of packages from srcms directory
                        val packageList = SRCMSDownloadHelper.getDirectoryListing(URL(currUrl), DISABLE_SSL)
                        // The sentinel is added once, only after the first source answers; if all
                        // sources fail both lists stay empty. Example: A fails, B lists two
                        // packages gives [download all, p1, p2] and [sentinel, u1, u2].
                        if (allPackageUrls.isEmpty()) {
                            displayedPackageNames.add(getString(R.string.download_all))
                            allPackageUrls.add(0, URL("https://download.all"))
                        }

                        for (packageUrl in packageList) {
                            allPackageUrls.add(packageUrl)
                            // displayed package name
                            val packageName = File(packageUrl.toString()).nameWithoutExtension.replace("%20", " ")
                            displayedPackageNames.add(packageName)
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "Skipped $currUrl: $e")
                    }
                }
                Log.i(TAG, "Url: $contentSourceUrls - Dirs: $displayedPackageNames")
                // Runs on the IO thread; the UI work inside is posted to the main looper.
                displayPackageNames()
            } catch (e: Exception) {
                Log.e(TAG, "Downloading failed: $e")
            }
        }
        showProgressBar(false)
    }

    /**
     * Hiding the progress does not bring back the download button; validPackageSelected(true) does
     * that.
     */
    private fun showProgressBar(show: Boolean) {
        if (show) {
            binding.btnDownloadContentManager.visibility = View.GONE
            binding.tvProgressContentManager.visibility = View.VISIBLE
            binding.progressLoader.visibility = View.VISIBLE
        } else {
            binding.tvProgressContentManager.visibility = View.GONE
            binding.progressLoader.visibility = View.GONE
        }
    }

    /**
     * The package selection layout is visible in both states; only the download button and hint
     * text switch.
     */
    private fun validPackageSelected(valid: Boolean) {
        if (valid) {
            binding.llSelectPackages.visibility = View.VISIBLE
            binding.tvContentManagerPackage.visibility = View.GONE
            binding.btnDownloadContentManager.visibility = View.VISIBLE
        } else {
            binding.llSelectPackages.visibility = View.VISIBLE
            binding.tvContentManagerPackage.visibility = View.VISIBLE
            // invisible
            binding.btnDownloadContentManager.visibility = View.GONE
            binding.progressLoader.visibility = View.GONE
            binding.tvProgressContentManager.visibility = View.GONE
        }
    }

    /**
     * Generates and assigns spinner list with packages
     */
    private fun displayPackageNames() {
        // A handler on the main looper is needed because this is called from an IO thread.
        val mainLooper = context?.mainLooper ?: return
        val mainHandler = Handler(mainLooper)
        if (displayedPackageNames.isNotEmpty()) {
            mainHandler.post {
                // The screen may have been left since this was posted
                if (!isAdded) return@post
                val loaderAdapter = ArrayAdapter(requireContext(), R.layout.dropdown, displayedPackageNames)
                binding.loaderSpinner.adapter = loaderAdapter

                validPackageSelected(true)
                Toast.makeText(context, getString(R.string.successfully_loaded_packages), Toast.LENGTH_SHORT)
                    .show()
            }
        } else {
            mainHandler.post {
                if (!isAdded) return@post
                Toast.makeText(context, getString(R.string.error_loading_packages), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * Recursively copies a file or a directory with its children from source to destination
     *
     * @param src source file or directory to copy
     * @param dest destination directory
     * @return true if the entire copy operation is finished, false if it failed
     */
    private fun copyDir(src: File, dest: File): Boolean {
        // Children are copied first; copyTo creates parent folders for files, so by the time a
        // folder is reached its destination usually exists and is skipped, while an empty source
        // folder is created by copyTo.
        var copied = true
        if (src.isDirectory) {
            for (child in checkNotNull(src.listFiles())) {
                val destChild = File(dest.absolutePath + File.separator + child.name)
                copied = copyDir(child, destChild) && copied
            }
        }

        return try {
            // A folder stands already once its children are copied (copyTo can't overwrite it)
            if (!src.isDirectory || !dest.isDirectory) src.copyTo(dest, /* overwrite = */ true)
            copied
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Recursively deletes a file or a directory with all its children
     *
     * @param src source directory to delete
     * @return true if the entire deletion operation is finished, false if it failed
     */
    private fun deleteDir(src: File): Boolean {
        // Children go first because File.delete fails on a non-empty directory; their results are
        // ignored and the parent's outcome decides.
        if (src.isDirectory) {
            for (child in checkNotNull(src.listFiles())) {
                deleteDir(child)
            }
        }
        return try {
            // A file that is already gone counts as deleted.
            src.delete() || !src.exists()
        } catch (e: Exception) {
            Log.i(TAG, "Could not delete dir: $e")
            false
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancellation takes effect at the jobs' next suspension point.
        downloadPackageJob?.cancel()
        downloadContentJob?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes every file in the zip folder whose name contains ".zip" anywhere, such as
        // "a.zip" or "a.zip.tmp"; delete results are ignored.
        val path = PATH_ZIP
        if (path != null) {
            val files = path.listFiles()
            if (files != null) {
                for (f: File in files) {
                    if (Regex("\\.zip").containsMatchIn(f.name)) {
                        f.delete()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Falls back to a fixed tag when the class has no simple name.
         */
        val TAG: String = FragmentContentManager::class.simpleName ?: "Fragment Content Manager"

        /**
         * Passed to every SRCMSDownloadHelper call in this class.
         */
        private const val DISABLE_SSL = false
        /**
         * These statics outlive a single fragment instance and are set only by getDeepLinkArgs.
         */
        private var CONTENT_PATH: File? = null // root /content
        private var HOME_FRAGMENT_ID : Int? = null
        private var PATH_ZIP: File? = null
        private var PATH_UNZIP: File? = null

        var DEFAULT_CONTENT_URL: String = "https://content.example/repo/content/"

        /**
         * Delegates entirely to FragmentContentManagerOverview's request builder with the same
         * arguments.
         */
        fun getRequest(
            defaultLink: String,
            contentPath: String,
            callingFragmentId: Int?
        ): NavDeepLinkRequest =
            FragmentContentManagerOverview.getRequest(defaultLink, contentPath, callingFragmentId)
    }
}
