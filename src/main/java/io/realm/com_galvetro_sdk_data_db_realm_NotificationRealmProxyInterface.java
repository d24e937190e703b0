/*
 * Accessor pairs for a notification record. They cover the strings eventType, showNotificationTime
 * and relatedOccupant, two lists of doubles (anchor and coordinates), a boxed Integer level that
 * may be null, and two Translatable fields.
 */
package io.realm;

import com.galvetro.sdk.data.db.realm.Translatable;

public interface com_galvetro_sdk_data_db_realm_NotificationRealmProxyInterface {
    public String realmGet$eventType();
    public void realmSet$eventType(String value);
    public RealmList<Double> realmGet$anchor();
    public void realmSet$anchor(RealmList<Double> value);
    public RealmList<Double> realmGet$coordinates();
    public void realmSet$coordinates(RealmList<Double> value);
    public Integer realmGet$level();
    public void realmSet$level(Integer value);
    /**
     * Holds a linked Translatable object rather than a plain string, as message does.
     */
    public Translatable realmGet$title();
    public void realmSet$title(Translatable value);
    public Translatable realmGet$message();
    public void realmSet$message(Translatable value);
    public String realmGet$showNotificationTime();
    public void realmSet$showNotificationTime(String value);
    public String realmGet$relatedOccupant();
    public void realmSet$relatedOccupant(String value);
}
