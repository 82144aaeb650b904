/*
 * Builds a coarse address string from an AMap reverse-geocoding result by joining province, city,
 * district and township with commas. It falls back to the address kept by the UserAccount
 * singleton when the result code is not 1000 or no address object came back.
 */
package com.evmera.map.utils;

import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.evmera.account.controller.UserAccount;
import com.evmera.util.StringHelper;

public class CommonUtils {

    /**
     * 通过逆地址编码结果生成稍微粗略一点的地址
     * 如果搜索结果没有回来就取UserAccount保存的地址
     * 如果逆地址编码成功就用返回的结果
     */
    public static String createAddressFromRegeocode(RegeocodeResult result, int resultCode) {
        String address;
        if (resultCode == 1000) {
            //搜索成功
            if (result != null && result.getRegeocodeAddress() != null) {
                StringBuilder sb = new StringBuilder();
                //取出返回结果中的地址的数据
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                // An empty city is left out entirely, e.g. province P and district D give "P,D";
                // otherwise the result is "P,C,D".
                if (StringHelper.isEmpty(regeocodeAddress.getCity())) {
                    sb.append(regeocodeAddress.getProvince());
                    sb.append(",");
                    sb.append(regeocodeAddress.getDistrict());
                } else {
                    sb.append(regeocodeAddress.getProvince());
                    sb.append(",");
                    sb.append(regeocodeAddress.getCity());
                    sb.append(",");
                    sb.append(regeocodeAddress.getDistrict());
                }

                // Township is appended last and only when non-empty, so "P,C,D" becomes "P,C,D,T".
                if (!StringHelper.isEmpty(regeocodeAddress.getTownship())) {
                    sb.append(",");
                    sb.append(regeocodeAddress.getTownship());
                }

                address = sb.toString();
            } else {
                // A success code with a null result or a null address takes the same fallback as a
                // failed search.
                address = UserAccount.getInstance().getAddress();
            }
        } else {
            //搜索失败
            address = UserAccount.getInstance().getAddress();
        }
        return address;
    }

}
