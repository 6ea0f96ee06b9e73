/*
 * Models the app configuration reply: a top-level status, message and code wrap a ConfigInfo
 * object. ConfigInfo carries version and update flags, VPN and root settings, message maps, IP,
 * currency and an OfferWalls group. OfferWalls splits offers into four lists, one per offerwall
 * key, and each OfferItem holds display strings with both getters and setters. Nested objects are
 * filled by the same JsonKey mapping as the outer object, and several ConfigInfo fields are read
 * but have no getter.
 */
package api.responses;

import java.util.HashMap;
import java.util.List;

import json.JsonKey;

public final class ConfigResponse {
    @JsonKey("status")
    private int status;

    public final ConfigInfo getInfo() {
        return info;
    }

    public final String getMessage() {
        return message;
    }

    public final int getStatus() {
        return status;
    }

    @JsonKey("info")
    private ConfigInfo info;

    @JsonKey("message")
    private String message;

    /**
     * code is read but has no getter; callers use getStatus, getInfo and getMessage.
     */
    @JsonKey("code")
    private int code;

    /**
     * Because the class is static, it can be created without an enclosing ConfigResponse instance.
     */
    public static final class ConfigInfo {
        public final String getCurrency() {
            return currency;
        }

        public final int getHowMuch() {
            return howMuch;
        }

        /**
         * Each map holds one entry's string pairs, and the list is returned by reference, so
         * changes made by callers are visible here.
         */
        public final List<HashMap<String, String>> getGmsg() {
            return gmsg;
        }

        public final String getIp() {
            return ip;
        }

        public final String getMisc() {
            return misc;
        }

        public final OfferWalls getOffers() {
            return offers;
        }

        public final int getRoot() {
            return root;
        }

        public final int getUpdateForce() {
            return updateForce;
        }

        public final int getVersionCode() {
            return versionCode;
        }

        public final int getVpn() {
            return vpn;
        }

        public final int getVpnM() {
            return vpnM;
        }

        /**
         * version_code and update_force are ints that callers read through getVersionCode and
         * getUpdateForce.
         */
        @JsonKey("version_code")
        private int versionCode;

        @JsonKey("update_force")
        private int updateForce;

        @JsonKey("vpn")
        private int vpn;

        @JsonKey("vpn_m")
        private int vpnM;

        @JsonKey("root")
        private int root;

        /**
         * a_root is read as a string and has no getter, unlike the int root.
         */
        @JsonKey("a_root")
        private String aRoot;

        @JsonKey("gmsg")
        private List<HashMap<String, String>> gmsg;

        @JsonKey("html_reload")
        private int htmlReload;

        @JsonKey("howmuch")
        private int howMuch;

        @JsonKey("misc")
        private String misc;

        @JsonKey("conversion")
        private int conversion;

        @JsonKey("ip")
        private  String ip;

        @JsonKey("currency")
        private  String currency;

        /**
         * offers nests another object whose four keys each hold a list of OfferItem.
         */
        @JsonKey("offers")
        private OfferWalls offers;

        /**
         * interval, time, html_reload and conversion are read from JSON but have no getters.
         */
        @JsonKey("interval")
        private int interval;

        @JsonKey("time")
        private int time;


    }

    /**
     * Groups offers into web, cpv, sdk and cpa lists, read from keys with the offerwall_ prefix.
     */
    public static final class OfferWalls {
        public final List<OfferItem> getCpa() {
            return cpa;
        }

        public final List<OfferItem> getCpv() {
            return cpv;
        }

        public final List<OfferItem> getSdk() {
            return sdk;
        }

        public final List<OfferItem> getWeb() {
            return web;
        }

        @JsonKey("offerwall_web")
        private List<OfferItem> web;

        @JsonKey("offerwall_cpv")
        private List<OfferItem> cpv;

        @JsonKey("offerwall_sdk")
        private List<OfferItem> sdk;

        @JsonKey("offerwall_cpa")
        private List<OfferItem> cpa;

        /**
         * Unlike the other reply types here, OfferItem has a setter for every field, so code can
         * fill or change an item after parsing.
         */
        public static final class OfferItem {
            public final String getData() {
                return data;
            }

            public final void setData(String data) {
                this.data = data;
            }

            public final String getDescription() {
                return description;
            }

            public final void setDescription(String description) {
                this.description = description;
            }

            public final String getName() {
                return name;
            }

            public final void setName(String name) {
                this.name = name;
            }

            public final String getNetworkImage() {
                return networkImage;
            }

            public final void setNetworkImage(String networkImage) {
                this.networkImage = networkImage;
            }

            public final String getTitle() {
                return title;
            }

            public final void setTitle(String title) {
                this.title = title;
            }

            @JsonKey("data")
            private String data;

            @JsonKey("description")
            private String description;

            @JsonKey("name")
            private  String name;

            /**
             * The key network_image maps to networkImage.
             */
            @JsonKey("network_image")
            private String networkImage;

            @JsonKey("title")
            private String title;
        }
    }
}
