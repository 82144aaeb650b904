/*
 * Gson-mapped city agreement data: an integer agreeStatus and a nested Provision holding an id, a
 * URL and a title. Provision is static so Gson can build it without an enclosing CityProtocol. It
 * is Serializable so the whole object serializes together.
 */
package com.evmera.map.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CityProtocol implements Serializable {

    /**
     * Raw status integer, 0 when absent; no value meanings are defined in this class.
     */
    @SerializedName("agreeStatus")
    private int agreeStatus;
    @SerializedName("provision")
    private Provision provision;

    public int getAgreeStatus() {
        return agreeStatus;
    }

    public Provision getProvision() {
        return provision;
    }

    public void setAgreeStatus(int agreeStatus) {
        this.agreeStatus = agreeStatus;
    }

    public void setProvision(Provision provision) {
        this.provision = provision;
    }

    public static class Provision implements Serializable {

        @SerializedName("id")
        private int id;
        @SerializedName("provisionUrl")
        private String provisionUrl;
        @SerializedName("title")
        private String title;

        public int getId() {
            return id;
        }

        public String getProvisionUrl() {
            return provisionUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setProvisionUrl(String provisionUrl) {
            this.provisionUrl = provisionUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
