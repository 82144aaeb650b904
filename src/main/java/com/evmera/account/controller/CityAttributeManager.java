/*
 * Keeps two city selections, the riding city and the city the user picked, each as an id plus a
 * CityAttribute, and mirrors them into SPHelper storage under fixed keys. Getters read a field
 * first and load it from storage only when it is null or empty, so the fields act as a cache over
 * storage. Setters write the field and storage together, and passing null removes the stored
 * entry. Changing the riding city id also drops its cached attribute, so an attribute from the old
 * city is not returned for the new one. currentCity lives in memory only and is never stored.
 */
package com.evmera.account.controller;

import com.evmera.account.bean.CityAttribute;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;

public class CityAttributeManager {

    /**
     * Storage keys: two for the ids, saved as strings, and two for the attribute objects, saved
     * through saveObject.
     */
    private static final String SP_BIKE_CITY_ID = "SP_BIKE_CITY_ID";
    private static final String SP_USER_CITY_ID = "SP_USER_CITY_ID";
    private static final String BIKE_CITY_ATTRIBUTE = "BIKE_CITY_ATTRIBUTE";
    private static final String USER_CITY_ATTRIBUTE = "USER_CITY_ATTRIBUTE";

    /**
     * Created on the first getInstance call; getInstance is synchronized, so concurrent first
     * calls still make one object.
     */
    public static CityAttributeManager instance;
    public String bikeCityId;//当前骑行城市id
    public String userCityId;//用户设置城市id，默认为空
    public CityAttribute bikeCityAttribute;//当前骑行城市属性
    public CityAttribute userCityAttribute;//用户设置城市属性
    public String currentCity;//当前定位城市

    public static synchronized CityAttributeManager getInstance() {
        if (instance == null) {
            instance = new CityAttributeManager();
        }
        return instance;
    }

    public CityAttribute getBikeCityAttribute() {
        // If nothing is stored the field stays null, so storage is read again on every later call
        // until a value is saved.
        if (bikeCityAttribute == null) {
            bikeCityAttribute = (CityAttribute) SPHelper.getObject(BIKE_CITY_ATTRIBUTE);
        }
        return bikeCityAttribute;
    }

    public String getBikeCityId() {
        // An empty string counts as missing too; with nothing stored the id becomes "0", and that
        // "0" is then cached in the field.
        if (StringHelper.isEmpty(bikeCityId)) {
            bikeCityId = SPHelper.get(SP_BIKE_CITY_ID, "0");
        }
        return bikeCityId;
    }

    /**
     * The attributes of the city the user is in: the riding city's while a ride has one, else the
     * user's city's.
     */
    public CityAttribute getCityAttribute() {
        // The second getBikeCityAttribute call is served from the field that the first call
        // filled, so storage is not read twice.
        return getBikeCityAttribute() != null ? getBikeCityAttribute() : getUserCityAttribute();
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public CityAttribute getUserCityAttribute() {
        if (userCityAttribute == null) {
            userCityAttribute = (CityAttribute) SPHelper.getObject(USER_CITY_ATTRIBUTE);
        }
        return userCityAttribute;
    }

    public String getUserCityId() {
        if (StringHelper.isEmpty(userCityId)) {
            userCityId = SPHelper.get(SP_USER_CITY_ID, "0");
        }

        return userCityId;
    }

    public void setBikeCityAttribute(CityAttribute bikeCityAttribute) {
        this.bikeCityAttribute = bikeCityAttribute;
        if (this.bikeCityAttribute == null) {
            SPHelper.removeObject(BIKE_CITY_ATTRIBUTE);
            return;
        }
        SPHelper.saveObject(BIKE_CITY_ATTRIBUTE, bikeCityAttribute);
    }

    public void setBikeCityId(String bikeCityId) {
        // Null clears the id, the riding attribute and the stored id; the next getBikeCityId then
        // falls back to "0".
        if (bikeCityId == null) {
            this.bikeCityId = null;
            setBikeCityAttribute(null);
            SPHelper.remove(SP_BIKE_CITY_ID);
            return;
        }
        // The comparison may load the id from storage first. With "12" stored, setting "12"
        // returns here and keeps the cached attribute; setting "15" removes the attribute and then
        // saves "15".
        if (bikeCityId.equals(getBikeCityId())) {
            return;
        }
        setBikeCityAttribute(null);
        this.bikeCityId = bikeCityId;
        SPHelper.save(SP_BIKE_CITY_ID, this.bikeCityId);
    }

    /**
     * Not persisted, so it is null again after the process restarts until set.
     */
    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public void setUserCityAttribute(CityAttribute userCityAttribute) {
        this.userCityAttribute = userCityAttribute;
        if (this.userCityAttribute == null) {
            SPHelper.removeObject(USER_CITY_ATTRIBUTE);
            return;
        }
        SPHelper.saveObject(USER_CITY_ATTRIBUTE, userCityAttribute);
    }

    /**
     * Unlike setBikeCityId, this does not clear the user city attribute, so the old attribute
     * stays until it is replaced.
     */
    public void setUserCityId(String userCityId) {
        this.userCityId = userCityId;
        SPHelper.save(SP_USER_CITY_ID, this.userCityId);
    }

    public void setUserCityIdAndUserCityAttribute(String userCityId, CityAttribute userCityAttribute) {
        this.userCityId = userCityId;
        SPHelper.save(SP_USER_CITY_ID, this.userCityId);
        setUserCityAttribute(userCityAttribute);
    }
}
