package de.renreza.srcms.lib.contentmanager

import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.preference.EditTextPreference
import androidx.preference.MultiSelectListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import de.renreza.srcms.lib.R

/**
 * The Controller class for the [FragmentPreferencesContentManager].
 * Provides the interactions between user and UI of the Preferences Fragment.
 */
class FragmentPreferencesContentManager : PreferenceFragmentCompat() {

  /**
   * Initialization of the Preferences Fragment by connecting the Preferences xml and
   * getting the [SharedPreferences] via [PreferenceManager.getDefaultSharedPreferences]
   */
  override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    setPreferencesFromResource(R.xml.preferences, rootKey)
    val mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
    // Load in the packages from the shared preferences
    var mPackages = mSharedPreferences.getStringSet("packageUrls", null)
    // If there are no packages yet or the set is empty
    if (mPackages.isNullOrEmpty()) {
      // Add the default package
      mSharedPreferences.edit()
        .putStringSet("packageUrls", mutableSetOf(FragmentContentManager.DEFAULT_CONTENT_URL))
        .apply()
      // Reload the set again from shared preferences
      mPackages = mSharedPreferences.getStringSet("packageUrls", null)
    }
    setUpMultiList(mPackages)

    // Click-listener for adding a new package URL to the list of packages
    findPreference<EditTextPreference>("packageLink")?.setOnPreferenceChangeListener { _, string ->
      if (!string.toString().isBlank()) {
        // Work on a copy, the set returned by getStringSet must not be modified
        mPackages = mPackages?.toMutableSet()
        // Adding the new package URL to the set of URLs
        mPackages?.add(string.toString())
        mSharedPreferences.edit().putStringSet("packageUrls", mPackages).apply()
        // Refresh the multi list to display the new URL
        setUpMultiList(mPackages)
      }
      // Returning true accepts the change, so the entered text is also persisted under
      // "packageLink", even when it is blank.
      true
    }
    // Click-listener for restoring the default values
    findPreference<Preference>("restoreStandard")?.setOnPreferenceClickListener {
      restoreStandardValues()
      true
    }

    // Click-listener for saving and exiting
    findPreference<Preference>("saveAndExit")?.setOnPreferenceClickListener {
      // Go back to content manager fragment
      findNavController().navigate(
        FragmentPreferencesContentManagerDirections
          .actionFragmentPreferencesContentManagerToFragmentContentManager(
            null, null, null
          )
      )
      true
    }
  }

  /**
   * Creates the MultiSelectListPreference with all available package urls (set passed)
   * by converting the set to an array and create an array of values needed.
   */
  private fun setUpMultiList(packages: MutableSet<String>?) {
    // With a null set nothing is changed and the list keeps its previous entries.
    if (packages == null) return
    val values = packages.toTypedArray()
    val valueKeys = arrayOfNulls<String>(packages.size)
    for (index in valueKeys.indices) valueKeys[index] = ""
    for ((index, _) in values.withIndex()) valueKeys[index] = "$index"
    // Entries and entry values are both the URLs, so the selections stored under "packageList" are
    // the URLs themselves.
    findPreference<MultiSelectListPreference>("packageList")?.entries = values
    findPreference<MultiSelectListPreference>("packageList")?.entryValues = values
  }

  /**
   * This function removes the 'packageList' and 'packageUrls' from the shared preferences,
   * leaving only the default package in place
   */
  private fun restoreStandardValues() {
    val mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
    // apply updates the in-memory preferences at once, so the recreated fragment below already
    // sees both keys removed.
    mSharedPreferences.edit().remove("packageList").apply()
    mSharedPreferences.edit().remove("packageUrls").apply()
    // Posting defers the toast to the view's message queue, so it runs after this click handler
    // returns.
    requireView().post {
      Toast.makeText(context, getString(R.string.successfully_restored), Toast.LENGTH_SHORT).show()
    }
    findNavController().apply {
      // Popping and navigating back here recreates this fragment, so onCreatePreferences runs
      // again, finds no "packageUrls" and stores the default package anew.
      popBackStack()
      navigate(R.id.fragmentPreferencesContentManager)
    }
  }

}
