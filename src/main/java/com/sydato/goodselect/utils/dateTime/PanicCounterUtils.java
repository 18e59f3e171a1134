package com.sydato.goodselect.utils.dateTime;

import android.os.CountDownTimer;

/**
 * Countdown that starts as soon as it is created and reports each tick to its listener with the
 * seconds part of the time left (60 s left gives sec 0, 59 s gives 59).
 * Must be created on a thread with a Looper; ticks arrive on that thread.
 */
public class PanicCounterUtils {

    private final CountDownTimer timer;
    private CountDownTimerListener listener;

    public PanicCounterUtils(long millisInFuture, long countDownInterval) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onSuccess(new TimeBean(millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    public void setCountDownTimerListeners(CountDownTimerListener listener) {
        this.listener = listener;
    }

    public void cancel() {
        timer.cancel();
    }

    public interface CountDownTimerListener {
        void onSuccess(TimeBean time);

        void onFinish();
    }

    public static class TimeBean {

        private final int sec;

        TimeBean(long millisUntilFinished) {
            long seconds = (millisUntilFinished + 999) / 1000;
            sec = (int) (seconds % 60);
        }

        public int getSec() {
            return sec;
        }
    }
}
