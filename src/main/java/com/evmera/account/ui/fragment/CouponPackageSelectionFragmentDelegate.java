/*
 * Callbacks a coupon package picker uses to report the chosen package's price, index and id, and
 * its height.
 */
package com.evmera.account.ui.fragment;

import org.jetbrains.annotations.NotNull;

public interface CouponPackageSelectionFragmentDelegate {
    void selectedCouponPackage(double price, int index, @NotNull String packageId);

    void updateCouponPackageSelectionHeight(double height);
}
