package com.galvetro.sdk.data.db.realm;

import com.galvetro.sdk.SDK;
import com.galvetro.sdk.data.model.VenueLocation;
import com.mapbox.mapboxsdk.geometry.LatLng;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

import sk.ApiField;
import sk.ApiName;

public class Poi extends RealmObject {

    public final static String TYPE_OCCUPANT = "occupant";
    public final static String TYPE_AMENITY = "amenity";

    @PrimaryKey
    @ApiField
    @ApiName("code")
    private String code;

    @ApiField
    @ApiName("name")
    private Translatable name;

    @ApiField
    @ApiName("icons")
    private RealmList<ImageInfo> mapIcons;

    @ApiField
    @ApiName("type")
    private String type;

    @ApiField
    @ApiName("tel")
    private Translatable phoneNumber;

    @ApiField
    @ApiName("category")
    private String category;

    @ApiField
    @ApiName("nickname")
    private String nickname;

    @ApiField
    @ApiName("website")
    private Translatable website;

    @ApiField
    @ApiName("full_location")
    private Translatable fullLocation;

    @ApiField
    @ApiName("image_url")
    private String imageUrl;

    @ApiField
    @ApiName("coordinates")
    private RealmList<Double> coordinates;

    @ApiName("area")
    private String area;

    @ApiName("tags")
    private RealmList<Tag> tagList;

    @ApiName("alias")
    @ApiField
    private RealmList<String> alias;

    @ApiField
    @ApiName("display_address")
    private Translatable displayAddress;

    @ApiName("sort_order")
    private Integer sortOrder;

    @ApiField
    @ApiName("bookmark_order")
    private Integer bookmarkOrder;

    @ApiField
    @ApiName("office_hour")
    private Translatable officeHours;

    @ApiField
    @ApiName("schedule")
    private Translatable schedule;

    private Tenant tenant;

    @ApiField
    @ApiName("level")
    private Integer level;

    @ApiField
    @ApiName("zone_code")
    private String zoneCode;

    @ApiField
    @ApiName("node")
    private String node;

    @ApiField
    @ApiName("parent")
    private String parentId;

    @ApiName("amenity_categories")
    @ApiField
    private RealmList<Category> amenityCategories;

    @ApiName("occupant_categories")
    @ApiField
    private RealmList<Category> occupantCategories;

    @ApiField
    @ApiName("promotion_list")
    private RealmList<String> promotionList;

    private String enFrenchName;

    private long localDBUpdatedAt;

    @ApiField
    @ApiName("is_parent")
    private boolean isParent;

    @ApiName("logo")
    @ApiField
    private ImageInfo imageInfo;

    @ApiName("images")
    @ApiField
    private RealmList<String> images;

    @ApiField
    @ApiName("imageList")
    private RealmList<String> imageList;

    @ApiField
    @ApiName("image")
    private ImageInfo image;

    @ApiName("ref_id")
    @ApiField
    private String refId;

    @ApiName("ref_id2")
    @ApiField
    private String refId2;

    @ApiField
    @ApiName("isBrandNew")
    private boolean isBrandNew;

    public static String IMAGE_TYPE_ICON = "icon";

    public static String IMAGE_TYPE_LOGO = "logo";

    public static String IMAGE_TYPE_IMAGE = "image";
    public static String IMAGE_TYPE_IMAGE_2 = "image2";
    public static String IMAGE_TYPE_IMAGE_3 = "image3";

    public static String IMAGE_TYPE_IMAGE_URL = "image_url";

    /**
     * -1 in localDBUpdatedAt marks a record that has never been stamped. That value still ends up
     * in resized image URLs.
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
     * A missing bookmarkOrder counts as 0, so unset entries sort alongside explicit zeros.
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

    @ApiField
    @ApiName("description")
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
     * Returns a copy, so edits to the result never reach the stored list. getImages works the same
     * way.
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
        // Index 1 is latitude and index 0 is longitude. A null list, or one with fewer than two
        // entries, throws.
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

    public String getMapIconUrl() {
        if(mapIcons == null){
            return null;
        }

        // Only the first icon is used, and an empty list is treated the same as a missing one.
        if(mapIcons.size() == 0){
            return null;
        }

        return mapIcons.get(0).url;
    }

    public Translatable getName() {
        return name;
    }

    /**
     * Nicknames are stored as one string separated by CRLF. "a\r\nb" gives ["a","b"]. A value
     * containing only a bare "\n" stays a single entry.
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
     * Looks up the parent through the SDK singleton on every call, so the SDK must already be set
     * up whenever parentId is set.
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
     * Unlike getImages, this returns the live list when one exists, so changes made to it affect
     * the stored object.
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
     * The path is relative and is built from type and code, which appear as "null" when unset. The
     * update stamp makes the URL change after each local refresh, so an old image is not reused.
     * Example: width 100 and height 50 give "?resize=100,50".
     */
    public String getResizedImageUrl(int width, int height, String imageType) {
        return "/api/site/base64/" + getType() + "/" + getCode() + "/" + imageType + "?resize=" + width + "," + height + "&data_format=image&cpnsdk_last_update_at=" + localDBUpdatedAt;
    }

    public Translatable getSchedule() {
        return schedule;
    }

    /**
     * Unboxes the stored Integer. The constructor sets it to 0, but a null loaded later would
     * throw here.
     */
    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Returns the live list when present, and a new empty list otherwise.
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
     * Expects [longitude, latitude] order, matching the getters, even though the method is named
     * setLatLng.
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
     * Uses the same coordinate order as getLatLng. The zone code is passed where NodeInPath passes
     * its section.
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
     * Writes the field that getLogoUrl reads. It is separate from image, which getImage uses.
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
     * Callers must pass a RealmList or null. Any other List type throws ClassCastException here.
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

    public String getLogoUrl() {
        if(imageInfo == null){
            return null;
        }
        return imageInfo.url;
    }
}
