/*
 * Builds NTLM handshake messages byte by byte: generateType1Msg emits a fixed negotiate message,
 * and generateType3Msg parses the server challenge, derives an NTLMv2 key with md4 and hmacMd5,
 * then lays out the responses and names after a header of offsets. The companion's little-endian
 * writers and readers give every number its wire byte order.
 */
package com.sytenix.http.internal.ntlm

import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.util.Base64
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The NTLM messages of the handshake: Type 1 (negotiate) and, from the server's Type 2
 * (challenge), Type 3 (authenticate) with NTLMv2 responses. Messages are Base64 text as the
 * Authorization and WWW-Authenticate headers carry them.
 */
internal class NTLMEngineImpl {

    /**
     * The message is 32 bytes: 8 of signature, 4 of type, 4 of flags and 16 of zeros, so its
     * Base64 text is the same on every call.
     */
    fun generateType1Msg(domain: String?, workstation: String?): String {
        val message = ByteArrayOutputStream()
        message.write(SIGNATURE)
        message.writeInt(1)
        message.writeInt(FLAGS)
        repeat(4) { message.writeInt(0) } // empty domain and workstation buffers
        return Base64.getEncoder().encodeToString(message.toByteArray())
    }

    fun generateType3Msg(
        username: String,
        password: CharArray,
        domain: String?,
        workstation: String?,
        challenge: String
    ): String {
        val type2 = Base64.getDecoder().decode(challenge.trim())
        // The 8-byte server challenge is bytes 24 to 31; bad Base64, or fewer than 32 bytes, makes
        // this step throw.
        val serverChallenge = type2.copyOfRange(24, 32)
        // Target info is read only when the message reaches 48 bytes, from a 16-bit length at 40
        // and a 32-bit offset at 44; shorter messages get empty target info.
        val targetInfo = if (type2.size >= 48) {
            val length = type2.short(40)
            val offset = type2.int(44)
            type2.copyOfRange(offset, offset + length)
        } else ByteArray(0)

        val ntlmHash = md4(String(password).toByteArray(Charsets.UTF_16LE))
        // The key is HMAC-MD5, keyed by the MD4 of the password, over the uppercased user name
        // followed by the domain as given, all in UTF-16LE.
        val ntlmV2Hash = hmacMd5(ntlmHash, (username.uppercase(Locale.ROOT) + domain.orEmpty()).toByteArray(Charsets.UTF_16LE))
        val clientChallenge = ByteArray(8).also { SecureRandom().nextBytes(it) }
        // Adds a fixed millisecond offset to the current time, then multiplies by 10000 to turn
        // milliseconds into 100-nanosecond ticks.
        val timestamp = (System.currentTimeMillis() + 11644473600000L) * 10000L
        val blob = ByteArrayOutputStream().apply {
            writeInt(0x00000101)
            writeInt(0)
            writeLong(timestamp)
            write(clientChallenge)
            writeInt(0)
            write(targetInfo)
            writeInt(0)
        }.toByteArray()
        // The NT response is a 16-byte HMAC followed by the blob; the LM response is a 16-byte
        // HMAC followed by the 8-byte client challenge, 24 bytes in all.
        val ntResponse = hmacMd5(ntlmV2Hash, serverChallenge + blob) + blob
        val lmResponse = hmacMd5(ntlmV2Hash, serverChallenge + clientChallenge) + clientChallenge

        val fields = listOf(
            lmResponse,
            ntResponse,
            domain.orEmpty().toByteArray(Charsets.UTF_16LE),
            username.toByteArray(Charsets.UTF_16LE),
            workstation.orEmpty().toByteArray(Charsets.UTF_16LE),
            ByteArray(0)
        )
        val message = ByteArrayOutputStream()
        message.write(SIGNATURE)
        message.writeInt(3)
        // Data starts at 64, after 8 signature, 4 type, six 8-byte field headers (48) and 4 flags;
        // a 24-byte LM response therefore puts the NT response at 88.
        var offset = 64
        for (field in fields) {
            message.writeShort(field.size)
            message.writeShort(field.size)
            message.writeInt(offset)
            offset += field.size
        }
        message.writeInt(FLAGS)
        fields.forEach { message.write(it) }
        return Base64.getEncoder().encodeToString(message.toByteArray())
    }

