/*
 * Lists each app's backend id and package name; lookup by package throws IllegalArgumentException
 * for a package not listed.
 */
package com.alrofen.transit.shared.mvp.domain.entities.apps

/** The company's apps, by the id the backend knows them by. */
enum class CompanyApp(val id: String, val packageName: String) {
    PrecioDeLaLuzHoy("preciodelaluzhoy", "com.alrofen.preciodelaluzhoy");

    companion object {
        fun getCompanyAppByPackage(packageName: String): CompanyApp =
            entries.firstOrNull { it.packageName == packageName }
                ?: throw IllegalArgumentException("Unknown app package: $packageName")
    }
}
