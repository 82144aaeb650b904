/*
 * Declares two callbacks: refresh an int pay type, and refresh expanded state.
 */
package com.evmera.account.ui.fragment;

public interface PaymentSelectionFragmentDelegate {

    void refreshPayType(int type);

    void refreshExpanded();

}
