/*
 * Strips the leading region parts of a Chinese address. It cuts after the first city marker, or
 * else the province marker, then after the district or else county marker, then after the town or
 * else street-office marker; for "A省B市C区D镇E路" this yields "E路".
 */
package com.evmera.account.unitly;

public class AddressUtil {

    /**
     * 城区后的地址信息，先到达市/省 后到镇
     */
    public static String getAddressInfo(String address){
        if (address.contains("市")){
            address = address.substring(address.indexOf("市")+1);
        }else if (address.contains("省")){
            address = address.substring(address.indexOf("省")+1);
        }
        if (address.contains("区") || address.contains("县")){
            if (address.contains("区")){
                address = address.substring(address.indexOf("区")+1);
            }else {
                address = address.substring(address.indexOf("县")+1);
            }
        }
        if (address.contains("镇") || address.contains("街道")){
            if (address.contains("镇")){
                address = address.substring(address.indexOf("镇")+1);
            }else {
                // 街道 is two characters long, so the cut skips two positions instead of one.
                address = address.substring(address.indexOf("街道")+2);
            }
        }
        return address;
    }
}
