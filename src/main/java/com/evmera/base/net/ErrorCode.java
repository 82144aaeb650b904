package com.evmera.base.net;

/**
 * Status codes of the server's RespResult. The codes that com.evmera.common.http.ErrorCode also
 * holds keep its values; desc is the server's message for that code.
 */
public enum ErrorCode {

    KNetError(-1, "网络错误"),
    kSuccess(0, "成功"),
    kTokenInvalid(2, "token不合法"),
    kUnLogin(3, "请重新登录"),

    kUnAutonym(1302, "请先完成实名认证"),
    kNameIDCardHasBeenRegistered(1303, "该身份证已被注册"),
    kForbidRideLarger60age(1306, "根据相关规定，60周岁以上用户不能骑行"),
    kForbidRideLess16age(1307, "根据相关规定，16周岁以下用户不能骑行"),
    kCouponCardNotExist(1401, "卡券不存在"),

    kBikeLessRemainingMileage(1501, "车辆剩余里程不足，请更换车辆"),
    kBikeNoPowerNearHasBikes(1502, "车辆电量不足，附近有可用车辆"),
    kBikeRepairingNearHasBikes(1503, "车辆维修中，附近有可用车辆"),
    kBikeOperationCityDoesNotExist(1504, "当前城市未开通服务"),
    kBikeOperationCityIsUpgrading(1505, "当前城市运营升级中"),
    kMustVerifyByFaceIdentification(1506, "请先完成人脸识别"),
    kOutsideOperationAreaNoSubscribe(1507, "当前位置不在运营区域内"),
    kInsufficientBalance(1601, "余额不足"),

    kCanNotStop(1701, "当前位置不能还车"),
    kOutsideParkingLockPayForDispatchFee(1702, "不在停车区内，还车需支付调度费"),
    kOutsideParkingLockApplyParkingPhoto(1703, "不在停车区内，请拍照申请还车"),
    kBikeNoLocation(1704, "车辆定位失败"),
    kStopOrderOutParking(1705, "请将车辆停放至停车区内"),
    kFollowParkingRuleAndTakePhoto(1706, "请按规范停车并拍照"),
    kTurnBicycleAndParking(1707, "请将车辆摆正后还车"),
    kBikeHasNoPower(1708, "车辆已没电"),
    kOutsideAreaLockPayForDispatchFee(1709, "超出运营区域，还车需支付调度费"),

    kRentalBikeCityNotOpenService(1801, "当前城市暂未开通租车服务"),
    kRentalBikeHasOwner(1802, "该车辆已被租用"),
    kRentalBikeNoExclusiveBike(1803, "暂无专属车辆"),

    kIDisStop(8001, "身份证已被停用"),
    kBikeAmountHasBeenDisabled(8002, "账号已被停用"),
    kBikeAmountHasBeenCanceled(8003, "账号已注销"),
    kAccountHasBeenBaned(8004, "账号已被封禁"),
    kBikeAmountTempHasBeenDisabled(8005, "账号已被临时停用"),

    kSecurityInvalid(9001, "加密公钥已失效"),
    kSecurityParamError(9002, "加密参数错误");

    private final int code;
    private final String desc;

    ErrorCode(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
