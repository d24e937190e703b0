/*
 * Holds one section record that Gson reads from JSON and Realm stores, each field mapped to its
 * JSON key by @SerializedName and marked @Expose. Every field has a plain getter and setter with
 * no checks, so nulls and partial lists pass through unchanged.
 */
package com.galvetro.sdk.data.db.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Section extends RealmObject {
    @SerializedName("code")
    @Expose
    private String code;
    
    @SerializedName("category")
    @Expose
    private String category;
    
    @SerializedName("name")
    @Expose
    private Translatable name;
    
    @SerializedName("zone_code")
    @Expose
    private String zoneCode;
    
    @SerializedName("bounding")
    @Expose
    private Bounding bounding;
    
    /**
     * Read under the JSON key "wsen"; the code here does not check its length or order.
     */
    @SerializedName("wsen")
    @Expose
    private RealmList<Double> wsen;

    /**
     * Leaves wsen null rather than an empty RealmList, so getWsen returns null until JSON or
     * setWsen fills it, and callers must check for null.
     */
    public Section() {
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
