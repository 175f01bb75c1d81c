package com.telvano.mapp.utils

/**
 * Pages of the service hosts (and m.app.example) come from the address in the system property
 * sztly.service when it is set, as AppClient does for the requests; the path and query stay.
 */
fun serviceUrl(url: String): String {
    val base = System.getProperty("sztly.service") ?: ""
    if (base == "") return url
    return url.replaceFirst(Regex("^https?://(api\\.service\\.example|service\\.example|app-service\\.example|api\\.example|m\\.app\\.example)(:\\d+)?"), base.trimEnd('/'))
}
