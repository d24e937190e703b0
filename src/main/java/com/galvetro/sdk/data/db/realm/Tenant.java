package com.galvetro.sdk.data.db.realm;

import com.mapbox.mapboxsdk.geometry.LatLng;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

import sk.a_2;
import sk.c_2;

/**
 * Realm record for one tenant, keyed by id; the type field is compared against the TYPE constants.
 */
public class Tenant extends RealmObject {

    public static final String TYPE_OFFICE = "office";
    public static final String TYPE_SERVICE = "service";
    public static final String TYPE_LANDMARK = "landmark";
    public static final String TYPE_SPECIAL = "special";
    public static final String TYPE_HOTEL = "hotel";

    /**
     * Primary key: must be unique and non-null for the object to be stored.
     */
    @PrimaryKey
    @a_2
    @c_2("_id")
    String id;

    @a_2
    @c_2("name")
    Translatable name;

    @a_2
    @c_2("sort_order")
    int sort_order;

    @a_2
    @c_2("category_name")
    Translatable categoryName;

    @a_2
    @c_2("node_id")
    String nodeNum;

    @a_2
    @c_2("description")
    Translatable description;

    @a_2
    @c_2("tel")
    Translatable phoneNumber;

    @a_2
    @c_2("ref_id")
    String refId;

    @a_2
    @c_2("ref_id2")
    String refId2;

    @a_2
    @c_2("code")
    String code;

    @a_2
    @c_2("building_code")
    String buildingCode;

    @a_2
    @c_2("master_code")
    String masterCode;

    @a_2
    @c_2("image_url")
    String imageUrl;

    @a_2
    @c_2("logo")
    ImageInfo logo;

    @a_2
    @c_2("image")
    ImageInfo image;

    @a_2
    @c_2("imageList")
    RealmList<String> imageList;

    @a_2
    @c_2("slug")
    String slug;

    @a_2
    @c_2("level")
    String level;

    @a_2
    @c_2("level_name")
    Translatable levelName;

    @a_2
    @c_2("fullAddress")
    String fullAddress;

    @a_2
    @c_2("full_location")
    Translatable fullLocation;

    @a_2
    @c_2("display_address")
    Translatable displayAddress;

    @a_2
    @c_2("office_hour")
    Translatable officeHours;

    @a_2
    @c_2("node_nums")
    RealmList<String> nodeNumList;

    @a_2
    @c_2("tenant_type")
    String type;

    /**
     * Read from the "anchor" key; getLatLng depends on its order.
     */
    @a_2
    @c_2("anchor")
    private RealmList<Double> coordinates;

    @a_2
    @c_2("shops")
    RealmList<String> shops;

    @a_2
    @c_2("promotion_list")
    private RealmList<String> promotionList;

    @a_2
    @c_2("occupant_categories")
    private RealmList<Category> occupantCategories;

    /**
     * Gives every new tenant a non-null phone number and an empty English-French name, so those
     * getters never return null on a fresh object.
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
        // LatLng takes latitude first, so index 1 goes before index 0; with anchor [114.17, 22.30]
        // this yields latitude 22.30, longitude 114.17. Throws if coordinates is null or has fewer
        // than two entries.
        return new LatLng(coordinates.get(1), coordinates.get(0));
    }

    public List<String> getPromotionList() {
        // Returns a fresh empty list instead of null, but that list is detached: adding to it
        // changes nothing stored.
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

    /**
     * Has no source key annotation, so it is only filled through setEnFrenchName.
     */
    private String enFrenchName;

    public String getEnFrenchName() {
        return enFrenchName;
    }

    public void setOccupantCategories(RealmList<Category> categories) {
        this.occupantCategories = categories;
    }

    public void setEnFrenchName(String enFrenchName) {
        this.enFrenchName = enFrenchName;
    }


}
