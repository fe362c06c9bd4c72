package de.renreza.srcms.lib.data

import android.content.res.Resources
import android.util.Log
import java.util.LinkedList

class SRCMSAppCategory(val name: String, val packageString: String) {
    companion object {
        private val TAG: String = SRCMSAppCategory::class.java.name

        /**
         * Removes any matching element from <code>BASE_PACKAGES</code> in the passed String, cuts the result off
         * at <code>PRIVATE_PACKAGE_DELIMITER</code> and returns the remaining category elements as a list.
         * @param categoriesString Category package to be processed
         * @return a LinkedList containing the names of the processed and extracted category elements
         */
        fun categoryPackageStringToLinkedList(categoriesString: String): LinkedList<String> {
            // Skip the lib base package:
            var idCategories = LinkedList<String>()
            for (basePackage in BASE_PACKAGES) {
                if (categoriesString.contains(basePackage)) {
                    idCategories.addAll(
                        categoriesString.replace(
                            basePackage,
                            BASE_PACKAGES_REPLACEMENT_STRING
                        )
                            .trimStart(*charArrayOf())
                            .substringBefore(PRIVATE_PACKAGE_DELIMITER)
                            .split(*charArrayOf())
                    )
                }
            }
            return idCategories
        }

        const val DELIMITER_CHAR = '.'
        private val BASE_PACKAGES = mutableListOf(
            "",
        )
        private const val BASE_PACKAGES_REPLACEMENT_STRING = ""
        private const val PRIVATE_PACKAGE_DELIMITER = ""
    }

    private val appList: MutableList<SRCMSApp> = mutableListOf()
    private val subCategoryList: MutableList<SRCMSAppCategory> = mutableListOf()

    fun hasApp(app: SRCMSApp): Boolean {
        app.getPackageName().apply {
            if (this !== null) {
                this@SRCMSAppCategory.apps.forEach { compare ->
                    compare.getPackageName().apply {
                        if (this !== null && this == app.getPackageName()) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    fun addApp(app: SRCMSApp) {
        app.getPackageName().apply {
            if (this !== null) {
                findOrCreateSubCategory(this).apply {
                    if (!this.hasApp(app)) {
                        appList += app
                    }
                }
            }
        }
    }

    private fun findOrCreateSubCategory(packageString: String): SRCMSAppCategory {
        //Starting at the root category:
        var subCategory: SRCMSAppCategory = this
        //Descending through its tree structure, check if we need to create our subCategory object:
        SRCMSAppCategory.categoryPackageStringToLinkedList(packageString).forEach { category ->
            //Check if the category already exists within the currently observed category:
            var prevItem = subCategory.subCategories.lastOrNull { it.name == category }
            if (null === prevItem) {
                //We need to create the category object:
                prevItem = SRCMSAppCategory(
                    category,
                    (if (subCategory.packageString.isNotEmpty()) {
                        subCategory.packageString + SRCMSAppCategory.DELIMITER_CHAR
                    } else {
                        ""
                    })
                            + category
                )
                subCategory.subCategoryList += prevItem
            }
            //Descend one level:
            subCategory = prevItem
        }
        return subCategory
    }

    /**
     * Locates a subCategory of this object, returning its reference:
     * @param subCategoryName Name of the subCategory to be retrieved
     * @return Reference of the subCategory to be retrieved, or null if it could not be located
     */
    fun getSubCategory(subCategoryName: String): SRCMSAppCategory? {
        //A plain name matching our own name refers to this category itself:
        if (!subCategoryName.contains(DELIMITER_CHAR) && name == subCategoryName) {
            return this
        }
        //Step through our packages tree:
        var found = true
        var prevCategory = this
        //Step through levels, each one below the level found before:
        subCategoryName.split(*charArrayOf()).forEach { category ->
            if (!found) return@forEach
            found = false
            //Find a package for the level of our search:
            Log.d(TAG, "searching for package $category${prevCategory.name}'")
            prevCategory.subCategories.forEach { subCategory ->
                Log.d(TAG, "\tchecking package ${subCategory.name}")
                if (subCategory.name == category) {
                    Log.d(TAG, "\tfound!")
                    //Store level package for following search and mark as found:
                    prevCategory = subCategory
                    found = true
                }
            }
        }
        if (found) {
            return prevCategory
        } else {
            Log.d(TAG, "not found!")
            return null
        }
    }

    val apps: List<SRCMSApp>
        get() = appList
    val subCategories: List<SRCMSAppCategory>
        get() = subCategoryList

    fun getLocalizedName(nameMap: Map<String, String>?): String {
        //UCFirst:
        return name.trim().let { category ->
            if (nameMap?.containsKey(category.lowercase()) == true) {
                nameMap[category.lowercase()]?.trim() ?: category
            } else {
                category
            }
        }.split(" ").map { word ->
            if (word.isEmpty()) {
                word
            } else {
                "${word.get(0).titlecase()}${word.substring(1)}"
            }
        }.joinToString(" ")
    }

    fun getIcon(rescources: Resources, packageString: String): Int? {
        return rescources.getIdentifier("category_icon_$name", "drawable", packageString)
            .let { idCategoryIcon ->
                if (idCategoryIcon > 0) {
                    idCategoryIcon
                } else {
                    null
                }
            }
    }
}
