/*
 * Holds integer result codes as public static constants. The values are scattered and not
 * contiguous, so each new code needs a number that no existing constant uses.
 */
package com.evmera.common.http;

public class ErrorCode {

    public static final int KNetError = -1;
    public static final int kSuccess = 0;

    public static final int kParamError = 1;  //参数错误

    public static final int kTokenInvalid = 2; // token不合法

    public static final int kUnLogin = 3;// 请重新登录
    public static final int kSignInvalid = 4;

    public static final int kAccountDisable = 8004; // 用户被封号

    public static final int dealwithing = 8200;

    public static final int forceFinish = 1750;


    public static final int kIDApproveOnlyOne = 1305;

}
