/*
 * Collects debug key/value pairs in two parallel lists, where index i of keys pairs with index i
 * of values, and writes both as string lists to a Parcel.
 */
package com.norlavik.library.model;

import app.messaging.ParcelCreators;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DebugInfo implements Parcelable {

	public final ArrayList<String> keys;
	public final ArrayList<String> values;
	
	public DebugInfo() {
		keys = new ArrayList<String>();
		values = new ArrayList<String>();
	}
	
	/**
	 * Synchronized so that concurrent adds keep both lists the same length and aligned.
	 */
	public synchronized void addData(String key, String value) {
		keys.add(key);
		values.add(value);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public String toString() {
		// For keys a, b and values 1, 2, this produces "DebugInfo [a=1,b=2,]".
		StringBuilder output = new StringBuilder("DebugInfo [");
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			output.append(key + "=");
			String value = values.get(i);
			output.append(value + ",");
		}
		output.append("]");
		return output.toString();
	}

	@Override
	public synchronized void writeToParcel(Parcel dest, int flags) {
		dest.writeStringList(keys);
		dest.writeStringList(values);
	}
	
	public static final Parcelable.Creator<DebugInfo> CREATOR = new ParcelCreators(4); 

}
