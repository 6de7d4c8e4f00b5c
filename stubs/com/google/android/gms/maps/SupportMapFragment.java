// Stand-in for Google Maps' SupportMapFragment: a support Fragment whose view is a MapView sharing
// the fragment's one GoogleMap stand-in. getMapAsync hands that map to onMapReady at once, so the
// map is ready before any posted GoogleApiClient connection report.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapView view = new MapView(inflater.getContext());
        // So both getMapAsync calls yield the same map.
        view.map = map;
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }
}
