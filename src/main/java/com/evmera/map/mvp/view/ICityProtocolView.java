/*
 * View callback that is handed a CityProtocol to display.
 */
package com.evmera.map.mvp.view;

import com.evmera.base.base.mvp.IBaseView;
import com.evmera.map.bean.CityProtocol;

public interface ICityProtocolView extends IBaseView {
    void showCityProtocol(CityProtocol cityProtocol);
}
