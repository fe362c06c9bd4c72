/*
 * Carries the three optional strings a content manager screen receives, and converts them between
 * this object, a Bundle and a SavedStateHandle under the fixed keys defaultLink, contentPath and
 * previousFragmentId. The to methods write every key even when its value is null. The from methods
 * require every key to be present. A round trip through either container therefore restores the
 * same three values.
 */
package de.renreza.srcms.lib.contentmanager

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Each field may be null; when reading, only a key that is absent from the container is rejected.
 */
data class FragmentContentManagerArgs(
    val defaultLink: String?,
    val contentPath: String?,
    val previousFragmentId: String?
) : NavArgs {
    /**
     * Returns a fresh Bundle on each call. putString with a null value still creates the key,
     * which fromBundle later checks for.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("defaultLink", this.defaultLink)
        result.putString("contentPath", this.contentPath)
        result.putString("previousFragmentId", this.previousFragmentId)
        return result
    }

    /**
     * Assigning null still records the key, so contains in fromSavedStateHandle returns true for
     * it.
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
        fun fromBundle(bundle: Bundle): FragmentContentManagerArgs {
            // The loader is set before any read so that the bundle's contents are unpacked with
            // this class's loader.
            bundle.classLoader = FragmentContentManagerArgs::class.java.classLoader
            // Keys are checked in the order defaultLink, contentPath, previousFragmentId, and the
            // first missing one throws IllegalArgumentException. A key that is present with a null
            // value gives null.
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
            return FragmentContentManagerArgs(__defaultLink, __contentPath, __previousFragmentId)

        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FragmentContentManagerArgs {
            // Follows the same rule as fromBundle: a key that is present with a null value yields
            // null, and a missing key throws.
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
            return FragmentContentManagerArgs(__defaultLink, __contentPath, __previousFragmentId)

        }
    }
}
