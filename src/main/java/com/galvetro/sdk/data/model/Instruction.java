package com.galvetro.sdk.data.model;

import com.galvetro.sdk.data.db.realm.Translatable;

import java.util.List;

/**
 * One spoken navigation instruction: where it applies (lng/lat of the turn, section code and level),
 * where it was first given from, and its text in the three languages.
 */
public class Instruction {
    /**
     * Longitude comes first, then latitude, as in GeoJSON.
     */
    private final List<Double> coordinates;
    private List<Double> originCoordinates;
    private final Translatable message;
    private final String sectionCode;
    private final int level;

    public Instruction(List<Double> coordinates, Translatable message, String sectionCode, int level) {
        this.coordinates = coordinates;
        // Origin starts as the very same list as coordinates, not a copy. It differs only after
        // setOriginCoordinates.
        this.originCoordinates = coordinates;
        this.message = message;
        this.sectionCode = sectionCode;
        this.level = level;
    }

    public List<Double> getCoordinates() {
        return coordinates;
    }

    public List<Double> getOriginCoordinates() {
        return originCoordinates;
    }

    /**
     * Replaces only the origin. The turn point in coordinates stays fixed.
     */
    public void setOriginCoordinates(List<Double> originCoordinates) {
        this.originCoordinates = originCoordinates;
    }

    public Translatable getMessage() {
        return message;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public int getLevel() {
        return level;
    }
}
