/*
 * Persists ArcGIS credential store entries in an encrypted shared preferences file, saving each
 * entry as the key's JSON mapped to the credential's JSON. Instances come only from create(), and
 * the private constructor captures the application context from ArcGISEnvironment. The preferences
 * object is opened lazily on the first add, read or removal. Writes go through an editor followed
 * by apply(), and reads parse every stored pair back into entries.
 */
package com.sytenix.httpcore.authentication

import android.content.Context

import com.sytenix.ArcGISEnvironment
import com.sytenix.checkApplicationContext

/**
 * Shared preferences file for storing ArcGIS Maps SDK credentials.
 */
private const val ARCGIS_SHARED_PREFERENCES_FILE_NAME =
    "com.sytenix.authentication.arcgiscredentials"

/**
 * Provides an encrypted persistent store for ArcGISCredentials.
 */
public class EncryptedPersistentArcGISCredentialStore private constructor() : PersistentArcGISCredentialStore {

    /**
     * Assigned in init before any member can reach the lazy preferences, which read it on first
     * access.
     */
    private lateinit var applicationContext: Context
    private val encryptedSharedPreferences by lazy {
        createEncryptedSharedPreferencesAndDeleteOnFailure(
            ARCGIS_SHARED_PREFERENCES_FILE_NAME,
            applicationContext,
            "ArcGISCredentialStore"
        )
    }

    init {
        ArcGISEnvironment.checkApplicationContext()
        // The environment check runs before the non-null assertion; if the context is still null,
        // the !! throws NullPointerException and no instance is created.
        applicationContext = ArcGISEnvironment.applicationContext!!
    }

    override suspend fun add(entry: PersistentArcGISCredentialStore.Entry) {
        val editor = encryptedSharedPreferences.edit()
        // Keys are stored as JSON strings, so a second add with an equal key overwrites the
        // earlier credential instead of adding a duplicate.
        editor.putString(entry.key.toJson(),entry.credential.toJson())
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // this call returns without waiting for the disk write.
        editor.apply()
    }

    override suspend fun getCredentials(): List<PersistentArcGISCredentialStore.Entry> {
        val credentials = mutableListOf<PersistentArcGISCredentialStore.Entry>()

        for (entry in encryptedSharedPreferences.all.entries) {
            val key = ArcGISCredentialStore.Key.fromJsonOrNull(entry.key)
            // The cast throws ClassCastException if the file holds a non-string value. Pairs whose
            // key or credential fails to parse are dropped silently, so a corrupt entry yields a
            // shorter list rather than an error.
            val credential = ArcGISCredential.fromJsonOrNull((entry.value as String))
            if (key != null && credential != null) {
                credentials.add(PersistentArcGISCredentialStore.Entry(key, credential))
            }
        }

        return credentials
    }

    override suspend fun remove(entry: PersistentArcGISCredentialStore.Entry) {
        val editor = encryptedSharedPreferences.edit()
        editor.remove(entry.key.toJson())
        editor.apply()
    }

    override suspend fun removeAll() {
        val editor = encryptedSharedPreferences.edit()
        editor.clear()
        editor.apply()
    }

    override suspend fun update(entry: PersistentArcGISCredentialStore.Entry) {
        // Same as add, because putString replaces whatever value is already stored under the same
        // JSON key.
        add(entry)
    }

    public companion object {
        /**
         * Creates an [EncryptedPersistentArcGISCredentialStore] instance.
         */
        public fun create(): EncryptedPersistentArcGISCredentialStore =
            EncryptedPersistentArcGISCredentialStore()
    }
}
