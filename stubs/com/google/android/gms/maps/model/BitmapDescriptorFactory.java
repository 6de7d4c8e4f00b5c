// Stand-in for Google Maps' BitmapDescriptorFactory: default marker icons of a given hue (degrees).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0f;
    public static final float HUE_GREEN = 120f;
    public static final float HUE_AZURE = 210f;

    /**
     * Hue is ignored; every call gives an empty descriptor.
     */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor();
    }
}
