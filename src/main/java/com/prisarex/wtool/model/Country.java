/*
 * Immutable value holding a country's name and calling code, both set once in the constructor and
 * read through the two getters.
 */
package com.prisarex.wtool.model;

/**
 * A country and its calling code, in digits.
 */
public class Country {
    public final String countryName;
    public final String countryCode;

    public Country(String countryName, String countryCode) {
        this.countryName = countryName;
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
