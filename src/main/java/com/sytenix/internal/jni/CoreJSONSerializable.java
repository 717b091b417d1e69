package com.sytenix.internal.jni;

/**
 * A native object that can be written to JSON. Properties the core does not know or does not
 * support are kept in the unknown and unsupported JSON dictionaries, so they survive a round trip.
 */
public interface CoreJSONSerializable {
	String toJSON();

	CoreDictionary getUnknownJSON();

	CoreDictionary getUnsupportedJSON();
}
