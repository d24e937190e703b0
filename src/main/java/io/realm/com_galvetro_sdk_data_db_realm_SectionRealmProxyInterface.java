/*
 * Declares the read and write accessor pairs for a stored section record. These cover its code,
 * zone code and category strings, a Translatable name link, a Bounding link and a wsen list of
 * Double values.
 */
package io.realm;

import com.galvetro.sdk.data.db.realm.Bounding;
import com.galvetro.sdk.data.db.realm.Translatable;

public interface com_galvetro_sdk_data_db_realm_SectionRealmProxyInterface {
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$zoneCode();
    public void realmSet$zoneCode(String value);
    public Translatable realmGet$name();
    public void realmSet$name(Translatable value);
    public RealmList<Double> realmGet$wsen();
    public void realmSet$wsen(RealmList<Double> value);
    public Bounding realmGet$bounding();
    public void realmSet$bounding(Bounding value);
    public String realmGet$category();
    public void realmSet$category(String value);
}
