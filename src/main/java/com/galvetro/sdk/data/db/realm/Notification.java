/*
 * Holds one notification as a Realm object: translatable title and message, two lists of doubles,
 * an event type, an optional level, a related occupant reference and a display time kept as text.
 * Each field is private with a plain getter and setter that neither checks nor converts anything,
 * so values come back exactly as set, null included.
 */
package com.galvetro.sdk.data.db.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Notification extends RealmObject {
    private Translatable title;
    private Translatable message;
    /**
     * Neither anchor nor coordinates has its length or order checked here; readers must handle
     * short or null lists.
     */
    private RealmList<Double> anchor;
    private RealmList<Double> coordinates;
    private String eventType;
    /**
     * Boxed, so a notification with no level returns null from getLevel.
     */
    private Integer level;
    private String relatedOccupant;
    /**
     * Kept as raw text; nothing in this class parses it as a time.
     */
    private String showNotificationTime;

    public RealmList<Double> getAnchor() {
        return anchor;
    }

    public RealmList<Double> getCoordinates() {
        return coordinates;
    }

    public String getEventType() {
        return eventType;
    }

    public Integer getLevel() {
        return level;
    }

    public Translatable getMessage() {
        return message;
    }

    public String getRelatedOccupant() {
        return relatedOccupant;
    }

    public String getShowNotificationTime() {
        return showNotificationTime;
    }

    public Translatable getTitle() {
        return title;
    }

    public void setAnchor(RealmList<Double> anchor) {
        this.anchor = anchor;
    }

    public void setCoordinates(RealmList<Double> coordinates) {
        this.coordinates = coordinates;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setMessage(Translatable message) {
        this.message = message;
    }

    public void setRelatedOccupant(String relatedOccupant) {
        this.relatedOccupant = relatedOccupant;
    }

    public void setShowNotificationTime(String showNotificationTime) {
        this.showNotificationTime = showNotificationTime;
    }

    public void setTitle(Translatable title) {
        this.title = title;
    }
}
