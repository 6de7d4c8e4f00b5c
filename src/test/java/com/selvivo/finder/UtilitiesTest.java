/*
 * Checks Utilities.timeAgo against a fixed current date, and checks conversion between ASCII and
 * Arabic-Indic digits both ways, including timeAgo's text when the language is Arabic.
 */
package com.selvivo.finder;

import android.app.Activity;

import com.selvivo.finder.controls.AppConfig;
import com.selvivo.finder.controls.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).create().get();
        Utilities.language = "en";
        Utilities.loadStaticData(activity);
        now("15-05-2024 14:30", 0); // a Wednesday
    }

    private static void now(String time, int seconds) throws Exception {
        // The tests expect timeAgo to read Utilities.currentDate, so this fixes the clock. Seconds
        // become milliseconds as a long, and the text is parsed in the app's format with the US
        // locale.
        Utilities.currentDate = new java.util.Date(
                new SimpleDateFormat(AppConfig.DATE_TIME_FORMAT, Locale.US).parse(time).getTime() + seconds * 1000L);
    }

    private String ago(String time) {
        return Utilities.timeAgo(activity, time);
    }

    @Test
    public void timeAgoWithinTheLastDay() throws Exception {
        // A time one minute ahead of now still reads Now.
        assertEquals("Now", ago("15-05-2024 14:31"));
        assertEquals("About 25 minutes ago", ago("15-05-2024 14:05"));
        // Slashes are read as date separators too.
        assertEquals("About 2 hours ago", ago("15/05/2024 12:30"));
        assertEquals("Yesterday at 8:00 PM", ago("14-05-2024 20:00")); // later hour of day than now: the day before
        // This is 29 hours back yet still Yesterday, because the calendar day decides rather than
        // a 24-hour window.
        assertEquals("Yesterday at 9:15 AM", ago("14-05-2024 09:15"));
        now("15-05-2024 14:30", 40);
        assertEquals("About 40 seconds ago", ago("15-05-2024 14:30"));
    }

    @Test
    public void timeAgoReadsTheTwelveHourClock() {
        assertEquals("Yesterday at 12:45 PM", ago("14-05-2024 12:45"));
        assertEquals("Yesterday at 12:15 AM", ago("14-05-2024 00:15"));
    }

    @Test
    public void timeAgoOlderNamesTheWeekdayOrTheDate() {
        // 12 May falls three days before now and gets its weekday, while 8 May, a full week back,
        // gets its date.
        assertEquals("Sunday, at 10:00 AM", ago("12-05-2024 10:00"));
        assertEquals("08 May, at 8:00 PM", ago("08-05-2024 20:00"));
    }

    @Test
    public void arabicDigitsBothWays() {
        assertEquals("خط ٣١ - ٢٠٢٤/٥٦٧٨٩", Utilities.toArabicDigits("خط 31 - 2024/56789"));
        assertEquals("Bus 0123456789", Utilities.toEnglishDigits("Bus ٠١٢٣٤٥٦٧٨٩"));
        // The language is static, so it is put back in finally. With ar, only the digits of the
        // text change.
        Utilities.language = "ar";
        try {
            assertEquals("About ٢ hours ago", ago("15-05-2024 12:30"));
            assertEquals("Yesterday at ٨:٠٠ PM", ago("14-05-2024 20:00"));
        } finally {
            Utilities.language = "en";
        }
    }
}
