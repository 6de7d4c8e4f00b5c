/*
 * A city as a numeric id and a name, read through getters.
 */
package com.selvivo.finder.models;

public class City {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
