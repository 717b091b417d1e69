@file:JvmName("AuthenticationManagerKt")

package com.sytenix.httpcore.authentication

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

/**
 * Creates an instance of [SharedPreferences] with the specified [fileName]. If the preference file
 * cannot be read, then the existing preference file will be deleted. Finally, a preference file
 * will be recreated with the same [fileName].
 * @param fileName an identifier name for the SharedPreference
 * @param applicationContext the Application Context
 * @param credentialStoreName a user-friendly name for the credential store
 */
fun createEncryptedSharedPreferencesAndDeleteOnFailure(fileName: String, applicationContext: Context, credentialStoreName: String): SharedPreferences {
    return try {
        EncryptedSharedPreferences.create(
            fileName,
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            applicationContext,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    } catch (e: Exception) {
        // If the stored preferences cannot be read because of an invalid protocol buffer,
        // delete the file so that the shared preferences can be recreated.
        // The exception is matched by its canonical name.
        val exceptionName = e::class.java.canonicalName
        // Only an invalid protocol buffer failure leads to deletion, matched by name substring. A
        // null canonical name, as for anonymous classes, falls through to rethrow.
        if (exceptionName?.contains(PROTOBUF_INVALID_PROTOCOL_BUFFER_EXCEPTION) == true) {
            Log.w("ArcGIS Maps SDK", "Failed to read credentials from the encrypted $credentialStoreName. Clearing the store and creating a new one.\n${e.stackTraceToString()}")
            // Deleting the file discards every credential stored in it.
            applicationContext.deleteSharedPreferences(fileName)
            // This retry is not guarded, so a second failure propagates to the caller.
            EncryptedSharedPreferences.create(
                fileName,
                MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                applicationContext,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } else {
            // Other failures leave the file untouched.
            throw e
        }
    }
}

private const val PROTOBUF_INVALID_PROTOCOL_BUFFER_EXCEPTION = "protobuf.InvalidProtocolBufferException"
