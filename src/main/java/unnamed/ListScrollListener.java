/*
 * A RecyclerView scroll listener that hides the soft keyboard of the search box once the user
 * starts dragging the list.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmera.map.ui.activity.SearchAddressActivity;

/**
 * Dragging SearchAddressActivity's list hides the keyboard.
 */
public class ListScrollListener extends RecyclerView.OnScrollListener {

    private final SearchAddressActivity activity;

    public ListScrollListener(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Only the drag state counts; the settling and idle states that follow a fling leave the
        // keyboard alone.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.hideInputSoftware(activity.mCetSeaarch);
        }
    }
}
