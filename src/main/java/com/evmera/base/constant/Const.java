package com.evmera.base.constant;

/**
 * 一些全局的配置参数,开关等.
 */

public class Const {

    /**
     * 是否为测试版本?(Debug: true)
     */
    public static boolean DEBUG; //当前环境
}
