/*
 * Parcelable record of one observed beacon, holding signal strength, name, UUID and major and
 * minor numbers, with plain getters and setters.
 */
package com.norlavik.library.model;

import app.messaging.ParcelCreators;

import android.os.Parcel;
import android.os.Parcelable;

public class Beacon implements Parcelable {

	public int rssi;
	public String name;
	public String uuid;
	public int major;
	public int minor;
	@Override
	public int describeContents() {
		return 0;
	}
	
	public Beacon(int rssi, String name, String uuid, int major, int minor) {
		this.rssi = rssi;
		this.name = name;
		this.uuid = uuid;
		this.major = major;
		this.minor = minor;
	}
	
	/**
	 * Reads fields in the exact order that writeToParcel writes them: rssi, name, uuid, major,
	 * minor. Changing one side without the other shifts every later field.
	 */
	public Beacon(Parcel in) {
		this.rssi = in.readInt();
		this.name = in.readString();
		this.uuid = in.readString();
		this.major = in.readInt();
		this.minor = in.readInt();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must stay in step with the Parcel constructor's read order.
		dest.writeInt(this.rssi);
		dest.writeString(this.name);
		dest.writeString(this.uuid);
		dest.writeInt(major);
		dest.writeInt(minor);
	}
	
	public static final Parcelable.Creator<Beacon> CREATOR = new ParcelCreators(2); 

	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}

	public String getName() {
		return name;
	}

	public int getRssi() {
		return rssi;
	}

	public String getUuid() {
		return uuid;
	}

	public void setMajor(int major) {
		this.major = major;
	}

	public void setMinor(int minor) {
		this.minor = minor;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRssi(int rssi) {
		this.rssi = rssi;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}	
	
}
