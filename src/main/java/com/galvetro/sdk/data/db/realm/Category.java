/*
 * Holds a Realm record of a category keyed by its id and filled from the JSON keys named in
 * @SerializedName. Several getters turn absent values into defaults: the alternate name falls back
 * to the main name, the bookmark action to "all", and bookmark and sort order to 0. Image and logo
 * resolve to the url of their ImageInfo, or to null. The public getters and setters go through the
 * realmGet$/realmSet$ accessors, which a Realm proxy can override.
 */
package com.galvetro.sdk.data.db.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_galvetro_sdk_data_db_realm_CategoryRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import com.google.gson.annotations.SerializedName;

public class Category extends RealmObject implements com_galvetro_sdk_data_db_realm_CategoryRealmProxyInterface {
    /**
     * As the primary key, id must be unique among stored categories; it is read from the JSON key
     * "_id".
     */
    @PrimaryKey
    @SerializedName("_id")
    private String id;

    @SerializedName("slug")
    private String slug;

    @SerializedName("name")
    private Translatable name;

    @SerializedName("alt")
    private Translatable altName;

    private String type;

    @SerializedName("logo")
    private ImageInfo logo;

    @SerializedName("image")
    private ImageInfo image;

    /**
     * This is an Integer rather than an int, so an absent value stays null; getBookmarkOrder turns
     * that null into 0.
     */
    @SerializedName("bookmark_order")
    private Integer bookmarkOrder;

    @SerializedName("bookmark_action")
    private String bookmarkAction;

    @SerializedName("parent")
    private String parentId;

    @SerializedName("master_code")
    private String masterCode;

    @SerializedName("geoCategory")
    private String geoCategory;

    /**
     * favourite is a primitive boolean, so it is false until it is set.
     */
    @SerializedName("isFavorite")
    private boolean favourite;

    @SerializedName("sort_order")
    private Integer sortOrder;

    public Category() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Translatable getAltName() {
        // A missing alt name falls back to the main name. If both are null, null is returned.
        if (realmGet$altName() == null) {
            return realmGet$name();
        }

        return realmGet$altName();
    }

    public String getBookmarkAction() {
        // A missing bookmark action is reported as "all".
        if (realmGet$bookmarkAction() == null) {
            return "all";
        }
        return realmGet$bookmarkAction();
    }

    public int getBookmarkOrder() {
        // Unboxing a null Integer would throw a NullPointerException, so null is checked first and
        // mapped to 0.
        if (realmGet$bookmarkOrder() == null) {
            return 0;
        }
        return realmGet$bookmarkOrder();
    }

    public String getGeoCategory() {
        return realmGet$geoCategory();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getImage() {
        // Only the url string is exposed. A missing ImageInfo gives null, and an ImageInfo whose
        // url is null also gives null.
        if (realmGet$image() == null) {
            return null;
        }
        return realmGet$image().realmGet$url();
    }

    public String getLogoUrl() {
        if (realmGet$logo() == null) {
            return null;
        }
        return realmGet$logo().realmGet$url();
    }

    public String getMasterCode() {
        return realmGet$masterCode();
    }

    public Translatable getName() {
        return realmGet$name();
    }

    public String getParentId() {
        return realmGet$parentId();
    }

    public String getSlug() {
        return realmGet$slug();
    }

    public int getSortOrder() {
        // This uses the same null-to-zero rule as getBookmarkOrder, so a category without
        // sort_order sorts together with those whose order is explicitly 0.
        return realmGet$sortOrder() == null ? 0 : realmGet$sortOrder();
    }

    public String getType() {
        return realmGet$type();
    }

    public boolean isFavourite() {
        return realmGet$favourite();
    }

    @Override
    public Translatable realmGet$altName() {
        return altName;
    }

    @Override
    public String realmGet$bookmarkAction() {
        return bookmarkAction;
    }

    @Override
    public Integer realmGet$bookmarkOrder() {
        return bookmarkOrder;
    }

    @Override
    public boolean realmGet$favourite() {
        return favourite;
    }

    @Override
    public String realmGet$geoCategory() {
        return geoCategory;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public ImageInfo realmGet$image() {
        return image;
    }

    @Override
    public ImageInfo realmGet$logo() {
        return logo;
    }

    @Override
    public String realmGet$masterCode() {
        return masterCode;
    }

    @Override
    public Translatable realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$parentId() {
        return parentId;
    }

    @Override
    public String realmGet$slug() {
        return slug;
    }

    @Override
    public Integer realmGet$sortOrder() {
        return sortOrder;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$altName(Translatable altName) {
        this.altName = altName;
    }

    @Override
    public void realmSet$bookmarkAction(String bookmarkAction) {
        this.bookmarkAction = bookmarkAction;
    }

    @Override
    public void realmSet$bookmarkOrder(Integer bookmarkOrder) {
        this.bookmarkOrder = bookmarkOrder;
    }

    @Override
    public void realmSet$favourite(boolean favourite) {
        this.favourite = favourite;
    }

    @Override
    public void realmSet$geoCategory(String geoCategory) {
        this.geoCategory = geoCategory;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$image(ImageInfo image) {
        this.image = image;
    }

    @Override
    public void realmSet$logo(ImageInfo logo) {
        this.logo = logo;
    }

    @Override
    public void realmSet$masterCode(String masterCode) {
        this.masterCode = masterCode;
    }

    @Override
    public void realmSet$name(Translatable name) {
        this.name = name;
    }

    @Override
    public void realmSet$parentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public void realmSet$slug(String slug) {
        this.slug = slug;
    }

    @Override
    public void realmSet$sortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    /**
     * Only name, slug and type have public setters; the other fields change through the realmSet$
     * accessors or through deserialization.
     */
    public void setName(Translatable name) {
        realmSet$name(name);
    }

    public void setSlug(String slug) {
        realmSet$slug(slug);
    }

    public void setType(String type) {
        realmSet$type(type);
    }
}
