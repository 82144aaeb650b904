/*
 * Callbacks giving the logout agreement as lines of text and whether an order is ongoing, as a
 * boxed Boolean that may be null.
 */
package com.evmera.account.mvp.view;

import com.evmera.base.base.mvp.IBaseView;

import java.util.List;

public interface ILogoutAgreementView extends IBaseView {

    void showLogoutAgreementContent(List<String> stringList);

    void hasOrderGoing(Boolean result);
}
