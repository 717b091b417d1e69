/*
 * Keeps network credential store entries in their own encrypted shared preferences file, separate
 * from the ArcGIS file, with each entry saved as a key JSON string mapped to a credential JSON
 * string. The private constructor reads the application context from ArcGISEnvironment, and
 * create() is the only way to get an instance. The preferences object is built on first use. add,
 * remove and removeAll edit the preferences and call apply(), while getCredentials decodes every
 * stored pair.
 */
package com.sytenix.httpcore.authentication

import android.content.Context

import com.sytenix.ArcGISEnvironment
import com.sytenix.checkApplicationContext

/**
 * Shared preferences file for storing Network credentials.
 */
private const val NETWORK_SHARED_PREFERENCES_FILE_NAME =
    "com.sytenix.authentication.networkcredentials"

/**
 * A persistent store for network credentials.
 */
internal class EncryptedPersistentNetworkCredentialStore private constructor() : PersistentNetworkCredentialStore {

    private lateinit var applicationContext: Context
    /**
     * Lazy, so it is not built during construction; it reads applicationContext, which init
     * assigns first.
     */
    private val encryptedSharedPreferences by lazy {
        createEncryptedSharedPreferencesAndDeleteOnFailure(
            NETWORK_SHARED_PREFERENCES_FILE_NAME,
            applicationContext,
            "NetworkCredentialStore"
        )
    }

    init {
        ArcGISEnvironment.checkApplicationContext()
        // Throws NullPointerException if the context is still null after the check.
        applicationContext = ArcGISEnvironment.applicationContext!!
    }

    override suspend fun add(entry: PersistentNetworkCredentialStore.Entry) {
        val editor = encryptedSharedPreferences.edit()
        // An existing pair with the same JSON key is replaced, so adding twice leaves one stored
        // pair.
        editor.putString(entry.key.toJson(), entry.credential.toJson())
        editor.apply()
    }

    override suspend fun getCredentials(): List<PersistentNetworkCredentialStore.Entry> {
        val credentials = mutableListOf<PersistentNetworkCredentialStore.Entry>()

        for (entry in encryptedSharedPreferences.all.entries) {
            val key = NetworkCredentialStore.Key.fromJsonOrNull(entry.key)
            // Pairs that fail to parse are skipped, and a non-string value makes the cast throw
            // ClassCastException.
            val credential = NetworkCredential.fromJsonOrNull((entry.value as String))
            if (key != null && credential != null) {
                credentials.add(PersistentNetworkCredentialStore.Entry(key, credential))
            }
        }

        return credentials
    }

    override suspend fun remove(entry: PersistentNetworkCredentialStore.Entry) {
        val editor = encryptedSharedPreferences.edit()
        // Removal matches on the key's JSON alone, so the credential in the passed entry plays no
        // part. A key that is not present leaves the file unchanged.
        editor.remove(entry.key.toJson())
        editor.apply()
    }

    override suspend fun removeAll() {
        val editor = encryptedSharedPreferences.edit()
        // Clears every pair in this file only, because the ArcGIS credentials use a different file
        // name.
        editor.clear()
        editor.apply()
    }

    companion object {
        /**
         * Creates an [EncryptedPersistentNetworkCredentialStore] instance.
         */
        fun create(): EncryptedPersistentNetworkCredentialStore =
            EncryptedPersistentNetworkCredentialStore()
    }
}
