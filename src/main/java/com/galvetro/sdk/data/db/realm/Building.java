/*
 * Holds a Realm record of a building: a translatable zone name, two code strings and a list of
 * building-type strings, mapped from the JSON keys named in @SerializedName. The getters read
 * through the realmGet$ accessors, which a Realm proxy can override so they read from the
 * database.
 */
package com.galvetro.sdk.data.db.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_galvetro_sdk_data_db_realm_BuildingRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Building extends RealmObject implements com_galvetro_sdk_data_db_realm_BuildingRealmProxyInterface {
    @Expose
    @SerializedName("zone_name")
    private Translatable zoneName;

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("building_code")
    private String buildingCode;

    @Expose
    @SerializedName("building_types")
    private RealmList<String> buildingTypes;

    public Building() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The context injection runs first, so on a proxy the realmSet$ call already has its Realm
        // context. buildingCode then starts as an empty string, so an instance built without that
        // value reports "" rather than null.
        realmSet$buildingCode("");
    }

    public String getBuildingCode() {
        return realmGet$buildingCode();
    }

    public List<String> getBuildingTypes() {
        // A missing list yields a new empty ArrayList, so callers can iterate without a null
        // check. Items added to that list are not stored in the record.
        if (realmGet$buildingTypes() == null) {
            return new ArrayList<>();
        }
        return realmGet$buildingTypes();
    }

    public String getCode() {
        return realmGet$code();
    }

    public Translatable getZoneName() {
        return realmGet$zoneName();
    }

    @Override
    public String realmGet$buildingCode() {
        return buildingCode;
    }

    @Override
    public RealmList realmGet$buildingTypes() {
        return buildingTypes;
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public Translatable realmGet$zoneName() {
        return zoneName;
    }

    @Override
    public void realmSet$buildingCode(String buildingCode) {
        this.buildingCode = buildingCode;
    }

    @Override
    public void realmSet$buildingTypes(RealmList buildingTypes) {
        this.buildingTypes = buildingTypes;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public void realmSet$zoneName(Translatable zoneName) {
        this.zoneName = zoneName;
    }
}
