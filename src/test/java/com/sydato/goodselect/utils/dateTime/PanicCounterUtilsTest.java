/*
 * Runs PanicCounterUtils on Robolectric's main looper, which advances time only through idleFor,
 * so the ticks can be counted exactly. A 60-second countdown with a 1-second interval reports the
 * seconds part of each remaining time and then calls onFinish.
 */
package com.sydato.goodselect.utils.dateTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PanicCounterUtilsTest {

    @Test
    public void countsDownByItselfWithTheSecondsPartAndFinishes() {
        List<Integer> secs = new ArrayList<>();
        boolean[] finished = {false};
        PanicCounterUtils counter = new PanicCounterUtils(60 * 1000L, 1000L);
        counter.setCountDownTimerListeners(new PanicCounterUtils.CountDownTimerListener() {
            @Override
            public void onSuccess(PanicCounterUtils.TimeBean time) {
                secs.add(time.getSec());
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        });

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // At the start, 60000 ms is 1 min 0 s, so the first tick reports a seconds part of 0; the
        // next two seconds report 59 and 58.
        assertEquals(Arrays.asList(0, 59, 58), secs);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // The last tick reports 1 second left; the countdown ends with onFinish rather than with a
        // tick reporting 0.
        assertEquals(1, (int) secs.get(secs.size() - 1));
        assertTrue(finished[0]);
    }
}
