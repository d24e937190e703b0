/*
 * Collects child POIs under one parent id. appendToSecondaryPoiList adds without checking for
 * duplicates, and containsPoi reports whether a POI with the same code is already listed.
 */
package com.galvetro.sdk.data.model;

import com.galvetro.sdk.data.db.realm.Poi;

import java.util.ArrayList;
import java.util.List;

/**
 * A parent POI id and the POIs that name it as their parent.
 */
public class PoiRelationship {
    private final String parentId;
    private final List<Poi> secondaryPoiList = new ArrayList<>();

    public PoiRelationship(String parentId) {
        this.parentId = parentId;
    }

    public String getParentId() {
        return parentId;
    }

    public List<Poi> getSecondaryPoiList() {
        return secondaryPoiList;
    }

    public void appendToSecondaryPoiList(Poi poi) {
        secondaryPoiList.add(poi);
    }

    /**
     * Scans the list and matches by code with equals, not by object identity, so two Poi objects
     * with one code count as the same. A listed Poi with a null code throws here.
     */
    public boolean containsPoi(Poi poi) {
        for (Poi p : secondaryPoiList) {
            if (p.getCode().equals(poi.getCode())) return true;
        }
        return false;
    }
}
