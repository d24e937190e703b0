/*
 * Models a point of interest that Gson fills from JSON under the @SerializedName keys and Realm
 * stores under its code. Most getters hand back fields as stored, while others derive values: the
 * coordinates list, held as [longitude, latitude], feeds getLatLng, getLatitude, getLongitude and
 * getVenueLocation, the nickname text is split into lines, null lists turn into empty ones, and
 * the image getters read the url of nested ImageInfo records. getParentPoi resolves parentId
 * through the SDK singleton's data API, and getResizedImageUrl builds a relative image path that
 * embeds localDBUpdatedAt.
 */
package com.galvetro.sdk.data.db.realm;

import com.galvetro.sdk.SDK;
import com.galvetro.sdk.data.model.VenueLocation;
import com.mapbox.mapboxsdk.geometry.LatLng;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Poi extends RealmObject {

    public final static String TYPE_OCCUPANT = "occupant";
    public final static String TYPE_AMENITY = "amenity";

    /**
     * Realm primary key, read from the JSON "code" key.
     */
    @PrimaryKey
    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("name")
    private Translatable name;

    @Expose
    @SerializedName("icons")
    private RealmList<ImageInfo> mapIcons;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("tel")
    private Translatable phoneNumber;

    @Expose
    @SerializedName("category")
    private String category;

    @Expose
    @SerializedName("nickname")
    private String nickname;

    @Expose
    @SerializedName("website")
    private Translatable website;

    @Expose
    @SerializedName("full_location")
    private Translatable fullLocation;

    @Expose
    @SerializedName("image_url")
    private String imageUrl;

    @Expose
    @SerializedName("coordinates")
    private RealmList<Double> coordinates;

    @SerializedName("area")
    private String area;

    @SerializedName("tags")
    private RealmList<Tag> tagList;

    @SerializedName("alias")
    @Expose
    private RealmList<String> alias;

    @Expose
    @SerializedName("display_address")
    private Translatable displayAddress;

    @SerializedName("sort_order")
    private Integer sortOrder;

    @Expose
    @SerializedName("bookmark_order")
    private Integer bookmarkOrder;

    @Expose
    @SerializedName("office_hour")
    private Translatable officeHours;

    @Expose
    @SerializedName("schedule")
    private Translatable schedule;

    /**
     * No JSON key; it is only filled through setTenant.
     */
    private Tenant tenant;

    @Expose
    @SerializedName("level")
    private Integer level;

    @Expose
    @SerializedName("zone_code")
    private String zoneCode;

    @Expose
    @SerializedName("node")
    private String node;

    @Expose
    @SerializedName("parent")
    private String parentId;

    @SerializedName("amenity_categories")
    @Expose
    private RealmList<Category> amenityCategories;

    @SerializedName("occupant_categories")
    @Expose
    private RealmList<Category> occupantCategories;

    @Expose
    @SerializedName("promotion_list")
    private RealmList<String> promotionList;

    private String enFrenchName;

    /**
     * Not read from JSON; it is set through setLocalDBUpdatedAt and goes into getResizedImageUrl.
     */
    private long localDBUpdatedAt;

    @Expose
    @SerializedName("is_parent")
    private boolean isParent;

    @SerializedName("logo")
    @Expose
    private ImageInfo imageInfo;

    @SerializedName("images")
    @Expose
    private RealmList<String> images;

    @Expose
    @SerializedName("imageList")
    private RealmList<String> imageList;

    @Expose
    @SerializedName("image")
    private ImageInfo image;

    @SerializedName("ref_id")
    @Expose
    private String refId;

    @SerializedName("ref_id2")
    @Expose
    private String refId2;

    @Expose
    @SerializedName("isBrandNew")
    private boolean isBrandNew;

    public static String IMAGE_TYPE_ICON = "icon";

    public static String IMAGE_TYPE_LOGO = "logo";

    public static String IMAGE_TYPE_IMAGE = "image";
    public static String IMAGE_TYPE_IMAGE_2 = "image2";
    public static String IMAGE_TYPE_IMAGE_3 = "image3";

    public static String IMAGE_TYPE_IMAGE_URL = "image_url";

    /**
     * sortOrder starts at 0 so getSortOrder can unbox it, and localDBUpdatedAt starts at -1 until
     * a value is set.
     */
    public Poi() {
        sortOrder = 0;
        localDBUpdatedAt = -1;
        enFrenchName = "";
    }

    public List<String> getAlias() {
        return alias;
    }

    public RealmList<Category> getAmenityCategories() {
        return amenityCategories;
    }

    public String getArea() {
        return area;
    }

    /**
     * A missing bookmark order reads as 0.
     */
    public int getBookmarkOrder() {
        if (bookmarkOrder == null) {
            return 0;
        }
        return bookmarkOrder;
    }

    public String getCategory() {
        return category;
    }

    public String getCode() {
        return code;
    }

    public Translatable getDescription() {
        return description;
    }

    public void setDescription(Translatable description) {
        this.description = description;
    }

    /**
     * Declared among the methods, but it is mapped from the "description" key like the other
     * fields.
     */
    @Expose
    @SerializedName("description")
    private Translatable description;

    public Translatable getDisplayAddress() {
        return displayAddress;
    }

    public String getEnFrenchName() {
        return enFrenchName;
    }

    public Translatable getFullLocation() {
        return fullLocation;
    }

    public String getImage() {
        if(image == null){
            return null;
        }
        return image.url;
    }

    /**
     * Returns a new ArrayList, so changing it leaves the stored list alone; null gives an empty
     * list.
     */
    public List<String> getImageList() {
        if(imageList == null){
            return new ArrayList<>();
        }
        return new ArrayList<>(imageList);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getImages() {
        if(images == null){
            return new ArrayList<>();
        }
        return new ArrayList<>(images);
    }

    // Coordinates are stored as [longitude, latitude]
    public LatLng getLatLng() {
        return new LatLng(coordinates.get(1), coordinates.get(0));
    }

    public double getLatitude() {
        return coordinates.get(1);
    }

    public Integer getLevel() {
        return level;
    }

    public long getLocalDBUpdatedAt() {
        return localDBUpdatedAt;
    }

    public double getLongitude() {
        return coordinates.get(0);
    }

    /**
     * Only the first icon counts; a null or empty list gives null.
     */
    public String getMapIconUrl() {
        if(mapIcons == null){
            return null;
        }

        if(mapIcons.size() == 0){
            return null;
        }

        return mapIcons.get(0).url;
    }

    public Translatable getName() {
        return name;
    }

    /**
     * Splits only on CRLF, so "a\r\nb" gives ["a", "b"] while text joined by a lone \n stays one
     * entry; null gives an empty array.
     */
    public String[] getNickname() {
        if(nickname == null){
            return new String[]{};
        }

        return nickname.split("\r\n");
    }

    public String getNode() {
        return node;
    }

    public RealmList<Category> getOccupantCategories() {
        return occupantCategories;
    }

    public Translatable getOfficeHours() {
        return officeHours;
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * Needs the SDK singleton to be set up; with no parentId it returns null without a lookup.
     */
    public Poi getParentPoi() {
        if (parentId != null) {
            return SDK.getInstance().getDataApi().getPoiByCode(parentId);
        }
        return null;
    }

    public Translatable getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Unlike getImages this returns the stored list itself, not a copy; when it is null, the empty
     * list returned is not stored.
     */
    public List<String> getPromotionList() {
        if(promotionList == null){
            return new ArrayList<>();
        }
        return promotionList;
    }

    public String getRefId() {
        return refId;
    }

    public String getRefId2() {
        return refId2;
    }

    /**
     * Values go in as-is: type "occupant", code "X1", imageType "logo", 200x100 and
     * localDBUpdatedAt 5 give
     * "/api/site/base64/occupant/X1/logo?resize=200,100&data_format=image&cpnsdk_last_update_at=5",
     * so the path changes whenever localDBUpdatedAt changes.
     */
    public String getResizedImageUrl(int width, int height, String imageType) {
        return "/api/site/base64/" + getType() + "/" + getCode() + "/" + imageType + "?resize=" + width + "," + height + "&data_format=image&cpnsdk_last_update_at=" + localDBUpdatedAt;
    }

    public Translatable getSchedule() {
        return schedule;
    }

    /**
     * Unboxes sortOrder, so this throws if the stored value is null.
     */
    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Returns the stored list itself when present, so changes to it reach this object.
     */
    public List<Tag> getTagList() {
        if(tagList == null){
            return new ArrayList<>();
        }
        return tagList;
    }

    public Tenant getTenant() {
        return tenant;
    }

    public String getType() {
        return type;
    }

    public Translatable getWebsite() {
        return website;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public boolean isBrandNew() {
        return isBrandNew;
    }

    public boolean isParent() {
        return isParent;
    }

    /**
     * Expects the same [longitude, latitude] order as the coordinates field, not latitude first as
     * the name suggests.
     */
    public void setLatLng(RealmList<Double> latLng) {
        this.coordinates = latLng;
    }
    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setRefId2(String refId2) {
        this.refId2 = refId2;
    }

    public void setOccupantCategories(RealmList<Category> occupantCategories) {
        this.occupantCategories = occupantCategories;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTenant(Tenant tenant) {
        this.tenant = tenant;
    }

    /**
     * Latitude comes from index 1 and longitude from index 0; a null level is passed through, and
     * zoneCode fills the last argument.
     */
    public VenueLocation getVenueLocation() {
        return new VenueLocation(
                coordinates.get(1),
                coordinates.get(0),
                level,
                zoneCode
        );
    }

    public void setName(Translatable name) {
        this.name = name;
    }

    public void setAmenityCategories(RealmList<Category> amenityCategories) {
        this.amenityCategories = amenityCategories;
    }

    public void setImageList(RealmList<String> imageList) {
        this.imageList = imageList;
    }

    public void setImage(ImageInfo image) {
        this.image = image;
    }

    public void setLocalDBUpdatedAt(long localDBUpdatedAt) {
        this.localDBUpdatedAt = localDBUpdatedAt;
    }

    public void setEnFrenchName(String enFrenchName) {
        this.enFrenchName = enFrenchName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDisplayAddress(Translatable displayAddress) {
        this.displayAddress = displayAddress;
    }

    public void setNode(String node) {
        this.node = node;
    }

    /**
     * Writes the field behind the "logo" key, which getLogoUrl reads.
     */
    public void setLogo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setOfficeHours(Translatable officeHours) {
        this.officeHours = officeHours;
    }

    public void setPhoneNumber(Translatable phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * The cast throws ClassCastException unless the list passed is a RealmList.
     */
    public void setPromotionList(List<String> promotionList) {
        this.promotionList = (RealmList<String>) promotionList;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }

    /**
     * Returns null when no logo is stored.
     */
    public String getLogoUrl() {
        if(imageInfo == null){
            return null;
        }
        return imageInfo.url;
    }
}
