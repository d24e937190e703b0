package com.galvetro.sdk.data.db.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

import sk.a_2;
import sk.c_2;

/**
 * Realm-persisted section record; field names in the annotations are the keys it is read from and
 * written to.
 */
public class Section extends RealmObject {
    @c_2("code")
    @a_2
    private String code;
    
    @c_2("category")
    @a_2
    private String category;
    
    @c_2("name")
    @a_2
    private Translatable name;
    
    @c_2("zone_code")
    @a_2
    private String zoneCode;
    
    @c_2("bounding")
    @a_2
    private Bounding bounding;
    
    /**
     * Holds four doubles, presumably west, south, east, north in that order; nothing here checks
     * the size.
     */
    @c_2("wsen")
    @a_2
    private RealmList<Double> wsen;

    public Section() {
        // Leaves the wsen list null until set, so getWsen can return null on a fresh object.
        wsen = null;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Translatable getName() {
        return name;
    }

    public void setName(Translatable name) {
        this.name = name;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }

    public Bounding getBounding() {
        return bounding;
    }

    public void setBounding(Bounding bounding) {
        this.bounding = bounding;
    }

    public RealmList<Double> getWsen() {
        return wsen;
    }

    public void setWsen(RealmList<Double> wsen) {
        this.wsen = wsen;
    }

}