    private companion object {
        val SIGNATURE = "NTLMSSP\u0000".toByteArray(Charsets.US_ASCII)

        /** Unicode, request target, NTLM, always sign, extended session security, 128 and 56 bit. */
        const val FLAGS = 0x00000001 or 0x00000004 or 0x00000200 or 0x00008000 or 0x00080000 or 0x20000000 or
            0x80000000.toInt()

        fun ByteArrayOutputStream.writeShort(value: Int) {
            write(value and 0xff)
            write(value ushr 8 and 0xff)
        }

        fun ByteArrayOutputStream.writeInt(value: Int) {
            writeShort(value and 0xffff)
            writeShort(value ushr 16)
        }

        fun ByteArrayOutputStream.writeLong(value: Long) {
            writeInt(value.toInt())
            writeInt((value ushr 32).toInt())
        }

        /**
         * Reads an unsigned little-endian 16-bit value; masking with 0xff keeps negative bytes
         * from spreading sign bits.
         */
        fun ByteArray.short(at: Int): Int = (this[at].toInt() and 0xff) or (this[at + 1].toInt() and 0xff shl 8)

        fun ByteArray.int(at: Int): Int = short(at) or (short(at + 2) shl 16)

        fun hmacMd5(key: ByteArray, data: ByteArray): ByteArray =
            Mac.getInstance("HmacMD5").apply { init(SecretKeySpec(key, "HmacMD5")) }.doFinal(data)

        /** MD4 (RFC 1320), which the JDK does not provide as a public algorithm. */
        fun md4(input: ByteArray): ByteArray {
            val length = input.size
            // Pads to a multiple of 64 bytes with room for the 0x80 byte and the 8-byte bit
            // length: 55 input bytes fit in one block, 56 need two, and empty input gives 64.
            val padded = ByteArray(((length + 8) / 64 + 1) * 64)
            input.copyInto(padded)
            padded[length] = 0x80.toByte()
            val bits = length.toLong() * 8
            for (i in 0 until 8) padded[padded.size - 8 + i] = (bits ushr (8 * i)).toByte()
            var a = 0x67452301
            var b = 0xefcdab89.toInt()
            var c = 0x98badcfe.toInt()
            var d = 0x10325476
            val x = IntArray(16)
            for (block in padded.indices step 64) {
                for (i in 0 until 16) x[i] = padded.int(block + i * 4)
                val aa = a
                val bb = b
                val cc = c
                val dd = d
                // After each step a takes the old d, d the old c, c the old b, and b the new
                // value, which rotates the roles instead of naming them per step.
                for (i in 0 until 16) {
                    val f = (b and c) or (b.inv() and d)
                    val t = Integer.rotateLeft(a + f + x[i], intArrayOf(3, 7, 11, 19)[i % 4])
                    a = d; d = c; c = b; b = t
                }
                for (i in 0 until 16) {
                    // k visits the words by column: i = 0, 1, 2, 3, 4 gives k = 0, 4, 8, 12, 1.
                    val k = (i % 4) * 4 + i / 4
                    val g = (b and c) or (b and d) or (c and d)
                    val t = Integer.rotateLeft(a + g + x[k] + 0x5a827999, intArrayOf(3, 5, 9, 13)[i % 4])
                    a = d; d = c; c = b; b = t
                }
                val order = intArrayOf(0, 8, 4, 12, 2, 10, 6, 14, 1, 9, 5, 13, 3, 11, 7, 15)
                for (i in 0 until 16) {
                    val h = b xor c xor d
                    val t = Integer.rotateLeft(a + h + x[order[i]] + 0x6ed9eba1, intArrayOf(3, 9, 11, 15)[i % 4])
                    a = d; d = c; c = b; b = t
                }
                a += aa; b += bb; c += cc; d += dd
            }
            // The digest is a, b, c and d as little-endian words, 16 bytes in all.
            return ByteArrayOutputStream().apply { writeInt(a); writeInt(b); writeInt(c); writeInt(d) }.toByteArray()
        }
    }
}
