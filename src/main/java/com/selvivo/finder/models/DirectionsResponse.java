package com.selvivo.finder.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The Directions API reply: routes[].overview_polyline.points and routes[].legs[].steps[] with
 * their start and end locations and encoded polylines.
 */
public class DirectionsResponse {
    private String status;
    private List<DirectionsRoute> routes;

    public String getStatus() {
        return status;
    }

    public List<DirectionsRoute> getRoutes() {
        return routes;
    }

    public static class DirectionsRoute {
        @SerializedName("overview_polyline")
        private Polyline overviewPolyline;
        private List<Leg> legs;

        public Polyline getOverviewPolyline() {
            return overviewPolyline;
        }

        public List<Leg> getLegs() {
            return legs;
        }
    }

    public static class Leg {
        @SerializedName("start_location")
        private Location startLocation;
        @SerializedName("end_location")
        private Location endLocation;
        private List<Step> steps;

        public Location getStartLocation() {
            return startLocation;
        }

        public Location getEndLocation() {
            return endLocation;
        }

        public List<Step> getSteps() {
            return steps;
        }
    }

    public static class Step {
        @SerializedName("start_location")
        private Location startLocation;
        @SerializedName("end_location")
        private Location endLocation;
        private Polyline polyline;

        public Location getStartLocation() {
            return startLocation;
        }

        public Location getEndLocation() {
            return endLocation;
        }

        public Polyline getPolyline() {
            return polyline;
        }
    }

    public static class Polyline {
        private String points;

        public String getPoints() {
            return points;
        }
    }

    public static class Location {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
