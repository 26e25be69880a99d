/*
 * Converts integers from 1 to 3999 into Roman numeral strings by greedy subtraction, and converts
 * numeric strings the same way.
 */
package ru.jaltatec.app.core.utils

object RomanNumerals {
    fun integerToRoman(input: Int?): String {
        return if (input == null) {
            ""
        } else {
            // Out-of-range values return a message string instead of throwing, so callers always
            // receive a String.
            if (input < 1 || input > 3999) return "Invalid Roman Number Value"
            var s = ""
            var n = input
            // Each subtractive pair is tried before the next smaller symbol, which keeps the
            // greedy output canonical. For example, 1994 gives M (994 left), then CM (94), then XC
            // (4), then IV, for "MCMXCIV".
            while (n >= 1000) {
                s += "M"
                n -= 1000
            }
            while (n >= 900) {
                s += "CM"
                n -= 900
            }
            while (n >= 500) {
                s += "D"
                n -= 500
            }
            while (n >= 400) {
                s += "CD"
                n -= 400
            }

            while (n >= 100) {
                s += "C"
                n -= 100
            }

            while (n >= 90) {
                s += "XC"
                n -= 90
            }

            while (n >= 50) {
                s += "L"
                n -= 50
            }

            while (n >= 40) {
                s += "XL"
                n -= 40
            }
            while (n >= 10) {
                s += "X"
                n -= 10
            }

            while (n >= 9) {
                s += "IX"
                n -= 9
            }
            while (n >= 5) {
                s += "V"
                n -= 5
            }

            while (n >= 4) {
                s += "IV"
                n -= 4
            }
            while (n >= 1) {
                s += "I"
                n -= 1
            }

            s
        }
    }

    /**
     * A null input passes null on and yields "". Text that is not a number, for example "abc",
     * comes back unchanged, while "12" gives "XII" and "0" gives the invalid-value message.
     */
    fun stringToRoman(input: String?): String {
        return try {
            integerToRoman(input?.toInt())
        } catch (e: NumberFormatException) {
            "" + input
        }
    }
}
