/*
 * Declares a builder whose setters take a single typed value with no field number or source
 * element; writes aimed at a field go through getWriter or getFieldWriter, which take the element
 * and, for the latter, a field.
 */
package app.codec;

import source.SourceElement;
import types.TypeDescriptor;
import messages.MessageType;

public interface MessageBuilder
{
    MessageBuilder getMessageBuilder(SourceElement sourceElement);

    void setFieldName(String fieldName);

    FieldWriter getWriter(SourceElement sourceElement);

    TypeDescriptor getBuilderDescriptor();

    void clear();

    void setDouble(double value);

    void setShort(short value);

    void setByte(byte value);

    void setBoolean(boolean value);

    void setInt(int value);

    void setObject(MessageType messageType, Object parameters);

    FieldWriter getFieldWriter(SourceElement sourceElement, int field);

    void setFloat(float value);

    void setLong(long value);

    void setChar(char value);
}
