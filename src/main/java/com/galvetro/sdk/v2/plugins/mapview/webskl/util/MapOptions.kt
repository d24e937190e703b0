package com.galvetro.sdk.v2.plugins.mapview.webskl.util

/**
 * The option's value as text, or null when absent.
 */
fun getString(options: Map<String, Any?>, key: String): String? = options[key]?.toString()

/**
 * The option as a flag: true for true or "true", false otherwise.
 */
fun getBoolean(options: Map<String, Any?>, key: String): Boolean = options[key]?.toString().toBoolean()
