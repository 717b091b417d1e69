/*
 * Declares typed views of one value, a default check and object conversion; withSource returns an
 * accessor for a given source element and createReader opens a FieldReader over one.
 */
package app.codec;

import source.SourceElement;
import messages.MessageType;

public interface ValueAccessor
{
    float floatValue();

    double doubleValue();

    FieldReader createReader(SourceElement sourceElement);

    long longValue();

    boolean booleanValue();

    boolean isDefault();

    char charValue();

    ValueAccessor withSource(SourceElement sourceElement);

    int intValue();

    byte byteValue();

    Object toObject(MessageType messageType);

    short shortValue();

    String stringValue();
}
