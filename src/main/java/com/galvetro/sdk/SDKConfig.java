/*
 * Venue code, base URL and credential are fixed at construction, and three optional settings
 * change through chainable setters that return the same object. Until they are set, customStyle is
 * null, the optional API set is empty and client-only authentication is off.
 */
package com.galvetro.sdk;

import java.util.EnumSet;
import java.util.Set;

/**
 * What DataApi syncs and from where: the venue code, the server's base URL (the setting that
 * points the SDK at a server), its credentials and the optional venue APIs to fetch.
 */
public class SDKConfig {

    public enum OptionalApi {
        Device,
        Notification,
        Office,
        Special,
        Landmark,
        Service,
        Deal,
        Hotel
    }

    /**
     * Plain holder with public, mutable fields; the config keeps the reference it is given.
     */
    public static class ServerCredential {
        public String clientId;
        public String clientSecret;
        public String username;
        public String password;

        public ServerCredential(String clientId, String clientSecret, String username, String password) {
            this.clientId = clientId;
            this.clientSecret = clientSecret;
            this.username = username;
            this.password = password;
        }
    }

    private final String venueCode;
    private final String baseHostUrl;
    private final ServerCredential serverCredential;
    private String customStyle;
    /**
     * EnumSet iterates in declaration order, e.g. {Hotel, Device} yields Device then Hotel.
     */
    private Set<OptionalApi> enabledOptionalApis = EnumSet.noneOf(OptionalApi.class);
    private boolean clientOnlyAuthenticationEnabled;

    public SDKConfig(String venueCode, String baseHostUrl, ServerCredential serverCredential) {
        this.venueCode = venueCode;
        this.baseHostUrl = baseHostUrl;
        this.serverCredential = serverCredential;
    }

    public String getVenueCode() {
        return venueCode;
    }

    public String getBaseHostUrl() {
        return baseHostUrl;
    }

    public ServerCredential getServerCredential() {
        return serverCredential;
    }

    public String getCustomStyle() {
        return customStyle;
    }

    public SDKConfig setCustomStyle(String customStyle) {
        this.customStyle = customStyle;
        return this;
    }

    public Set<OptionalApi> getEnabledOptionalApis() {
        return enabledOptionalApis;
    }

    /**
     * Copies into a new EnumSet, so later changes to the caller's set do not reach the config; a
     * null argument throws NullPointerException from addAll, and an empty set turns every optional
     * API off.
     */
    public SDKConfig setEnabledOptionalApis(Set<OptionalApi> enabledOptionalApis) {
        Set<OptionalApi> copy = EnumSet.noneOf(OptionalApi.class);
        copy.addAll(enabledOptionalApis);
        this.enabledOptionalApis = copy;
        return this;
    }

    public boolean isClientOnlyAuthenticationEnabled() {
        return clientOnlyAuthenticationEnabled;
    }

    public SDKConfig setClientOnlyAuthenticationEnabled(boolean enabled) {
        this.clientOnlyAuthenticationEnabled = enabled;
        return this;
    }
}
