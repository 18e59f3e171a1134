package com.sydato.goodselect.utils.dateTime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static TimeDuring getTimeDuring(long millis) {
        long minutes = Math.max(millis, 0) / 60000;
        return new TimeDuring(minutes / (24 * 60), minutes / 60 % 24, minutes % 60);
    }

    public static class TimeDuring {

        private final String addTime;

        TimeDuring(long day, long hour, long minute) {
            StringBuilder text = new StringBuilder();
            if (day > 0) {
                text.append(day).append("天");
            }
            if (day > 0 || hour > 0) {
                text.append(hour).append("小时");
            }
            text.append(minute).append("分");
            addTime = text.toString();
        }

        public String getAddTime() {
            return addTime;
        }
    }
}
