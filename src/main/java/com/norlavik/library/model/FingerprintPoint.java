/*
 * Parcelable point with x, y and z values, built directly, from a locator Position, or from a
 * Parcel.
 */
package com.norlavik.library.model;

import app.messaging.ParcelCreators;

import android.os.Parcel;
import android.os.Parcelable;

import com.norlavik.locator.Position;

public class FingerprintPoint implements Parcelable {

	public double posX;
	public double posY;
	public double posZ;
	
	public FingerprintPoint(double x, double y, double z) {
		this.posX = x;
		this.posY = y;
		this.posZ = z;
	}
	
	/**
	 * x and y are taken in millimetres from the position, while z holds the floor number, so z is
	 * not a length.
	 */
	public FingerprintPoint(Position position) {
		this.posX = position.getX().mm();
		this.posY = position.getY().mm();
		this.posZ = position.getFloor();
	}

	/**
	 * Reads x, y, z in the same order that writeToParcel writes them; both sides must change
	 * together.
	 */
	public FingerprintPoint(Parcel in) {
		this.posX = in.readDouble();
		this.posY = in.readDouble();
		this.posZ = in.readDouble();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	public double getX() {
		return posX;
	}

	public double getY() {
		return posY;
	}

	public double getZ() {
		return posZ;
	}
	
	public void setX(double x) {
		this.posX = x;
	}
	
	public void setY(double y) {
		this.posY = y;
	}
	
	public void setZ(double z) {
		this.posZ = z;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(this.posX);
		dest.writeDouble(this.posY);
		dest.writeDouble(this.posZ);

	}
	
	public static final Parcelable.Creator<FingerprintPoint> CREATOR = new ParcelCreators(5); 
}
