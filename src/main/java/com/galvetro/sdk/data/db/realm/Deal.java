/*
 * Holds a Realm record of a deal: a translatable title and description, type strings, start and
 * end as strings, a slug, a status, a details url and a list of device strings, mapped from JSON
 * through @SerializedName. imageUrl and occupandId have no annotated JSON key, and
 * DealDeserializer sets them after Gson has parsed the rest. Every getter and setter passes
 * through its realmGet$/realmSet$ accessor, which a Realm proxy can override. No @PrimaryKey is
 * declared, unlike Category.
 */
package com.galvetro.sdk.data.db.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_galvetro_sdk_data_db_realm_DealRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import com.google.gson.annotations.SerializedName;

public class Deal extends RealmObject implements com_galvetro_sdk_data_db_realm_DealRealmProxyInterface {
    @SerializedName("_id")
    private String id;

    /**
     * The JSON key "name" fills title and "excerpt" fills description, so these field names differ
     * from the keys on the wire.
     */
    @SerializedName("name")
    private Translatable title;

    @SerializedName("excerpt")
    private Translatable description;

    @SerializedName("campaign_type")
    private String campaignType;

    @SerializedName("dealType")
    private String dealType;

    /**
     * start and end are stored as raw strings; no date parsing happens in this class.
     */
    @SerializedName("start")
    private String start;

    @SerializedName("end")
    private String end;

    @SerializedName("slug")
    private String slug;

    /**
     * imageUrl is filled by DealDeserializer from a source chosen by dealType.
     */
    private String imageUrl;

    /**
     * occupandId holds the first occupant's slug or plain string, and DealDeserializer sets it
     * only when an occupant exists.
     */
    private String occupandId;

    @SerializedName("details_url")
    private String url;

    @SerializedName("status")
    private String status;

    /**
     * The JSON key "devices" fills the field device.
     */
    @SerializedName("devices")
    private RealmList<String> device;

    public Deal() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getCampaignType() {
        return realmGet$campaignType();
    }

    public String getDealType() {
        return realmGet$dealType();
    }

    public Translatable getDescription() {
        return realmGet$description();
    }

    /**
     * The stored list itself is returned, not a copy, and it may be null.
     */
    public RealmList<String> getDevice() {
        return realmGet$device();
    }

    public String getEnd() {
        return realmGet$end();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    /**
     * Public setters exist only for imageUrl and occupandId, the two values assigned after Gson
     * parsing.
     */
    public void setImageUrl(String imageUrl) {
        realmSet$imageUrl(imageUrl);
    }

    public void setOccupandId(String occupandId) {
        realmSet$occupandId(occupandId);
    }

    public String getOccupandId() {
        return realmGet$occupandId();
    }

    public String getSlug() {
        return realmGet$slug();
    }

    public String getStart() {
        return realmGet$start();
    }

    public String getStatus() {
        return realmGet$status();
    }

    public Translatable getTitle() {
        return realmGet$title();
    }

    public String getUrl() {
        return realmGet$url();
    }

    @Override
    public String realmGet$campaignType() {
        return campaignType;
    }

    @Override
    public String realmGet$dealType() {
        return dealType;
    }

    @Override
    public Translatable realmGet$description() {
        return description;
    }

    @Override
    public RealmList realmGet$device() {
        return device;
    }

    @Override
    public String realmGet$end() {
        return end;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public String realmGet$occupandId() {
        return occupandId;
    }

    @Override
    public String realmGet$slug() {
        return slug;
    }

    @Override
    public String realmGet$start() {
        return start;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public Translatable realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$campaignType(String campaignType) {
        this.campaignType = campaignType;
    }

    @Override
    public void realmSet$dealType(String dealType) {
        this.dealType = dealType;
    }

    @Override
    public void realmSet$description(Translatable description) {
        this.description = description;
    }

    @Override
    public void realmSet$device(RealmList device) {
        this.device = device;
    }

    @Override
    public void realmSet$end(String end) {
        this.end = end;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void realmSet$occupandId(String occupandId) {
        this.occupandId = occupandId;
    }

    @Override
    public void realmSet$slug(String slug) {
        this.slug = slug;
    }

    @Override
    public void realmSet$start(String start) {
        this.start = start;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$title(Translatable title) {
        this.title = title;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
