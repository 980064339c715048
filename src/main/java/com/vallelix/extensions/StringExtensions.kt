/*
 * Clamps an edit range into the text before slicing.
 */
package com.vallelix.extensions

/** subSequence with both ends clamped into the text, so an edit range past its end can't throw. */
fun CharSequence.safeSubSequence(start: Int, end: Int): CharSequence {
    val safeStart = start.coerceIn(0, length)
    // Example: with length 5, start 7 and end 2 both become 5, giving an empty result.
    return subSequence(safeStart, end.coerceIn(safeStart, length))
}
