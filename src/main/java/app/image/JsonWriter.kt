/*
 * Holds a value whose role depends on kind: a JsonBuffer that the write methods append JSON text
 * to, or a CheckAlgorithm that tryAppend consults. fallThrough is the answer tryAppend gives when
 * no check decides. The constructors set it, and several methods change it later.
 */
package app.image

import buffer.JsonBuffer
import check.CheckAlgorithm
import concurrent.ExecutorWrapper
import config.WriterConfig
import errors.ErrorMappings
import errors.ErrorMessage
import errors.FallThroughKey
import json.EscapeTables
import mode.ModeMapping
import java.util.concurrent.Executor

class JsonWriter {

    constructor(kind: Int, value: Any?, fallThrough: Boolean) {
        this.kind = kind
        this.value = value
        this.fallThrough = fallThrough
    }

    /**
     * Treats the current error mappings as a ModeMapping and sets fallThrough from whether
     * FallThroughKey is present.
     */
    constructor(executor: Executor) : this(0, ErrorMappings.current, false) {
        if ((value as ModeMapping).get(ErrorMessage::class.java) != null) {
            ExecutorWrapper(executor)
        }
        this.fallThrough = (value as ModeMapping).contains(FallThroughKey::class.java)
    }

    constructor(config: WriterConfig) : this(6, JsonBuffer(), false)

    constructor(q: JsonBuffer) : this(5, q, true)

    constructor(b: CheckAlgorithm, flag: Boolean) : this(7, b, flag)

    fun isFallThrough(): Boolean {
        return fallThrough
    }

    fun setFallThrough() {
        fallThrough = true
    }

    /**
     * An offset past the text's length throws IllegalArgumentException. With a null value the
     * result is fallThrough. Otherwise a check result of 0 gives true, 1 gives false, and any
     * other code falls back to fallThrough. A non-null value that is not a CheckAlgorithm fails
     * the cast.
     */
    fun tryAppend(offset: Int, str: CharSequence?): Boolean {
        if (str == null || offset < 0 || str.length - offset < 0) {
            throw IllegalArgumentException()
        }
        val b = value as CheckAlgorithm? ?: return isFallThrough()
        return when (b.check(offset, str)) {
            0 -> true
            1 -> false
            else -> isFallThrough()
        }
    }

    /**
     * Only kind 1 prints FALL_THROUGH or the value; every other kind uses Object's default text.
     */
    override fun toString(): String {
        return if (kind != 1) {
            super.toString()
        } else {
            if (fallThrough) "FALL_THROUGH" else value.toString()
        }
    }

    /**
     * Numbers are widened to Long and written as decimal text, so byte -5 becomes the two
     * characters -5.
     */
    fun writeByte(value: Byte) {
        val q = this.value as JsonBuffer
        q.write(value.toLong().toString())
    }

    fun writeChar(value: Char) {
        val q = this.value as JsonBuffer
        q.ensureCapacity(q.size, 1)
        val chars = q.array as CharArray
        // Writes at the old size, then leaves size one past the new character.
        val index = q.size++
        chars[index] = value
    }

    fun writeInt(value: Int) {
        val q = this.value as JsonBuffer
        q.write(value.toLong().toString())
    }

    fun writeLong(value: Long) {
        val q = this.value as JsonBuffer
        q.write(value.toString())
    }

    fun writeRaw(value: String) {
        val q = this.value as JsonBuffer
        q.write(value)
    }

    fun writeShort(value: Short) {
        val q = this.value as JsonBuffer
        q.write(value.toLong().toString())
    }

    /**
     * Asks for room for the text plus both quotes, then copies the text in bulk after the opening
     * quote. That is all the work needed when no character needs escaping.
     */
    fun writeString(string: String) {
        val sb = value as JsonBuffer
        sb.ensureCapacity(sb.size, string.length + 2)
        val chars = sb.array as CharArray
        val position = sb.size
        val startIndex = position + 1
        chars[position] = '"'
        val stringLength = string.length
        string.toCharArray(chars, startIndex, 0, stringLength)
        val endIndex = stringLength + startIndex
        var charIndex = startIndex
        // The text is copied as is; from the first character that needs escaping on, it is written again escaped
        while (charIndex < endIndex) {
            val charAt = chars[charIndex]
            val markers = EscapeTables.markers
            // Character codes beyond the marker table are never escaped.
            if (charAt.code >= markers.size || markers[charAt.code].toInt() == 0) {
                charIndex++
                continue
            }
            // Rewriting restarts from the original string at the flagged character, because each
            // escape shifts later output to the right. The characters before it already stand in
            // the buffer. Trace: abc with b marked m (neither 0 nor 1) writes quote, a, backslash,
            // m, c, quote, which is six characters against the five asked for.
            for (textIndex in charIndex - startIndex until string.length) {
                sb.ensureCapacity(charIndex, 2)
                val charAt2 = string[textIndex]
                val markers2 = EscapeTables.markers
                if (charAt2.code < markers2.size) {
                    val marker = markers2[charAt2.code].toInt()
                    if (marker != 0) {
                        // Marker 1 inserts the table's replacement string. Any other nonzero
                        // marker writes a backslash followed by the marker as a character.
                        if (marker == 1) {
                            val s = EscapeTables.replacements[charAt2.code]!!
                            sb.ensureCapacity(charIndex, s.length)
                            s.toCharArray(sb.array as CharArray, charIndex, 0, s.length)
                            charIndex += s.length
                            sb.size = charIndex
                            continue
                        }
                        val escaped = sb.array as CharArray
                        escaped[charIndex] = '\\'
                        escaped[charIndex + 1] = marker.toChar()
                        charIndex += 2
                        sb.size = charIndex
                        continue
                    }
                }
                (sb.array as CharArray)[charIndex] = charAt2
                charIndex++
            }
            // Room for the closing quote is requested again because escapes may have outgrown the
            // first request.
            sb.ensureCapacity(charIndex, 1)
            (sb.array as CharArray)[charIndex] = '"'
            sb.size = charIndex + 1
            return
        }
        // With no escapes, the closing quote takes the last of the two extra places asked for
        // earlier.
        chars[endIndex] = '"'
        sb.size = endIndex + 1
    }

    var fallThrough: Boolean = false

    fun resetFallThrough() {
        fallThrough = false
    }

    fun startArray() {
    }

    /**
     * Each write method casts this to JsonBuffer, so it throws ClassCastException unless the
     * instance was built around one.
     */
    val value: Any?
    var kind: Int = 0

    fun endArray() {
    }

    fun clearFallThrough() {
        fallThrough = false
    }
}
