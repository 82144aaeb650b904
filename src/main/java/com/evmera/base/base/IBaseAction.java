package com.evmera.base.base;

/**
 * 指明跳转的action
 */
public interface IBaseAction {
}
