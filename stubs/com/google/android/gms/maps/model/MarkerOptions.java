// Stand-in for Google Maps' MarkerOptions: what a marker is made from; keeps the title and
// snippet, while position and icon are not drawn.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private String title, snippet;

    /**
     * Position is dropped; Maps' MarkerOptions keeps it.
     */
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
