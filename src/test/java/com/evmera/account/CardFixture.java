package com.evmera.account;

import com.evmera.account.bean.CityAttribute;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.net.APIService;
import com.evmera.account.net.ParamManager;
import com.evmera.base.net.HttpClient;

import standin.server.State;

/**
 * A buyer of cards and coupons: a verified user with a deposit and money in the wallet, whose
 * city's attributes (the cards and coupons it offers) the app keeps as the user's city, as the
 * home map leaves them.
 */
public final class CardFixture {

    public static State.User buyer(float balance) throws Exception {
        State.User user = WalletFixture.user(balance, 99);
        userCity("浙江省,杭州市,西湖区");
        return user;
    }

    /** The attributes of the city that the address names, kept as the user's city. */
    public static CityAttribute userCity(String address) {
        CityAttribute city = attributes("0", address);
        CityAttributeManager.getInstance().setUserCityIdAndUserCityAttribute(city.getCityId(), city);
        return city;
    }

    /** The attributes of the city of this id, kept as the ridden bike's city. */
    public static void bikeCity(String cityId) {
        CityAttributeManager.getInstance().setBikeCityAttribute(attributes(cityId, ""));
    }

    private static CityAttribute attributes(String cityId, String address) {
        return HttpClient.getAPIService(APIService.class)
                .cityAttribute(ParamManager.cityAttribute(cityId, address)).blockingFirst().getData();
    }
}
