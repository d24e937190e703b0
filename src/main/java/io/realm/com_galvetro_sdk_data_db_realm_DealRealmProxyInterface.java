/*
 * Realm accessors, one getter and one setter per persisted field of a deal record. The fields are
 * id and slug, campaign and deal types, a translatable title and description, image and link URLs,
 * a device list, a status, and start and end values. Start and end are plain strings, so no date
 * handling happens in these accessors.
 */
package io.realm;

import com.galvetro.sdk.data.db.realm.Translatable;

public interface com_galvetro_sdk_data_db_realm_DealRealmProxyInterface {
    public String realmGet$campaignType();
    public String realmGet$dealType();
    public Translatable realmGet$description();
    public RealmList realmGet$device();
    public String realmGet$end();
    public String realmGet$id();
    public String realmGet$imageUrl();
    public String realmGet$occupandId();
    public String realmGet$slug();
    public String realmGet$start();
    public String realmGet$status();
    public Translatable realmGet$title();
    public String realmGet$url();
    public void realmSet$campaignType(String campaignType);
    public void realmSet$dealType(String dealType);
    public void realmSet$description(Translatable description);
    public void realmSet$device(RealmList device);
    public void realmSet$end(String end);
    public void realmSet$id(String id);
    public void realmSet$imageUrl(String imageUrl);
    public void realmSet$occupandId(String occupandId);
    public void realmSet$slug(String slug);
    public void realmSet$start(String start);
    public void realmSet$status(String status);
    public void realmSet$title(Translatable title);
    public void realmSet$url(String url);
}
