/*
 * Empty marker interface for models in the base MVP layer.
 */
package com.evmera.base.base.mvp;

public interface IBaseModel {
}
