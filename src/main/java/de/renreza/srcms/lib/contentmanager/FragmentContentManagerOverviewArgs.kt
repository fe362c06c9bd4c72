/*
 * Holds the arguments of the content manager overview screen: the same three nullable strings,
 * defaultLink, contentPath and previousFragmentId. It moves them into and out of a Bundle or a
 * SavedStateHandle. FragmentContentManagerOverview reads them through navArgs, which builds them
 * from the fragment's arguments bundle.
 */
package de.renreza.srcms.lib.contentmanager

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FragmentContentManagerOverviewArgs(
    val defaultLink: String?,
    val contentPath: String?,
    val previousFragmentId: String?
) : NavArgs {
    /**
     * Every key is written whether or not its value is null, so the result always passes the
     * presence checks in fromBundle.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("defaultLink", this.defaultLink)
        result.putString("contentPath", this.contentPath)
        result.putString("previousFragmentId", this.previousFragmentId)
        return result
    }

    /**
     * Null values are stored under their keys too, matching the presence checks of
     * fromSavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["defaultLink"] = this.defaultLink
        result["contentPath"] = this.contentPath
        result["previousFragmentId"] = this.previousFragmentId
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FragmentContentManagerOverviewArgs {
            // Set before reading so that unpacking uses this class's loader.
            bundle.classLoader = FragmentContentManagerOverviewArgs::class.java.classLoader
            // Presence is required, not a value. A key mapped to null yields a null field, while
            // an absent key throws IllegalArgumentException. The keys are checked in order: first
            // defaultLink, then contentPath, then previousFragmentId.
            val __defaultLink : String?
            if (bundle.containsKey("defaultLink")) {
                __defaultLink = bundle.getString("defaultLink")
            } else {
                throw IllegalArgumentException("Required argument \"defaultLink\" is missing and does not have an android:defaultValue")
            }
            val __contentPath : String?
            if (bundle.containsKey("contentPath")) {
                __contentPath = bundle.getString("contentPath")
            } else {
                throw IllegalArgumentException("Required argument \"contentPath\" is missing and does not have an android:defaultValue")
            }
            val __previousFragmentId : String?
            if (bundle.containsKey("previousFragmentId")) {
                __previousFragmentId = bundle.getString("previousFragmentId")
            } else {
                throw IllegalArgumentException("Required argument \"previousFragmentId\" is missing and does not have an android:defaultValue")
            }
            return FragmentContentManagerOverviewArgs(__defaultLink, __contentPath, __previousFragmentId)

        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FragmentContentManagerOverviewArgs {
            // Applies the presence rule of fromBundle to the handle's keys, and the value read for
            // each key is typed as String?.
            val __defaultLink : String?
            if (savedStateHandle.contains("defaultLink")) {
                __defaultLink = savedStateHandle["defaultLink"]
            } else {
                throw IllegalArgumentException("Required argument \"defaultLink\" is missing and does not have an android:defaultValue")
            }
            val __contentPath : String?
            if (savedStateHandle.contains("contentPath")) {
                __contentPath = savedStateHandle["contentPath"]
            } else {
                throw IllegalArgumentException("Required argument \"contentPath\" is missing and does not have an android:defaultValue")
            }
            val __previousFragmentId : String?
            if (savedStateHandle.contains("previousFragmentId")) {
                __previousFragmentId = savedStateHandle["previousFragmentId"]
            } else {
                throw IllegalArgumentException("Required argument \"previousFragmentId\" is missing and does not have an android:defaultValue")
            }
            return FragmentContentManagerOverviewArgs(__defaultLink, __contentPath, __previousFragmentId)

        }
    }
}
