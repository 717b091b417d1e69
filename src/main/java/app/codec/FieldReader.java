/*
 * Declares typed reads of numbered fields from a source element, plus size, reset and descriptor
 * queries on that element. readMessage hands back a ValueAccessor, whose createReader yields
 * another FieldReader, so reading can continue from a returned value through a fresh reader.
 */
package app.codec;

import source.SourceElement;
import types.TypeDescriptor;
import messages.MessageType;

public interface FieldReader
{
    char readChar(SourceElement sourceElement, int field);

    int readInt(SourceElement sourceElement, int field);

    void reset(SourceElement sourceElement);

    TypeDescriptor getDescriptor();

    int readSize(SourceElement sourceElement);

    long readLong(SourceElement sourceElement, int field);

    float readFloat(SourceElement sourceElement, int field);

    boolean readBoolean(SourceElement sourceElement, int field);

    byte readByte(SourceElement sourceElement, int field);

    /**
     * readObject and readGroup share one signature; callers pass the message type and an untyped
     * parameters object alongside the field number.
     */
    Object readObject(SourceElement sourceElement, int field, MessageType messageType, Object parameters);

    ValueAccessor readMessage(SourceElement sourceElement, int field);

    Object readGroup(SourceElement sourceElement, int field, MessageType messageType, Object parameters);

    String readString(SourceElement sourceElement, int field);

    short readShort(SourceElement sourceElement, int field);

    double readDouble(SourceElement sourceElement, int field);
}
