/*
 * Holds the server base URL, endpoint URLs built from it, external links, and the JSON and request
 * parameter names used to read and send server data. Every member is public, static and mutable,
 * and the class extends Application yet needs no instance to be read. The endpoint URLs are
 * computed once when the class initializes, so they keep whatever baseUrl held at that moment.
 */
package com.selvivo.finder.controls;

import android.app.Application;

public class AppConstants extends Application {
    /**
     * Read from the finder.baseUrl system property, with a built-in fallback. It must end in "/"
     * because Retrofit rejects base URLs without a trailing slash, and the endpoint paths below
     * are appended without one.
     */
    public static String baseUrl = System.getProperty("finder.baseUrl", "http://cloudapp.ridehub.example/");

    public static String feedbackFormUrl = "https://docs.google.com/forms/d/FORM_ID/viewform";
    public static String termsUrl = "http://www.ridehub.example/tos-passenger/";


    public static String facebookPageUrl = "http://www.facebook.com/ridehubdirectory";
    public static String twitterUrl = "https://twitter.com/ridehub";

    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=com.selvivo.finder";


    public static String supportEmail = "support@ridehub.example";

    /**
     * Concatenated at class initialization. Assigning baseUrl later affects the Retrofit clients,
     * which read baseUrl on each request, but not this or any other derived URL.
     */
    public static String checkVersionUrl = baseUrl +  "api/check_version/";

    public static String socialLoginUrl = baseUrl +  "api/social_login_v2/";

    /**
     * Key names below match fields in JSON bodies and request parameters. Several fields share the
     * same string value under different names, so renaming a server field means updating each of
     * them.
     */
    public static String birthdateKey = "birthdate";

    public static String uidKey = "uid";

    public static String providerKey = "provider";

    public static String emailKey = "email";
    public static String nameKey = "name";

    public static String phoneKey = "phone";

    public static String genderKey = "gender";

    public static String countryKey = "country";

    public static String companyKey = "company";

    public static String socialCustomerIdKey = "social_customer_id";

    public static String companyIdKey = "company_id";

    public static String cityKey = "city";

    public static String cityNameKey = "city_name";

    public static String onlineDriversKey = "online_drivers";

    public static String statusKey = "status";


    /**
     * Driver endpoint under the versioned api/v2 path, alongside unversioned api/ paths such as
     * checkVersionUrl.
     */
    public static String driverApiUrl = baseUrl + "api/v2/driver/";

    public static String idKey = "id";

    public static String objIdKey = "obj_id";

    /**
     * Same value as socialCustomerIdKey. The two are independent fields, so changing one does not
     * change the other.
     */
    public static String socialCustomerKey = "social_customer_id";

    public static String personNameKey = "name";

    public static String phoneNumberKey = "phone";

    public static String lastCallKey = "last_call";


    public static String companyPhoneKey = "company_phone";

    public static String companyIdParamKey = "company_id";

    public static String companyNameKey = "company_name";

    public static String carColorKey = "car_color";

    public static String carModelKey = "car_model";

    public static String carNumberKey = "car_number";

    public static String lastSeenKey = "last_seen";

    public static String driverImageKey = "driver_img";

    public static String companyLogoKey = "company_logo";

    public static String accuracyKey = "accuracy";

    public static String averageRateKey = "average_rate";

    public static String lastCallTimeKey = "last_call";

    public static String tripIdKey = "trip_id";

    /**
     * Ends in "?point=" so a caller appends the point value directly. The same holds for
     * companyInfoUrl, which ends in "?company_id=" for an id, and mapFinderFavUrl, which ends in
     * "?" for a query string.
     */
    public static String mapFinderUrl = baseUrl + "api/v2/map_finder/?point=";

    public static String cityParamKey = "city";

    public static String socialCustomerIdParam = "social_customer_id";

    public static String companyParamKey = "company";
    public static String independentValue= "independent";

    public static String driverIdKey = "driver_id";

    public static String objIdParamKey  = "obj_id";

    public static String carTypeKey = "car_type";

    public static String statusParamKey = "status";

    public static String goingToKey = "going_to";

    public static String latitudeKey = "latitude";

    public static String longitudeKey = "longitude";

    public static String companyFieldKey  = "company";

    public static String carTypeFieldKey = "car_type";

    public static String verifiedStatusKey = "verified_status";

    public static String driverNameKey = "driver_name";

    public static String mapFinderFavUrl = baseUrl + "api/v2/map_finder_fav/?";


    public static String socialUserInfoUrl = baseUrl +  "api/social_user_info_v2/";

    public static String socialCustomerIdFieldKey = "social_customer_id";

    public static String imeiKey = "imei";

    public static String osKey = "os";

    public static String phoneModelKey = "phone_model";

    public static String appVersionKey = "app_version";

    public static String osVersionKey = "os_version";

    public static String latKey = "lat";

    public static String lngKey = "lng";

    public static String statusFieldKey = "status";

    public static String countryParamKey = "country";
    public static String companyIdFieldKey = "company_id";

    public static String reviewCallUrl = baseUrl + "api/review_call/";

    public static String callIdKey = "call_id";

    public static String ratingKey = "rating";

    public static String commentKey = "comment";

    public static String getFavUrl =  baseUrl + "api/get_fav/";

    /**
     * Array name read by FavoritesParser. Each entry in that array is read with statusLabelKey,
     * mapEntryIdKey and the keys from driverTypeKey through phoneFieldKey, and all of them except
     * companyNameFieldKey and mapEntryIdKey must be present.
     */
    public static String favsKey = "favs";

    public static String customerIdKey = "customer_id";

    public static String statusLabelKey = "status";

    public static String driverTypeKey = "driver_type";

    public static String driverNameFieldKey = "driver_name";

    public static String companyNameFieldKey  = "company_name";

    public static String driverIdFieldKey =  "driver_id";

    public static String driverImgFieldKey = "driver_img";

    public static String serviceTypeKey = "service_type";

    public static String mapEntryIdKey = "map_entry_id";

    public static String goingToFieldKey = "going_to";

    public static String phoneFieldKey = "phone";

    public static String addToFavUrl = baseUrl + "api/add_to_fav/";

    public static String customerIdFieldKey = "customer_id";

    public static String driverIdParamKey = "driver_id";

    public static String removeFromFavUrl =  baseUrl + "api/remove_from_fav/";

    public static String customerIdParamKey = "customer_id";

    public static String driverIdRemoveKey = "driver_id";

    public static String taxiCallsUrl = baseUrl + "api/taxi_calls/";

    public static String companyIdTaxiKey = "company_id";

    public static String driverIdTaxiKey = "driver_id";

    public static String socialCustomerIdTaxiKey = "social_customer_id";

    public static String dialedNumberKey  = "dialed_number";

    public static String durationKey = "duration";

    public static String callIdFieldKey = "call_id";

    public static String companyInfoUrl = baseUrl + "api/v2/company_info/?company_id=";

    /**
     * Keys read by CompanyInfoParser for each info entry. All four are required, and rankKey must
     * hold an integer.
     */
    public static String typeKey = "type";

    public static String subTypeKey = "sub_type";

    public static String rankKey = "rank";

    public static String textKey =  "text";

    public static String isActiveKey = "is_active";

    public static String instaUserIdKey = "insta_user_id";

    public static String instaAccessTokenKey = "insta_access_token";

    public static String profilePhotoUrlKey = "profile_photo_url";

    public static String routeKey = "route";

    public static String routeNameKey = "route_name";

    public static String nameArKey = "name_ar";

    public static String nameEnKey = "name_en";

    public static String hasGroupKey = "has_group";

    public static String photoKey = "photo";

}
