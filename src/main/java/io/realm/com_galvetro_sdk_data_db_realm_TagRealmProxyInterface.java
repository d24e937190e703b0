/*
 * Declares the accessor pairs for a stored tag: slug and type strings plus a linked Translatable
 * name.
 */
package io.realm;

import com.galvetro.sdk.data.db.realm.Translatable;

public interface com_galvetro_sdk_data_db_realm_TagRealmProxyInterface {
    public String realmGet$slug();
    public void realmSet$slug(String value);
    public Translatable realmGet$name();
    public void realmSet$name(Translatable value);
    public String realmGet$type();
    public void realmSet$type(String value);
}
