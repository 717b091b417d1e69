/*
 * Declares typed writes of numbered fields into a source element, with clear and isSet to reset
 * and query that element. mutableField returns a MessageBuilder, and MessageBuilder.getWriter
 * returns a FieldWriter, so writing can move back and forth between the two.
 */
package app.codec;

import source.SourceElement;
import messages.MessageType;

public interface FieldWriter
{
    void writeFloat(SourceElement sourceElement, int field, float value);

    void writeObject(SourceElement sourceElement, int field, MessageType messageType, Object parameters);

    void clear(SourceElement sourceElement);

    boolean isSet(SourceElement sourceElement);

    void writeDouble(SourceElement sourceElement, int field, double value);

    void writeBoolean(SourceElement sourceElement, int field, boolean value);

    /**
     * Unlike every other method here, writeTag takes the field and wire type first and the source
     * element last; keep that order when calling it.
     */
    void writeTag(int field, int wireType, SourceElement sourceElement);

    void writeShort(SourceElement sourceElement, int field, short value);

    MessageBuilder mutableField(SourceElement sourceElement, int field);

    void writeString(SourceElement sourceElement, int field, String value);

    void writeMessage(SourceElement sourceElement, int field, MessageType messageType, Object parameters);

    void writeLong(SourceElement sourceElement, int field, long value);

    void writeChar(SourceElement sourceElement, int field, char value);

    void writeByte(SourceElement sourceElement, int field, byte value);
}
