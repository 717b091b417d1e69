package com.sytenix.httpcore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import okhttp3.OkHttpClient

/**
 * Whether the server of this URL asks for network authentication (HTTP 401 with a challenge) on a
 * request that carries no credential. A failed request (e.g. an unknown host) is thrown.
 */
internal suspend fun Url.isNetworkSecured(): Boolean =
    runInterruptible(Dispatchers.IO) {
        OkHttpClient().newCall(okhttp3.Request.Builder().url(url).build()).execute().use {
            it.code == 401 && it.headers("WWW-Authenticate").isNotEmpty()
        }
    }
