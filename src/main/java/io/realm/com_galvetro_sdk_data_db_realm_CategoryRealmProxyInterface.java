/*
 * Realm accessors, one getter and one setter for each persisted field of a category record. The
 * fields are an id and a parent id, master code and slug, translatable name and alternative name,
 * image and logo infos, a favourite flag, type strings and two orders. bookmarkOrder and sortOrder
 * are boxed Integer values and can be null. favourite is a primitive boolean, so it always has a
 * value.
 */
package io.realm;

import com.galvetro.sdk.data.db.realm.ImageInfo;
import com.galvetro.sdk.data.db.realm.Translatable;

public interface com_galvetro_sdk_data_db_realm_CategoryRealmProxyInterface {
    public Translatable realmGet$altName();
    public String realmGet$bookmarkAction();
    public Integer realmGet$bookmarkOrder();
    public boolean realmGet$favourite();
    public String realmGet$geoCategory();
    public String realmGet$id();
    public ImageInfo realmGet$image();
    public ImageInfo realmGet$logo();
    public String realmGet$masterCode();
    public Translatable realmGet$name();
    public String realmGet$parentId();
    public String realmGet$slug();
    public Integer realmGet$sortOrder();
    public String realmGet$type();
    public void realmSet$altName(Translatable altName);
    public void realmSet$bookmarkAction(String bookmarkAction);
    public void realmSet$bookmarkOrder(Integer bookmarkOrder);
    public void realmSet$favourite(boolean favourite);
    public void realmSet$geoCategory(String geoCategory);
    public void realmSet$id(String id);
    public void realmSet$image(ImageInfo image);
    public void realmSet$logo(ImageInfo logo);
    public void realmSet$masterCode(String masterCode);
    public void realmSet$name(Translatable name);
    public void realmSet$parentId(String parentId);
    public void realmSet$slug(String slug);
    public void realmSet$sortOrder(Integer sortOrder);
    public void realmSet$type(String type);
}
