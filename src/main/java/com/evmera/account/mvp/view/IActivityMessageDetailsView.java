/*
 * Declares the one callback through which a view receives a single activity message to display.
 */
package com.evmera.account.mvp.view;

import com.evmera.account.bean.ActivityMessage;
import com.evmera.base.base.mvp.IBaseView;

public interface IActivityMessageDetailsView extends IBaseView {
    void showActivityDetails(ActivityMessage.MessageActivityMessage messageActivityMessage);
}
