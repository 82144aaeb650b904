/*
 * Marker presenter contract that also makes implementations comparable with a Throwable.
 */
package com.evmera.base.base.mvp;

public interface IBasePresenter extends Comparable<Throwable>{

}
