// Stand-in for Google Maps' UiSettings: nothing is drawn, so the setting is accepted and dropped.
package com.google.android.gms.maps;

public final class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
