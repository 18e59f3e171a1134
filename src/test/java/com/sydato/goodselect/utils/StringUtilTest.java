/*
 * Checks StringUtil.formatColor on one input: "<br>" becomes a newline, and each bracketed part
 * loses its brackets and takes the next colour of the array in order. Here [b] is coloured red and
 * [(d)] blue, while the text outside the brackets has no span.
 */
package com.sydato.goodselect.utils;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void formatColorColoursBracketedPartsInOrderAndDropsTheBrackets() {
        int red = 0xFFFF0000;
        int blue = 0xFF0000FF;
        Spanned text = (Spanned) StringUtil.formatColor("a<br>[b]c[(d)]", new int[]{red, blue});

        // The round brackets inside [(d)] are kept; only the square brackets are dropped.
        assertEquals("a\nbc(d)", text.toString());
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(red, spans[0].getForegroundColor());
        assertEquals("b", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals(blue, spans[1].getForegroundColor());
        assertEquals("(d)", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
    }
}
