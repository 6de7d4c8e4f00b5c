/*
 * Mirrors the nested JSON of a directions reply so Gson can fill it: a route holds legs, a leg
 * holds steps, and each step holds a start and an end point as latitude and longitude. No setters
 * exist, so these fields get values only from deserialization, and a list missing from the reply
 * stays null.
 */
package com.selvivo.finder.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The Directions API reply: routes[].legs[].steps[] with their start and end locations.
 */
public class DirectionsResponse {
    private List<DirectionsRoute> routes;

    public List<DirectionsRoute> getRoutes() {
        return routes;
    }

    public static class DirectionsRoute {
        private List<Leg> legs;

        public List<Leg> getLegs() {
            return legs;
        }
    }

    public static class Leg {
        private List<Step> steps;

        public List<Step> getSteps() {
            return steps;
        }
    }

    public static class Step {
        /**
         * The reply's snake_case keys reach these camelCase fields only through the annotations;
         * without them both points would stay null.
         */
        @SerializedName("start_location")
        private Location startLocation;
        @SerializedName("end_location")
        private Location endLocation;

        public Location getStartLocation() {
            return startLocation;
        }

        public Location getEndLocation() {
            return endLocation;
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
