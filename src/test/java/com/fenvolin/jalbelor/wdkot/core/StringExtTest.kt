/*
 * Tests the string extensions under Robolectric: parsing JSON into Item objects and lists, the MD5
 * hex digest, colouring words or index ranges with ForegroundColorSpan, and listing the words a
 * text contains. The spans helper reduces each coloured span to a start-end pair, so assertions
 * compare positions, not span objects. Nearly every test also pins down what null, empty,
 * malformed or out-of-range input gives.
 */
package com.fenvolin.jalbelor.wdkot.core

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * Both properties are var with defaults, so Item has a no-argument constructor and settable fields
 * for the parse tests.
 */
class Item {
    var id: Int = 0
    var name: String? = null
}

@RunWith(RobolectricTestRunner::class)
class StringExtTest {

    /**
     * Only ForegroundColorSpan is counted, so the UnderlineSpans that tests attach are left out.
     * Sorting by start makes the result independent of the order in which spans were attached.
     */
    private fun spans(text: Spanned) = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
        .map { text.getSpanStart(it) to text.getSpanEnd(it) }.sortedBy { it.first }

    @Test
    fun jsonToObjectsAndBadJsonToNull() {
        // The !! turns a null parse result into a test failure rather than a later NPE.
        val item = """{"id":7,"name":"tea"}""".wdParseToObject<Item>()!!
        assertEquals(7 to "tea", item.id to item.name)
        assertEquals(listOf(1, 2), """[{"id":1},{"id":2}]""".wdParseToList<Item>()!!.map { it.id })
        // Malformed JSON, for an object or a list, is expected to give null rather than throw.
        assertNull("{id:".wdParseToObject<Item>())
        assertNull("[{".wdParseToList<Item>())
    }

    @Test
    fun md5IsThirtyTwoLowercaseHexDigits() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", "abc".wdMD5())
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", "".wdMD5())
        // A null receiver gives an empty string, not the digest of an empty text.
        assertEquals("", (null as String?).wdMD5())
    }

    @Test
    fun wordsAreColouredAtEachOccurrenceWithoutOverlap() {
        val text = "green tea and tea"
        // In "green tea and tea", "tea" sits at 6-9 and 14-17 and "and" at 10-13. A word longer
        // than the text is simply not found.
        assertEquals(listOf(6 to 9, 14 to 17, 10 to 13).sortedBy { it.first },
            spans(text.wdHighlightWithWords(listOf("tea", "and", "a much longer word"), Color.RED)))
        // In "aaa" only 0-2 is coloured: the search goes on after the end of a match, so the
        // overlapping 1-3 is never tried.
        assertEquals(listOf(0 to 2), spans("aaa".wdHighlightWithWord("aa", Color.RED)))
        // One entry per occurrence, grouped by word in list order (tea, tea, then and), not in
        // text order. An absent word adds nothing.
        assertEquals(listOf("tea", "tea", "and"), text.wdHitWords(listOf("tea", "and", "milk")))
        // An empty text or a null word list gives null, not an empty list.
        assertNull("".wdHitWords(listOf("tea")))
        assertNull(text.wdHitWords(null))

        // A null receiver gives an empty text, and a null word list returns the text uncoloured.
        assertEquals("", (null as CharSequence?).wdHighlightWithWords(listOf("tea"), Color.RED).toString())
        assertEquals(text, text.wdHighlightWithWords(null, Color.RED).toString())
    }

    @Test
    fun anEmptyWordIsSkippedAndTheOthersStillFound() {
        val words = listOf("", "tea")
        val spannable = SpannableString("green tea")
        // Off the test's thread, so that a search that never ends fails the test instead of hanging it.
        val (highlighted, hits) = CompletableFuture.supplyAsync {
            // The result is discarded on purpose: the last assertion checks that the
            // SpannableString itself was coloured in place.
            spannable.wdHighlightWithWords(words, Color.RED)
            "green tea".wdHighlightWithWords(words, Color.RED) to "green tea".wdHitWords(words)
        }.get(10, TimeUnit.SECONDS)
        assertEquals(listOf(6 to 9), spans(highlighted))
        assertEquals(listOf("tea"), hits)
        assertEquals(listOf(6 to 9), spans(spannable))
    }

    @Test
    fun aWordAsLongAsTheTextColoursItOnlyWhenEqualAndEndsTheSearch() {
        // "tea" equals the whole text, so the search stops there and the "e" inside it is not
        // coloured.
        assertEquals(listOf(0 to 3), spans("tea".wdHighlightWithWords(listOf("tea", "e"), Color.RED)))
        // "pot" is as long as the text but differs, so the search goes on and "e" is coloured at
        // 1-2.
        assertEquals(listOf(1 to 2), spans("tea".wdHighlightWithWords(listOf("pot", "e"), Color.RED)))
        assertEquals(listOf("tea"), "tea".wdHitWords(listOf("tea", "e")))

        // The UnderlineSpan already on the text must survive the whole-text match below.
        val spannable = SpannableString("tea").apply { setSpan(UnderlineSpan(), 0, 1, 0) }
        spannable.wdHighlightWithWords(listOf("tea", "e"), Color.RED)
        assertEquals(listOf(0 to 3), spans(spannable))
        assertEquals(1, spannable.getSpans(0, 3, UnderlineSpan::class.java).size)
    }

    @Test
    fun aSpannableIsColouredInPlaceAndABuilderLosesItsSpans() {
        val spannable = SpannableString("tea and tea").apply { setSpan(UnderlineSpan(), 0, 3, 0) }
        spannable.wdHighlightWithWords(listOf("tea"), Color.RED)
        // Coloured in place, with the earlier UnderlineSpan kept alongside.
        assertEquals(listOf(0 to 3, 8 to 11), spans(spannable))
        assertEquals(1, spannable.getSpans(0, 11, UnderlineSpan::class.java).size)

        val builder = SpannableStringBuilder("tea").apply { setSpan(UnderlineSpan(), 0, 3, 0) }
        (builder as CharSequence).wdHighlightWithWords(listOf("x"), Color.RED)
        assertEquals(0, builder.getSpans(0, 3, UnderlineSpan::class.java).size)
    }

    @Test
    fun rangesInsideTheTextAreColouredAndOthersSkipped() {
        // "hello world" has length 11. The last three ranges (negative start, start at the end,
        // end past the end) must be skipped rather than clamped.
        val ranges = listOf(
            HighlightRange(Color.RED, 0, 5), HighlightRange(Color.RED, 6, 11),
            HighlightRange(Color.RED, -1, 2), HighlightRange(Color.RED, 11, 12), HighlightRange(Color.RED, 3, 20)
        )
        assertEquals(listOf(0 to 5, 6 to 11), spans("hello world".wdHighlightWithRanges(ranges)))
        // A null receiver gives an empty text, and null ranges return the text uncoloured.
        assertEquals("", (null as String?).wdHighlightWithRanges(ranges).toString())
        assertEquals("hi", "hi".wdHighlightWithRanges(null).toString())
    }
}
