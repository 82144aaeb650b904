/*
 * Stand-in for Flipboard's bottomsheet library (com.flipboard.bottomsheet.commons), which is not served: a fragment
 * whose view is shown as the sheet of a BottomSheetLayout; it leaves its FragmentManager when the sheet is dismissed.
 */
package com.flipboard.bottomsheet.commons;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.flipboard.bottomsheet.BottomSheetLayout;

public class BottomSheetFragment extends Fragment implements BottomSheetLayout.OnSheetDismissedListener {

    private int bottomSheetLayoutId;
    private BottomSheetLayout bottomSheetLayout;

    /**
     * Adds this fragment to the manager; its view shows in the activity's BottomSheetLayout of that id.
     */
    public void show(FragmentManager manager, @IdRes int bottomSheetLayoutId) {
        this.bottomSheetLayoutId = bottomSheetLayoutId;
        manager.beginTransaction().add(this, String.valueOf(bottomSheetLayoutId)).commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        View view = getView();
        if (bottomSheetLayout == null && view != null) {
            bottomSheetLayout = requireActivity().findViewById(bottomSheetLayoutId);
            bottomSheetLayout.showWithSheetView(view);
            bottomSheetLayout.addOnSheetDismissedListener(this);
        }
    }

    @Override
    public void onDismissed(BottomSheetLayout layout) {
        layout.removeOnSheetDismissedListener(this);
        bottomSheetLayout = null;
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        if (bottomSheetLayout != null) {
            bottomSheetLayout.removeOnSheetDismissedListener(this);
            bottomSheetLayout.dismissSheet();
            bottomSheetLayout = null;
        }
        super.onDestroyView();
    }
}
