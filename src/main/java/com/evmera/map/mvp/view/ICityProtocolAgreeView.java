/*
 * View callbacks for agreeing or not agreeing to the city protocol.
 */
package com.evmera.map.mvp.view;

import com.evmera.base.base.mvp.IBaseView;

public interface ICityProtocolAgreeView extends IBaseView {

    void agreeCityProtocol();

    void doNotAgree();

}
