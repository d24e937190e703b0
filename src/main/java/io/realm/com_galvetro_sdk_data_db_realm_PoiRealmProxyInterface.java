/*
 * Declares the accessors through which a stored point-of-interest record's fields are read and
 * written in Realm, with one realmGet$/realmSet$ pair per field. The Java type of each pair sets
 * how the value is stored. Strings, numbers and booleans sit on the record itself. Translatable,
 * ImageInfo and Tenant values are links to other Realm objects. RealmList values hold either plain
 * values or links. The interface holds no state of its own, so the class that implements it
 * decides where each value is kept.
 */
package io.realm;

import com.galvetro.sdk.data.db.realm.Category;
import com.galvetro.sdk.data.db.realm.ImageInfo;
import com.galvetro.sdk.data.db.realm.Tag;
import com.galvetro.sdk.data.db.realm.Tenant;
import com.galvetro.sdk.data.db.realm.Translatable;

public interface com_galvetro_sdk_data_db_realm_PoiRealmProxyInterface {
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$node();
    public void realmSet$node(String value);
    public String realmGet$zoneCode();
    public void realmSet$zoneCode(String value);
    public String realmGet$area();
    public void realmSet$area(String value);
    public String realmGet$nickname();
    public void realmSet$nickname(String value);
    public String realmGet$category();
    public void realmSet$category(String value);
    /**
     * promotionList, imageList, images and alias are lists of plain strings. tagList,
     * occupantCategories, mapIcons and amenityCategories hold links to Tag, Category and ImageInfo
     * objects.
     */
    public RealmList<String> realmGet$promotionList();
    public void realmSet$promotionList(RealmList<String> value);
    public RealmList<Tag> realmGet$tagList();
    public void realmSet$tagList(RealmList<Tag> value);
    public RealmList<Category> realmGet$occupantCategories();
    public void realmSet$occupantCategories(RealmList<Category> value);
    public RealmList<ImageInfo> realmGet$mapIcons();
    public void realmSet$mapIcons(RealmList<ImageInfo> value);
    public RealmList<Category> realmGet$amenityCategories();
    public void realmSet$amenityCategories(RealmList<Category> value);
    /**
     * level, sortOrder and bookmarkOrder use the boxed Integer type, so their accessors can pass
     * null. The primitive boolean and long fields, such as isBrandNew and localDBUpdatedAt, cannot
     * carry null.
     */
    public Integer realmGet$level();
    public void realmSet$level(Integer value);
    public String realmGet$refId();
    public void realmSet$refId(String value);
    public String realmGet$refId2();
    public void realmSet$refId2(String value);
    public boolean realmGet$isBrandNew();
    public void realmSet$isBrandNew(boolean value);
    public Translatable realmGet$officeHours();
    public void realmSet$officeHours(Translatable value);
    public Translatable realmGet$phoneNumber();
    public void realmSet$phoneNumber(Translatable value);
    public Translatable realmGet$website();
    public void realmSet$website(Translatable value);
    public Integer realmGet$sortOrder();
    public void realmSet$sortOrder(Integer value);
    public Translatable realmGet$name();
    public void realmSet$name(Translatable value);
    public Translatable realmGet$fullLocation();
    public void realmSet$fullLocation(Translatable value);
    public Translatable realmGet$description();
    public void realmSet$description(Translatable value);
    public Translatable realmGet$schedule();
    public void realmSet$schedule(Translatable value);
    public Translatable realmGet$displayAddress();
    public void realmSet$displayAddress(Translatable value);
    public RealmList<String> realmGet$imageList();
    public void realmSet$imageList(RealmList<String> value);
    public RealmList<Double> realmGet$coordinates();
    public void realmSet$coordinates(RealmList<Double> value);
    /**
     * image and imageInfo are two separate ImageInfo links, kept apart from the plain imageUrl
     * string.
     */
    public ImageInfo realmGet$image();
    public void realmSet$image(ImageInfo value);
    public ImageInfo realmGet$imageInfo();
    public void realmSet$imageInfo(ImageInfo value);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    public boolean realmGet$isParent();
    public void realmSet$isParent(boolean value);
    public String realmGet$parentId();
    public void realmSet$parentId(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public RealmList<String> realmGet$images();
    public void realmSet$images(RealmList<String> value);
    public RealmList<String> realmGet$alias();
    public void realmSet$alias(RealmList<String> value);
    public String realmGet$enFrenchName();
    public void realmSet$enFrenchName(String value);
    public long realmGet$localDBUpdatedAt();
    public void realmSet$localDBUpdatedAt(long value);
    /**
     * tenant links this record to a single Tenant object, whose own accessors are declared in the
     * Tenant proxy interface. Tenant has no accessor that points back to a Poi.
     */
    public Tenant realmGet$tenant();
    public void realmSet$tenant(Tenant value);
    public Integer realmGet$bookmarkOrder();
    public void realmSet$bookmarkOrder(Integer value);
}
