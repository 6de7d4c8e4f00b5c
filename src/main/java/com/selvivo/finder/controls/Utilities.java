/*
 * Application subclass plus app-wide static helpers. It holds mutable process-wide state:
 * language, ids, screen size, a captured reference date, and localized day and month names. It
 * persists values to the default SharedPreferences with synchronous commits and turns call
 * timestamps into localized relative text. onCreate, or loadStaticData from an activity, must run
 * before timeAgo, because timeAgo reads the currentDate, daysOfWeek and months those calls fill.
 * language also supplies the request language in the controls and decides whether timeAgo output
 * uses Arabic-Indic digits.
 */
package com.selvivo.finder.controls;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.crashlytics.android.Crashlytics;
import com.selvivo.finder.R;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utilities extends Application {

    /**
     * Sent as the language argument by the feedback and city controls. A value of "ar", in any
     * case, makes timeAgo convert its digits.
     */
    public static String language= "en";
    /**
     * Ids start as the string "-1" and contact fields as empty strings. All are public and shared
     * across the whole process.
     */
    public static String companyId = "-1";
    public static String phone = "", email = "", userName = "";
    public static String customerId = "-1";
    public static String facebookUserId = "", facebookAccessToken = "";
    public static String googleProfilePhotoUrl = "", googleCoverPhotoUrl = "";

    /**
     * Pixel sizes filled by updateScreenSize. They stay zero until it has been called.
     */
    public static int screenWidth, screenHeight;
    /**
     * Localized names loaded from resources. months must hold twelve entries in
     * January-to-December order to line up with monthAbbreviations, and timeAgo reads daysOfWeek
     * indices 0 through 6.
     */
    private static String[] daysOfWeek, months;
    /**
     * Reference instant for timeAgo. It is captured at onCreate or loadStaticData rather than on
     * each call, so elapsed times are measured from that moment, not from the live clock.
     */
    public static Date currentDate;

    /**
     * US-locale month abbreviations. An abbreviation's index selects the entry at the same index
     * in months.
     */
    static String[] monthAbbreviations = { "Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

	private static String TAG = "Utilities";
	
	public Utilities() {
		
	}

	/**
	 * Stores the code under AppConfig.LANG_KEY before the empty check, so an empty code is still
	 * persisted but leaves the locale untouched. A non-empty code is also saved under "Language",
	 * becomes the JVM default locale, and is applied to the activity's resources.
	 */
	public static void setLanguage(Activity activity, String lang) {

        saveString(activity, AppConfig.LANG_KEY, lang);

		if(lang.equalsIgnoreCase(""))
			return;
				
		Locale myLocale = new Locale(lang);
        saveLanguage(activity, lang);
		Locale.setDefault(myLocale);
		Configuration config = new Configuration();
		config.locale = myLocale;
		activity.getResources().updateConfiguration(config,
                activity.getResources().getDisplayMetrics());
		
	}

    /**	   * save  Language  	   */
    public static void saveLanguage(Context context, String Language) {
        // commit writes synchronously and blocks the caller until the preference file is written.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("Language", Language);
        editor.commit();
    }

    /**
     * Returns the present moment truncated to the precision of mFormat by formatting it and
     * parsing it back. With a seconds-resolution format, 10:15:30.750 becomes 10:15:30.000. It
     * returns null if the string cannot be parsed back.
     */
    public static Date getCurrentDate(String mFormat) {
		Date currentDate;
		// get current date time with Date()
		Date date = new Date();

		// Locale.US matches the locale timeAgo uses when parsing timestamps in the same format.
		SimpleDateFormat dateFormat = new SimpleDateFormat(mFormat, Locale.US);

		String strCurrent = dateFormat.format(date);

		Log.i(TAG, "getCurrentDate: " + strCurrent);

		currentDate = null;

		try {
			currentDate = dateFormat.parse(strCurrent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return currentDate;
	}

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate and before any class is loaded from
        // secondary dex files.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Crash reporting starts before the resource loading below, so failures there are
        // reported.
        Crashlytics crashlyticsKit = new Crashlytics();
        // Initialize Fabric with the Crashlytics kit.
        Fabric.with(this, crashlyticsKit);

        daysOfWeek = getResources().getStringArray(R.array.days_of_weeks);

        months =    getResources().getStringArray(R.array.months);

        // The reference instant is not refreshed again unless loadStaticData is called.
        currentDate = Utilities.getCurrentDate(AppConfig.DATE_TIME_FORMAT);

    }

    /**
     * Replaces each Arabic-Indic digit (U+0660 to U+0669) with its ASCII counterpart, so "١٢:٣٠"
     * becomes "12:30". Other characters pass through, and each pattern is a single literal
     * character, so the regex handling in replaceAll does not matter.
     */
    public static String toEnglishDigits(String arabicDigits)
    {
        arabicDigits = arabicDigits.replaceAll("٠", "0");
        arabicDigits = arabicDigits.replaceAll("١", "1");
        arabicDigits = arabicDigits.replaceAll("٢", "2");
        arabicDigits = arabicDigits.replaceAll("٣", "3");
        arabicDigits = arabicDigits.replaceAll("٤", "4");
        arabicDigits = arabicDigits.replaceAll("٥", "5");
        arabicDigits = arabicDigits.replaceAll("٦", "6");
        arabicDigits = arabicDigits.replaceAll("٧", "7");
        arabicDigits = arabicDigits.replaceAll("٨", "8");
        arabicDigits = arabicDigits.replaceAll("٩", "9");

        return arabicDigits ;
    }

    /**
     * Converts a 24-hour "HH:mm" string to 12-hour text with localized am/pm words. Only the first
     * two colon-separated parts are used, so seconds are dropped. For example, "00:05:00" gives
     * "12:05" plus am, "12:40" gives "12:40" plus pm, and "17:09:30" gives "5:09" plus pm. Hours
     * are not zero-padded.
     */
    private static String formatTime(Context context, String time) {
        String timeSplits[] = time.split(":");
        Integer hours = Integer.parseInt(timeSplits[0]);

        if(hours == 12) {

            return hours + ":"+timeSplits[1]+" " +
                    context.getResources().getString(R.string.pm);
        } else if(hours > 12) {

            hours = hours - 12;
            return hours + ":"+timeSplits[1]+" " +
                    context.getResources().getString(R.string.pm);
        }else {

            return  (hours == 0 ? 12 : hours) + ":"+timeSplits[1] + " " +
                    context.getResources().getString(R.string.am);
        }

    }


    /**
     * Both saveString overloads behave identically, writing to the default SharedPreferences with
     * a synchronous commit.
     */
    public static void saveString(Activity activity, String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void saveString(Context context, String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Reloads the day and month names from the activity's resources, so a locale applied by
     * setLanguage takes effect. It also recaptures currentDate, so timeAgo measures from this
     * moment.
     */
    public static void loadStaticData(Activity activity) {
        daysOfWeek = activity.getResources().getStringArray(R.array.days_of_weeks);

        months = activity.getResources().getStringArray(R.array.months);

        currentDate = Utilities.getCurrentDate(AppConfig.DATE_TIME_FORMAT);
    }

    public static void saveBoolean(Activity activity, String key, Boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Stores the default display size in pixels into screenWidth and screenHeight.
     */
    public static void updateScreenSize(Activity activity) {
        Display display  = activity.getWindowManager().getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);

        screenWidth = size.x;
        screenHeight = size.y;
    }

    public static void saveInt(Activity activity, String key, Integer value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putInt(key, value);
        editor.commit();
    }
    /**
     * Prefers the two-letter network country code from telephony. Otherwise it reverse-geocodes
     * location, which must then be non-null, asking for a single result. The first non-empty code
     * detected is saved under COUNTRY_ISO_CODE_PREF. Each call still returns its freshly detected
     * code, or "" when both sources fail.
     */
    public static String getCountryCode2(Activity activity, Location location) {
        String ISO_CODE = "";
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        //getNetworkCountryIso

        if(tm.getNetworkCountryIso() != null && tm.getNetworkCountryIso().length() == 2) {

            ISO_CODE = tm.getNetworkCountryIso();
            Log.e(TAG, "getNetworkCountryIso: " + ISO_CODE);

        }


        // fall back to the geocoder when the network gives no country
        if(ISO_CODE.equals("")) {
            Geocoder gcd = new Geocoder(activity, Locale.UK);
            List<Address> addresses = null;
            try {
                addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                if (addresses.size() > 0) {

                    ISO_CODE = addresses.get(0).getCountryCode();
                    Log.e(TAG, "Geocoder, ISO_CODE: " + ISO_CODE);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);


        String countryISO = prefs.getString(AppConfig.COUNTRY_ISO_CODE_PREF, "");

        // Only an empty stored value is replaced, so a country detected later never overwrites the
        // saved one.
        if(countryISO.isEmpty()){

            saveString(activity, AppConfig.COUNTRY_ISO_CODE_PREF, ISO_CODE);
        }

        Log.e(TAG, "country, ISO_CODE: " + ISO_CODE);
        Log.e(TAG, "savedCountry: " + countryISO);

        return ISO_CODE;

    }


    /**
     * Hides the soft keyboard attached to editText's window, passing no flags.
     */
    public static void hideKeyboard(Activity activity, EditText editText) {
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(editText.getWindowToken(), 0);

    }

    /**
     * The activity's layout must contain R.id.content_frame. The transaction is not added to the
     * back stack, so Back does not return to the replaced fragment.
     */
    public static void replaceFragment(Activity activity, Fragment newFragment) {
        FragmentManager fm = activity.getFragmentManager();
        //then we create a fragment transaction
        FragmentTransaction ft = fm.beginTransaction();

        //replacing the content_frame placeholder
        ft.replace(R.id.content_frame, newFragment);
        ft.commit();
    }

    /**
     * Makes the activity's window a dimmed, dialog-like window. A height of -1 means match parent.
     * For width, -1 gives a fixed 800 pixels when match is true and match parent otherwise, and
     * any other value is used as pixels. The window stays fully opaque while content behind it is
     * dimmed to half.
     */
    public static void setDialogWindow(Activity activity, boolean match, String type, int windowWidth, int windowHeight) {

        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();


        if(windowHeight == -1)
            lp.height=WindowManager.LayoutParams.MATCH_PARENT;
        else
            lp.height = windowHeight;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        if(windowWidth != -1) {
            lp.width = windowWidth;
        } else if(match)
            lp.width=800;
        else
            lp.width=WindowManager.LayoutParams.MATCH_PARENT;

        lp.alpha = 1f;
        lp.dimAmount = 0.5f;
        activity.getWindow().setAttributes(lp);
    }

    public static void initActionBar(Activity activity) {
        activity.getActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getActionBar().setHomeButtonEnabled(true);
    }

    /**
     * Returns true for connected or still-connecting networks, so a network that is midway through
     * connecting counts as available. No active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Inverse of toEnglishDigits. Each ASCII digit becomes its Arabic-Indic form, so "12:05"
     * becomes "١٢:٠٥".
     */
    public static String toArabicDigits(String arabicDigits)
    {
        arabicDigits = arabicDigits.replaceAll("0", "٠");
        arabicDigits = arabicDigits.replaceAll("1", "١");
        arabicDigits = arabicDigits.replaceAll("2", "٢");
        arabicDigits = arabicDigits.replaceAll("3", "٣");
        arabicDigits = arabicDigits.replaceAll("4", "٤");
        arabicDigits = arabicDigits.replaceAll("5", "٥");
        arabicDigits = arabicDigits.replaceAll("6", "٦");
        arabicDigits = arabicDigits.replaceAll("7", "٧");
        arabicDigits = arabicDigits.replaceAll("8", "٨");
        arabicDigits = arabicDigits.replaceAll("9", "٩");

        return arabicDigits ;
    }
    /**
     * Formats date as "dd MMM" in the US locale, finds that abbreviation's index in
     * monthAbbreviations, and pairs the day with the localized name at the same index in months.
     * "07 Mar" yields "07 " plus months[2]. If no abbreviation matches, the result is empty.
     */
    private static String formatDayMonth(Date date) {

        SimpleDateFormat dayMonthFormat =  new SimpleDateFormat("dd MMM",
                Locale.US);


        String[] dayMonthSplits = dayMonthFormat.format(date.getTime()).split(" ");

        String dayMonth = "";

        for (int index = 0; index < monthAbbreviations.length; index ++) {

            if(dayMonthSplits[1].equalsIgnoreCase(monthAbbreviations[index])) {
                dayMonth = dayMonthSplits[0] + " " + months[index];
                break;

            }

        }


        return dayMonth;
    }

    /**
     * Turns a timestamp in AppConfig.DATE_TIME_FORMAT, with "/" accepted in place of "-", into
     * localized relative text measured against currentDate. An empty timestamp or a parse failure
     * yields "". A timestamp at or after currentDate returns the "now" text at once.
     */
    public static String timeAgo(Context context, String timeStamp) {

        String callDuration = "";

        Log.i(TAG, "date: " + timeStamp);

        if(!timeStamp.equals("")) {

            try {

                String timeStampFormatted = timeStamp.replace("/", "-");

                Log.i(TAG, "date: " + timeStampFormatted);


                Date date = new SimpleDateFormat(AppConfig.DATE_TIME_FORMAT,
                        Locale.US).parse(timeStampFormatted);

                // The elapsed milliseconds are split below into days, hours, minutes and seconds.
                // For example, 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second, which falls
                // into the yesterday branch.
                long different = currentDate.getTime() - date.getTime();

                String[] dateTimeSplits = timeStampFormatted.split(" ");

                Log.e(TAG, "different: " + different);
                if (different <= 0)
                    return context.getResources().getString(R.string.now);

                final long secondsInMilli = 1000;
                final long minutesInMilli = secondsInMilli * 60;
                final long hoursInMilli = minutesInMilli * 60;
                final long daysInMilli = hoursInMilli * 24;

                long elapsedDays = different / daysInMilli;
                different = different % daysInMilli;

                long elapsedHours = different / hoursInMilli;
                different = different % hoursInMilli;

                long elapsedMinutes = different / minutesInMilli;
                different = different % minutesInMilli;

                long elapsedSeconds = different / secondsInMilli;

                // dateTimeSplits[1] is the time after the first space of the timestamp, shown as
                // 12-hour text in the day-based branches.
                String hoursMinutesText = formatTime(context, dateTimeSplits[1]);

                // Date.toString() has the form "EEE MMM dd HH:mm:ss zzz yyyy", so the fourth
                // space-separated token holds the hour of day in the default time zone.
                Integer currentHour = Integer.parseInt(currentDate.toString().split(" ")[3].split(":")[0]);

                Integer callHour = Integer.parseInt(date.toString().split(" ")[3].split(":")[0]);

                // a call at a later hour of day than now lies on an earlier calendar day
                if(currentHour >= 0 && currentHour < callHour) {
                    // Example: if now is 08:00 and the call was at 22:00, ten hours earlier,
                    // elapsedDays is 0 and is raised here to 1, so the text says yesterday.
                    elapsedDays += 1;
                }

                Log.i(TAG, "elapsedDays: " + elapsedDays);
                Log.i(TAG, "elapsedHours: " + elapsedHours);
                Log.i(TAG, "elapsedMinutes: " + elapsedMinutes);
                Log.i(TAG, "elapsedSeconds: " + elapsedSeconds);

                // Branch order matters. Seven or more days show the date and time, exactly one day
                // shows yesterday, and two to six days show the weekday. Only gaps under a day
                // reach the largest non-zero unit of hours, minutes or seconds, and a gap under
                // one second leaves the text empty.
                if (elapsedDays >= 7) {

                    String dayMonth = formatDayMonth(date);

                    callDuration = dayMonth +
                    context.getResources().getString(R.string.at) + " " +
                    context.getResources().getString(R.string.hour) + " " + hoursMinutesText;

                }else if(elapsedDays == 1) {

                    String yesterday = context.getResources().getString(R.string.yesterday) + " " +
                            context.getResources().getString(R.string.hour);

                    callDuration = yesterday + " " + hoursMinutesText;

                } else if(elapsedDays < 7 && elapsedDays > 1) {
                    // The weekday abbreviation comes from the default locale and is matched by
                    // substring against the localized names. The first entry containing it wins,
                    // and an unmatched abbreviation is used as is.
                    String day = (String)  DateFormat.format("EEE",date);

                    String dayOfWeek = day;

                    if(daysOfWeek[0].contains(day)) {
                        dayOfWeek = daysOfWeek[0];
                    } else if(daysOfWeek[1].contains(day)) {
                        dayOfWeek = daysOfWeek[1];
                    } else if(daysOfWeek[2].contains(day)) {
                        dayOfWeek = daysOfWeek[2];
                    }else if(daysOfWeek[3].contains(day)) {
                        dayOfWeek = daysOfWeek[3];
                    }else if(daysOfWeek[4].contains(day)) {
                        dayOfWeek = daysOfWeek[4];
                    }else if(daysOfWeek[5].contains(day)) {
                        dayOfWeek = daysOfWeek[5];
                    }else if(daysOfWeek[6].contains(day)) {
                        dayOfWeek = daysOfWeek[6];
                    }

                    Log.e(TAG, "dayOfWeek: " + dayOfWeek);

                    String text = dayOfWeek + context.getResources().getString(R.string.at) + " " +
                            context.getResources().getString(R.string.hour) + " ";

                    callDuration = text + hoursMinutesText;


                }else if(elapsedHours != 0) {
                    callDuration = context.getResources().getString(R.string.since) + " " +
                    elapsedHours + " " +
                            context.getResources().getString(R.string.hours_ago);
                }else if(elapsedMinutes != 0) {
                    callDuration =  context.getResources().getString(R.string.since) + " " +
                            elapsedMinutes + " " +
                            context.getResources().getString(R.string.minutes_ago);
                }else if(elapsedSeconds != 0) {
                    callDuration =  context.getResources().getString(R.string.since) + " " +
                            elapsedSeconds + " " +
                            context.getResources().getString(R.string.seconds_ago);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        // Only this return converts digits. The early "now" return above skips the conversion.
        if(language.equalsIgnoreCase("ar"))
            return toArabicDigits(callDuration);
        else
            return callDuration;
    }

}
