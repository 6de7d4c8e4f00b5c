/*
 * Reads the device's line-one number from TelephonyManager and logs it. The "" + concatenation
 * turns a null number into the text "null".
 */
package com.selvivo.finder.controls;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneHelper {
    public static String getPhoneNumber(Context context) {
        TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Log.e("phone","phone: "+tMgr.getLine1Number());
        return "" + tMgr.getLine1Number();

    }
}
