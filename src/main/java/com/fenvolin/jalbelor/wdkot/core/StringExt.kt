/*
 * Extension helpers for strings: fastjson parsing that gives null on failure, an MD5 hex digest,
 * and coloring of matched words or index ranges with ForegroundColorSpan. The three word-based
 * functions scan the same way. Words are taken in list order, and empty or too-long words are
 * skipped. A word as long as the text counts only when equal to it and then ends the scan. Shorter
 * words are found by repeated indexOf, each search starting just past the previous match. All
 * coloring goes through the private setColorSpan helper.
 */
package com.fenvolin.jalbelor.wdkot.core

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.alibaba.fastjson.JSON
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Any exception thrown while parsing is swallowed, so callers get null instead of an error.
 */
inline fun <reified T> String.wdParseToObject(): T? {
    return try {
        JSON.parseObject(this, T::class.java)
    } catch (e: Exception) {
        null
    }
}

/**
 * Follows the same null-on-failure rule as wdParseToObject; the reified T gives fastjson the
 * element class at runtime.
 */
inline fun <reified T> String.wdParseToList(): List<T>? {
    return try {
        JSON.parseArray(this, T::class.java)
    } catch (e: Exception) {
        null
    }
}

/**
 * A null receiver or a missing MD5 provider both give an empty string. Otherwise the result is 32
 * lowercase hex digits.
 */
fun String?.wdMD5(): String {
    if (this == null) {
        return ""
    }
    return try {
        val sb = StringBuffer()
        val instance = MessageDigest.getInstance("MD5")
        // toByteArray encodes with UTF-8, so the digest covers the UTF-8 bytes of the text.
        for (b in instance.digest(toByteArray())) {
            // Masking with 0xff maps a negative byte to 0..255, and padding keeps every byte two
            // digits wide, e.g. 0x0a gives "0a", not "a".
            var s = Integer.toHexString(b.toInt() and 0xff)
            if (s.length < 2) {
                s = "0$s"
            }
            sb.append(s)
        }
        sb.toString()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
        ""
    }

}

/**
 * Returns a colored copy; a null or empty text, or a null or empty word list, gives an uncolored
 * builder. Example: in "tea and tea" the word "tea" colors 0..3 and 8..11. Different words may
 * color overlapping ranges, and each adds its own span.
 */
fun CharSequence?.wdHighlightWithWords(highLightWords: List<String>?, color: Int): SpannableStringBuilder {
    // This runs before the null check, so a SpannableStringBuilder receiver loses all its existing
    // spans, even though a new builder is returned.
    if (this is SpannableStringBuilder) {
        this.clearSpans()
    }
    if (this == null || this.isEmpty()) {
        return SpannableStringBuilder("")
    }
    if (highLightWords == null || highLightWords.isEmpty()) {
        return SpannableStringBuilder(this)
    }
    val builder = SpannableStringBuilder(this)
    highLightWords.forEach {
        if (it.isEmpty() || this.length < it.length) {
            return@forEach
        }
        // A word as long as the text matches only when it equals the text. On a match, the
        // remaining words are skipped and only that whole-text span is returned.
        if (this.length == it.length) {
            if (this == it) {
                return builder.setColorSpan(0, it.length, color) as SpannableStringBuilder
            }
            return@forEach
        }
        var fromIndex = this.indexOf(it)

        // The search resumes after each match, so occurrences never overlap: in "aaa" the word
        // "aa" colors only 0..2.
        while (fromIndex >= 0 && fromIndex + it.length <= this.length) {
            builder.setColorSpan(fromIndex, fromIndex + it.length, color)
            fromIndex = this.indexOf(it, fromIndex + it.length)
        }
    }
    return builder
}

/**
 * Colors this Spannable in place and keeps its existing spans, unlike the CharSequence overload.
 */
fun Spannable?.wdHighlightWithWords(highLightWords: List<String>?, color: Int) {
    if (this == null || this.isEmpty()) {
        return
    }
    if (highLightWords == null || highLightWords.isEmpty()) {
        return
    }
    highLightWords.forEach {
        if (it.isEmpty() || this.length < it.length) {
            return@forEach
        }
        // Matching runs on a String copy, so comparing with the word looks at the characters only,
        // not at spans.
        val spannable = toString()
        if (this.length == it.length) {
            if (spannable == it) {
                this.setColorSpan(0, it.length, color)
                // As in the overload, returning here leaves the later words unmatched.
                return
            }
            return@forEach
        }
        var fromIndex = spannable.indexOf(it)

        while (fromIndex >= 0 && fromIndex + it.length <= this.length) {
            this.setColorSpan(fromIndex, fromIndex + it.length, color)
            fromIndex = spannable.indexOf(it, fromIndex + it.length)
        }
    }
}

/**
 * A String is not Spannable, so this resolves to the CharSequence overload and returns a colored
 * copy; a null receiver gives an empty builder.
 */
fun String?.wdHighlightWithWord(highLightWord: String, color: Int): SpannableStringBuilder {
    return this.wdHighlightWithWords(listOf(highLightWord), color)
}

/**
 * Adds one entry per non-overlapping occurrence, so a word can appear several times. Returns null
 * for empty text or an empty word list.
 */
fun CharSequence?.wdHitWords(highLightWords: List<String>?): List<String>? {
    if (this == null || this.isEmpty()) {
        return null
    }
    if (highLightWords == null || highLightWords.isEmpty()) {
        return null
    }
    val resultList = mutableListOf<String>()
    highLightWords.forEach {
        if (it.isEmpty() || this.length < it.length) {
            return@forEach
        }
        if (this.length == it.length) {
            // Example: text "ab" with words ["a", "ab", "b"] gives ["a", "ab"]; "a" adds one hit,
            // then "ab" equals the text and returns at once, so "b" is never checked.
            if (this == it) {
                resultList.add(it)
                return resultList
            }
            return@forEach
        }
        var fromIndex = this.indexOf(it)

        while (fromIndex >= 0 && fromIndex + it.length <= this.length) {
            resultList.add(it)
            fromIndex = this.indexOf(it, fromIndex + it.length)
        }
    }
    return resultList
}

/**
 * Colors each valid range with its own color on a copy, and skips invalid ranges one by one rather
 * than rejecting the list. Example: in "hello" (length 5, lastIndex 4), 4..5 is colored, while
 * 5..5 and 2..6 are skipped.
 */
fun String?.wdHighlightWithRanges(ranges: List<HighlightRange>?): SpannableStringBuilder {
    if (this == null || this.isEmpty()) {
        return SpannableStringBuilder("")
    }
    if (ranges == null || ranges.isEmpty()) {
        return SpannableStringBuilder(this)
    }
    val builder = SpannableStringBuilder(this)
    ranges.forEach {
        if (it.start < 0 || it.end < 0) {
            return@forEach
        }

        // The start must be at most lastIndex and the end, exclusive, at most the text length.
        if (this.lastIndex < it.start || this.length < it.end) {
            return@forEach
        }
        builder.setColorSpan(it.start, it.end, it.color)
    }
    return builder

}

/**
 * With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either boundary stays uncolored.
 */
private fun Spannable.setColorSpan(start: Int, end: Int, color: Int): Spannable {
    setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    // Returning the receiver lets the whole-text case in the CharSequence overload return it
    // directly, with a cast.
    return this
}
