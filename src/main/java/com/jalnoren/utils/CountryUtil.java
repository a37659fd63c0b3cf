/*
 * Decides from the default locale's country code, not from location, whether the device counts as
 * Europe or the US; an empty country code matches neither.
 */
package com.jalnoren.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The device's country, for the ad networks' GDPR settings.
 */
public class CountryUtil {

    /** EU and EEA countries, the UK and Switzerland. */
    private static final List<String> EUROPE = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE",
            "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI",
            "ES", "SE", "IS", "LI", "NO", "GB", "CH");

    /** Whether the device's country (its locale) is in Europe or the US. */
    public static boolean isEuropeOrUS() {
        // Locale.ROOT keeps the upper-casing independent of the user's language.
        String country = Locale.getDefault().getCountry().toUpperCase(Locale.ROOT);
        return "US".equals(country) || EUROPE.contains(country);
    }
}
