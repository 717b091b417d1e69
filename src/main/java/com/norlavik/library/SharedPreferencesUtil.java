/*
 * Reads and writes the library's settings in the context's default SharedPreferences under fixed
 * "indoors." keys. Each getter supplies its own default when a key is absent. Each setter writes
 * through an editor with commit, which saves the change before returning. The two radio getters
 * derive their defaults from whether the device supports Bluetooth LE, and getEnabledRadioTypes
 * builds its list from those getters.
 */
package com.norlavik.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.norlavik.locator.LocatorParams;
import com.norlavik.locator.RadioType;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferencesUtil {

	/**
	 * The value parameter is the default for an absent key; the result is boxed from a primitive
	 * and so is never null.
	 */
	public static Boolean getBooleanPreference(Context context, String key, boolean value){
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean(key, value);
		
	}
	
	public static void setBooleanPreference(Context context, String key, boolean value){
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		SharedPreferences.Editor edition = prefs.edit();		
		edition.putBoolean(key, value);
		// commit blocks until the write completes and returns whether it succeeded; that result is
		// dropped here and in the other writers.
		edition.commit();

	}

	/**
	 * Takes the key first, unlike the boolean helper, which takes the context first.
	 */
	public static void setStringPreference(String name, Context context, String value){
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		SharedPreferences.Editor edition = prefs.edit();		
		edition.putString(name, value);
		edition.commit();
	}

	
	/**
	 * Clears every key in the default preferences file, not just the ones written by this class.
	 */
	public static void clearAllSharedPreferences(Context context){
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		SharedPreferences.Editor edition = prefs.edit();		
		edition.clear();
		edition.commit();
	}
	
	///
	/// public methods
	///
	
	public static boolean getAdvancedRecordingMode(Context context){

		// An absent key reads as false here and in the other flags that have a fixed default.
		return getBooleanPreference(context, "indoors.advanced.recording.mode", false);

	}

	public static boolean getAllowMultipleFloor(Context context){

		return getBooleanPreference(context, "indoors.allow.multiple.floor.recording", false);

	}
	
	public static String getApiKey(Context context){
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns null until setApiKey has stored a value; getEmail, getPassword and getUser
		// behave the same way.
		return prefs.getString("indoors.apikey", null);
		
	}
	
	public static String getEmail(Context context){
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getString("indoors.email", null);
		
	}
	
	public static List<RadioType> getEnabledRadioTypes(Context context){

		// Wi-Fi is added before iBeacon, and the list is empty when both are turned off. With
		// nothing stored, a device with Bluetooth LE yields only RADIO_IBEACON and any other
		// device yields only RADIO_WIFI.
		List<RadioType> radios = new ArrayList<RadioType>();

		if( getMeasureWifi(context) )	radios.add(RadioType.RADIO_WIFI);
		if( getMeasureIBeacon(context) )	radios.add(RadioType.RADIO_IBEACON);

		return radios;

	}

	public static boolean getIgnoreHealthStatus(Context context){

		return getBooleanPreference(context, "indoors.ignore.health.status", false);

	}

	public static boolean getMeasureIBeacon(Context context){

		boolean defaultValue = false;
		// The default is true exactly when the device reports Bluetooth LE, the inverse of
		// getMeasureWifi, so with no stored value exactly one of the two radios is on.
		if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)){
			defaultValue = true;
		}

		return getBooleanPreference(context, "indoors.measure.ibeacon", defaultValue);

	}

	public static boolean getMeasureWifi(Context context){

		boolean defaultValue = true;
		if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)){
			defaultValue = false;
		}


		return getBooleanPreference(context, "indoors.measure.wifi", defaultValue);

	}

	public static String getPassword(Context context){
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getString("indoors.password", null);
		
	}
	
	public static boolean getReversePaths(Context context){

		return getBooleanPreference(context, "indoors.reversepaths", false);

	}
	
	public static String getServerInstance(Context context){
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		// The default comes from LocatorParams and applies only when no instance has been stored.
		String defaultInstance = LocatorParams.getKServerInstance();
		
		return prefs.getString("indoors.server.instance", defaultInstance);
		
	}
	
	public static boolean getShowCoverageOverlay(Context context){

		return getBooleanPreference(context, "indoors.show.coverage.overlay", false);

	}
	
	public static boolean getShowUserPosition(Context context){

		return getBooleanPreference(context, "indoors.showuserposition", false);

	}
	
	public static String getUser(Context context){
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getString("indoors.user", null);
		
	}
	
	public static void setAdvancedRecordingMode(Context context, boolean mode){

		setBooleanPreference(context, "indoors.advanced.recording.mode", mode);
		
	}

	public static void setAllowMultipleFloor(Context context, boolean mode){

		setBooleanPreference(context, "indoors.allow.multiple.floor.recording", mode);

	}
	
	public static void setApiKey(Context context, String value){
		// Passing null removes the key, since putString with a null value acts like remove, so
		// getApiKey returns null again.
		setStringPreference("indoors.apikey", context, value);
	}
	
	public static void setEmail(Context context, String value){
		setStringPreference("indoors.email", context, value);
	}

	public static void setGridSizeRecording(Context context, long value){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		SharedPreferences.Editor edition = prefs.edit();		
		// Stored as a long, so reading this key with getInt would fail with a ClassCastException.
		edition.putLong("indoors.gridoverlay.recording", value);
		edition.commit();
	}
	
	public static void setIgnoreHealthStatus(Context context, boolean status){

		setBooleanPreference(context, "indoors.ignore.health.status", status);

	}
	
	public static void setMeasureIBeacon(Context context, boolean measure){

		setBooleanPreference(context, "indoors.measure.ibeacon", measure);

	}
	
	public static void setMeasureWifi(Context context, boolean measure){

		setBooleanPreference(context, "indoors.measure.wifi", measure);

	}

	public static void setPassword(Context context, String value){
		
		setStringPreference("indoors.password", context, value);
		
	}
	
	public static void setReversePaths(Context context, boolean value){

		setBooleanPreference(context, "indoors.reversepaths", value);

	}
	
	public static void setServerInstance(Context context, String server){
		
		setStringPreference("indoors.server.instance", context, server);
		
	}
		
	public static void setShowCoverageOverlay(Context context, boolean value){

		setBooleanPreference(context, "indoors.show.coverage.overlay", value);

	}
	
	public static void setUser(Context context, String value){
		
		setStringPreference("indoors.user", context, value);
		
	}

}
