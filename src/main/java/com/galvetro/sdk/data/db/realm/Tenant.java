/*
 * Holds one tenant as Gson reads it from JSON and Realm stores it under its "_id" primary key,
 * with translatable texts, codes, images, level data, node lists, promotions and an anchor
 * coordinate. Public setters exist only for the occupant categories and enFrenchName; every other
 * field comes from deserialization or from same-package code. Two getters do more than return a
 * field: getLatLng turns the anchor list into a map position, and getPromotionList never returns
 * null.
 */
package com.galvetro.sdk.data.db.realm;

import com.mapbox.mapboxsdk.geometry.LatLng;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tenant extends RealmObject {

    public static final String TYPE_OFFICE = "office";
    public static final String TYPE_SERVICE = "service";
    public static final String TYPE_LANDMARK = "landmark";
    public static final String TYPE_SPECIAL = "special";
    public static final String TYPE_HOTEL = "hotel";

    /**
     * The "_id" key is the Realm primary key, so it must be distinct for each stored tenant.
     */
    @PrimaryKey
    @Expose
    @SerializedName("_id")
    String id;

    @Expose
    @SerializedName("name")
    Translatable name;

    /**
     * A primitive int, so a tenant whose JSON has no "sort_order" reads back as 0.
     */
    @Expose
    @SerializedName("sort_order")
    int sort_order;

    @Expose
    @SerializedName("category_name")
    Translatable categoryName;

    /**
     * Filled from the single "node_id" key and read through getNode; the "node_nums" list is a
     * separate field read through getNodeList.
     */
    @Expose
    @SerializedName("node_id")
    String nodeNum;

    @Expose
    @SerializedName("description")
    Translatable description;

    @Expose
    @SerializedName("tel")
    Translatable phoneNumber;

    @Expose
    @SerializedName("ref_id")
    String refId;

    @Expose
    @SerializedName("ref_id2")
    String refId2;

    @Expose
    @SerializedName("code")
    String code;

    @Expose
    @SerializedName("building_code")
    String buildingCode;

    @Expose
    @SerializedName("master_code")
    String masterCode;

    @Expose
    @SerializedName("image_url")
    String imageUrl;

    @Expose
    @SerializedName("logo")
    ImageInfo logo;

    @Expose
    @SerializedName("image")
    ImageInfo image;

    @Expose
    @SerializedName("imageList")
    RealmList<String> imageList;

    @Expose
    @SerializedName("slug")
    String slug;

    @Expose
    @SerializedName("level")
    String level;

    @Expose
    @SerializedName("level_name")
    Translatable levelName;

    @Expose
    @SerializedName("fullAddress")
    String fullAddress;

    @Expose
    @SerializedName("full_location")
    Translatable fullLocation;

    @Expose
    @SerializedName("display_address")
    Translatable displayAddress;

    @Expose
    @SerializedName("office_hour")
    Translatable officeHours;

    @Expose
    @SerializedName("node_nums")
    RealmList<String> nodeNumList;

    @Expose
    @SerializedName("tenant_type")
    String type;

    /**
     * Raw anchor numbers; getLatLng reads only entries 0 and 1, so the list needs at least two
     * entries before that call.
     */
    @Expose
    @SerializedName("anchor")
    private RealmList<Double> coordinates;

    @Expose
    @SerializedName("shops")
    RealmList<String> shops;

    @Expose
    @SerializedName("promotion_list")
    private RealmList<String> promotionList;

    @Expose
    @SerializedName("occupant_categories")
    private RealmList<Category> occupantCategories;

    /**
     * Gson uses this no-argument constructor, so a tenant whose JSON has no "tel" key still
     * returns an empty Translatable from getPhoneNumber, and enFrenchName starts as an empty
     * string.
     */
    public Tenant() {
        phoneNumber = new Translatable();
        enFrenchName = "";
    }

    public String getId() {
        return id;
    }

    public Translatable getName() {
        return name;
    }

    public Translatable getCategoryName() {
        return categoryName;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public Translatable getDisplayAddress() {
        return displayAddress;
    }

    public Translatable getDescription() {
        return description;
    }

    public String getRefId() {
        return refId;
    }

    public String getRefId2() {
        return refId2;
    }

    public String getMasterCode() {
        return masterCode;
    }

    public String getCode() {
        return code;
    }

    public String getBuildingCode() {
        return buildingCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ImageInfo getImage() {
        return image;
    }

    public String getNode() {
        return nodeNum;
    }

    public String getLevel() {
        return level;
    }

    public Translatable getLevelName() {
        return levelName;
    }

    public RealmList<String> getImageList() {
        return imageList;
    }

    public Translatable getFullLocation() {
        return fullLocation;
    }

    public String getSlug() {
        return slug;
    }

    public RealmList<Category> getOccupantCategories() {
        return occupantCategories;
    }

    public Translatable getPhoneNumber() {
        return phoneNumber;
    }

    public ImageInfo getLogo() {
        return logo;
    }

    public Translatable getOfficeHours() {
        return officeHours;
    }

    public RealmList<String> getNodeList() {
        return nodeNumList;
    }

    public String getType() {
        return type;
    }

    // The anchor is stored as [longitude, latitude].
    public LatLng getLatLng() {
        // LatLng takes latitude first, so index 1 goes first: an anchor of [114.17, 22.3] gives
        // LatLng(22.3, 114.17).
        return new LatLng(coordinates.get(1), coordinates.get(0));
    }

    public List<String> getPromotionList() {
        // Returns a new empty ArrayList on each call when no list is stored; items added to that
        // list are not saved on the tenant.
        if (promotionList == null) {
            return new ArrayList<>();
        }
        return promotionList;
    }

    public int getSortOrder() {
        return sort_order;
    }

    public RealmList<String> getShops() {
        return shops;
    }

    private String enFrenchName;

    public String getEnFrenchName() {
        return enFrenchName;
    }

    /**
     * Replaces the stored list reference as a whole rather than merging into the current
     * categories.
     */
    public void setOccupantCategories(RealmList<Category> categories) {
        this.occupantCategories = categories;
    }

    public void setEnFrenchName(String enFrenchName) {
        this.enFrenchName = enFrenchName;
    }


}
