/*
 * Encodes bytes as a Base58 string by treating them as one big-endian unsigned number, dividing it
 * by 58 repeatedly and mapping remainders onto the alphabet. Each leading zero byte becomes a
 * leading '1'.
 */
package com.sylanor.app

object Base58Codec {
    private const val ALPHABET = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz"

    fun encode(input: ByteArray): String {
        if (input.isEmpty()) return ""

        var zeros = 0
        while (zeros < input.size && input[zeros].toInt() == 0) {
            zeros++
        }

        // Digits fill from the end; two characters per byte exceeds the roughly 1.37 Base58 digits
        // each byte needs.
        val encoded = CharArray(input.size * 2)
        var outputStart = encoded.size
        // Copied because the division overwrites the bytes in place.
        val bytes = input.copyOf()
        // Repeatedly divide the big-endian number by 58, emitting remainders from the end.
        var start = zeros
        while (start < bytes.size) {
            var carry = 0
            for (index in start until bytes.size) {
                val value = (bytes[index].toInt() and 0xFF)
                val next = carry * 256 + value
                bytes[index] = (next / 58).toByte()
                carry = next % 58
            }
            encoded[--outputStart] = ALPHABET[carry]
            while (start < bytes.size && bytes[start].toInt() == 0) {
                start++
            }
        }

        repeat(zeros) { encoded[--outputStart] = '1' }
        return String(encoded, outputStart, encoded.size - outputStart)
    }
}
