/*
 * Shared app-wide constants: preference keys, intent extra keys, JSON keys and values, vehicle
 * type names, HTTP status codes and driver status codes. Every field is static, so any class reads
 * them without an instance. Most are not final, so a write anywhere changes the value every later
 * reader sees.
 */
package com.selvivo.finder.controls;

import android.app.Application;

public class AppConfig extends Application {

    /**
     * Starting values for a company id and a flag, stored as plain mutable ints.
     */
    public static int defaultCompanyId = 0;
    public static int defaultFlag = 1;

    /**
     * Preference keys for the driver groups shown on the map, split by verification and by free or
     * busy.
     */
    public static String INDIVIDUALS_VERIFIED_PREF = "individuals_verified";
    public static String INDIVIDUALS_UNVERIFIED_PREF = "individuals_un_verified";
    public static String FREE_DRIVERS_PREF = "free_drivers";
    public static String BUSY_DRIVERS_PREF = "busy_drivers";

    public static String SOCIAL_LOGIN_TYPE_PREF = "pref_social_login_type";
    public static String TOGGLE_STATUS_PREF = "pref_toggle_status";

    public static String COUNTRY_INDEX_PREF = "pref_my_country_index_for_routes";
    public static String COUNTRY_ISO_CODE_PREF = "pref_my_country_iso_code";

    /**
     * Keys for passing a driver's company id, name and logo between screens in an Intent.
     */
    public static String DRIVER_COMPANY_ID_EXTRA = "intent_driver_company_id";
    public static String DRIVER_COMPANY_NAME_EXTRA = "intent_driver_company_name";
    public static String DRIVER_COMPANY_LOGO_EXTRA = "intent_driver_company_logo";

    public static String GOOGLE_CLIENT_ID = "YOUR_CLIENT_ID.apps.googleusercontent.com";

    public static String URL_KEY = "url";
    public static String TITLE_KEY = "title";
    public static String STATUS_KEY = "status";
    public static String SUCCESS_VALUE = "success";

    public static String USER_ID_KEY = "user_id";
    public static String COMPANY_ID_KEY = "company_id";
    public static String USER_CITY_ID_KEY = "user_city_id";
    public static String USER_CITY_NAME_AR_KEY = "user_city_name_ar";
    public static String USER_CITY_NAME_EN_KEY = "user_city_name_en";
    public static String FAVOURITE_DRIVER_IDS_PREF = "pref_favourites_driver_ids";

    public static String SOCIAL_USER_NAME_KEY = "social_user_name";
    public static String FACEBOOK_USER_ID_KEY = "facebook_user_id";
    public static String FACEBOOK_ACCESS_TOKEN_KEY = "facebook_access_token";

    public static String GOOGLE_PROFILE_PHOTO_KEY = "google_plus_profile_photo";
    public static String GOOGLE_COVER_PHOTO_KEY = "google_plus_cover_photo";

    /**
     * Vehicle type names. TYPE_ALL is a separate value, not a type of its own.
     */
    public static String TYPE_ALL = "all";
    public static String TYPE_TAXI = "taxi";
    public static String TYPE_LIMO = "limo";
    public static String TYPE_BUS = "bus";
    public static String TYPE_DELIVERY = "delivery";
    public static String TYPE_EMERGENCY = "emergency";
    public static String TYPE_RIDE_SHARING = "ride_sharing";
    public static String TYPE_BICYCLE = "bicycle";

    public static String LANG_KEY = "lang";
    public static String COMPANIES_KEY = "companies";



    /**
     * These three are final boxed Integers, so they cannot be reassigned, unlike the fields around
     * them.
     */
    public static final Integer ZERO_INDEX = 0;
    public static final Integer ONE_INDEX = 1;
    public static final Integer TWO_INDEX = 2;

    /**
     * Day-month-year with 24-hour hours and minutes, in SimpleDateFormat pattern syntax.
     */
    public static String DATE_TIME_FORMAT = "dd-MM-yyyy HH:mm";

    /**
     * The route callbacks compare response.code() to STATUS_OK exactly, so a 201 reply is treated
     * as a server error.
     */
    public static int STATUS_OK = 200;
    public static int STATUS_CREATED = 201;
    public static int STATUS_BAD_REQUEST = 400;
    public static int STATUS_UNAUTHORIZED = 401;
    public static int STATUS_NOT_FOUND = 404;
    public static int STATUS_SERVER_ERROR = 500;

    /**
     * Driver availability codes: 1 means free and 2 means busy.
     */
    public static int STATUS_FREE = 1;
    public static int STATUS_BUSY = 2;

}
