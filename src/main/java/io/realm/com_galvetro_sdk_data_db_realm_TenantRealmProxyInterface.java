/*
 * Declares the accessors for a stored tenant record, with one realmGet$/realmSet$ pair per field.
 * String, int and RealmList values are stored on the record, while Translatable, ImageInfo and
 * Category values are held as links to other Realm objects. The Poi interface reaches a tenant
 * through its tenant accessor. Many field names, such as code, refId, refId2, displayAddress,
 * coordinates and enFrenchName, appear in both interfaces.
 */
package io.realm;

import com.galvetro.sdk.data.db.realm.Category;
import com.galvetro.sdk.data.db.realm.ImageInfo;
import com.galvetro.sdk.data.db.realm.Translatable;

public interface com_galvetro_sdk_data_db_realm_TenantRealmProxyInterface {
    /**
     * Tenant has both an id string and a code string accessor, while the Poi interface has only
     * code.
     */
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$masterCode();
    public void realmSet$masterCode(String value);
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$slug();
    public void realmSet$slug(String value);
    public RealmList<String> realmGet$shops();
    public void realmSet$shops(RealmList<String> value);
    /**
     * level is a String here but an Integer in the Poi interface, so a value moved between the two
     * must be converted.
     */
    public String realmGet$level();
    public void realmSet$level(String value);
    public Translatable realmGet$levelName();
    public void realmSet$levelName(Translatable value);
    public Translatable realmGet$name();
    public void realmSet$name(Translatable value);
    public Translatable realmGet$categoryName();
    public void realmSet$categoryName(Translatable value);
    public ImageInfo realmGet$image();
    public void realmSet$image(ImageInfo value);
    public String realmGet$fullAddress();
    public void realmSet$fullAddress(String value);
    public RealmList<String> realmGet$imageList();
    public void realmSet$imageList(RealmList<String> value);
    public Translatable realmGet$fullLocation();
    public void realmSet$fullLocation(Translatable value);
    public Translatable realmGet$description();
    public void realmSet$description(Translatable value);
    public ImageInfo realmGet$logo();
    public void realmSet$logo(ImageInfo value);
    public Translatable realmGet$officeHours();
    public void realmSet$officeHours(Translatable value);
    public Translatable realmGet$phoneNumber();
    public void realmSet$phoneNumber(Translatable value);
    public String realmGet$nodeNum();
    public void realmSet$nodeNum(String value);
    /**
     * sort_order is a primitive int, so it can never be null, unlike the Integer sortOrder
     * accessor in the Poi interface.
     */
    public int realmGet$sort_order();
    public void realmSet$sort_order(int value);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    public String realmGet$refId();
    public void realmSet$refId(String value);
    public String realmGet$refId2();
    public void realmSet$refId2(String value);
    public RealmList<Category> realmGet$occupantCategories();
    public void realmSet$occupantCategories(RealmList<Category> value);
    public RealmList<String> realmGet$promotionList();
    public void realmSet$promotionList(RealmList<String> value);
    /**
     * nodeNumList holds a list of node strings next to the single nodeNum value, and this
     * interface does not link the two.
     */
    public RealmList<String> realmGet$nodeNumList();
    public void realmSet$nodeNumList(RealmList<String> value);
    public String realmGet$buildingCode();
    public void realmSet$buildingCode(String value);
    public Translatable realmGet$displayAddress();
    public void realmSet$displayAddress(Translatable value);
    public RealmList<Double> realmGet$coordinates();
    public void realmSet$coordinates(RealmList<Double> value);
    public String realmGet$enFrenchName();
    public void realmSet$enFrenchName(String value);
}
