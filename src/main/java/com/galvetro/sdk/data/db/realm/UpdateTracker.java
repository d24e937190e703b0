package com.galvetro.sdk.data.db.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * When each venue API was last fetched; the next sync asks the server only for what changed since.
 */
public class UpdateTracker extends RealmObject {
    @PrimaryKey
    private String apiCallDescription;
    private long latestAt;
    private String version;

    public void setApiCallDescription(String apiCallDescription) {
        this.apiCallDescription = apiCallDescription;
    }

    public long getLatestAt() {
        return latestAt;
    }

    public void setLatestAt(long latestAt) {
        this.latestAt = latestAt;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
