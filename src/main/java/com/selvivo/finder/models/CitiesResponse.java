/*
 * Holds the city list read from a response's cities field.
 */
package com.selvivo.finder.models;

import java.util.List;

public class CitiesResponse {
    private List<City> cities;

    public List<City> getCities() {
        return cities;
    }
}
