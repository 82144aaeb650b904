/*
 * Shows a dialog with a swipeable pager of image URLs, opened at a chosen index, with a label
 * giving the current page number and the total. newInstance puts the list and start index into the
 * fragment arguments, and initBundleExtras reads them back. setupViewPager needs both initView and
 * initBundleExtras to have run first, because it uses viewPager, indexText and images. Each page
 * loads its URL through GlideHelper, or shows a failure panel that retries when tapped. Tapping a
 * photo closes the dialog, and a data-set observer keeps the label in step with the list.
 */
package com.evmera.selfbattery.map.ui.fragment;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evmera.base.base.BaseDialogFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.util.net.NetUtil;
import com.evmera.selfbattery.R;
import com.evmera.util.GlideHelper;
import com.evmera.util.StringHelper;
import com.welbetia.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends BaseDialogFragment {

    public static final String TAG_PHOTO = "photo";

    /**
     * Argument keys. The list and the start index are stored in the fragment arguments, so they
     * are still there when the fragment is recreated.
     */
    private static final String EXTRA_KEY_IMAGE = "EXTRA_KEY_IMAGE";
    private static final String EXTRA_KEY_IMAGE_POSITION = "EXTRA_KEY_IMAGE_POSITION";

    private ArrayList<String> images;
    /**
     * Start page read from the arguments. It is 0 when the key is absent, because getInt defaults
     * to 0.
     */
    private int position;
    /**
     * Holds the last URL handed to Glide after toUtf8 conversion. Each loadImage call overwrites
     * it.
     */
    private String imageUrl;
    /**
     * Created in setupViewPager. The adapter's instantiateItem needs it to inflate pages.
     */
    private LayoutInflater inflater;
    private PhotoPagerAdapter photoAdapter;
    private ViewPager viewPager;
    private TextView indexText;

    /**
     * Neither the list nor the position is checked here. setupViewPager ignores an out-of-range
     * start index instead.
     */
    public static PhotoFragment newInstance(ArrayList<String> images, int position) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(EXTRA_KEY_IMAGE, images);
        bundle.putInt(EXTRA_KEY_IMAGE_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_photo;
    }

    @Override
    public void initView(View view) {
        viewPager = view.findViewById(R.id.vp_photo);
        indexText = view.findViewById(R.id.tv_index);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        setupViewPager();
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {

    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        // getStringArrayList returns null when the key is missing, and setupViewPager then returns
        // early.
        images = bundle.getStringArrayList(EXTRA_KEY_IMAGE);
        position = bundle.getInt(EXTRA_KEY_IMAGE_POSITION);
        KLog.d("MainMap", "-------mImages------" + images);
    }

    private void setupViewPager() {
        // With no list, no adapter is set and the index label is never filled.
        if (images == null) {
            return;
        }
        inflater = LayoutInflater.from(getActivity());
        photoAdapter = new PhotoPagerAdapter();
        // Registering the observer lets removeItem refresh the label through notifyDataSetChanged.
        // onDestroy unregisters it.
        photoAdapter.registerDataSetObserver(dataSetObserver);
        viewPager.setAdapter(photoAdapter);
        // Page 0 is already the default, so only indices 1 to size-1 jump. For example, with 3
        // images a position of 5 is ignored and the pager stays on the first page. Passing false
        // skips the scroll animation.
        if (position > 0 && position < images.size()) {
            viewPager.setCurrentItem(position, false);
        }
        // Runs after setCurrentItem so the label reflects the start page. Position 2 of 4 images
        // formats 3 and 4.
        updateIndexText();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads viewPager.getCurrentItem() rather than the callback argument, which
                // shadows the field of the same name.
                updateIndexText();
            }
        });
    }

    private void updateIndexText() {
        // Formats a one-based page number and the list size through the app_int_index string
        // resource.
        indexText.setText(StringHelper.ls(R.string.app_int_index, (viewPager.getCurrentItem() + 1), images.size()));
    }

    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateIndexText();
        }
    };

    /**
     * Builds pages from the outer images list, which removeItem changes in place.
     */
    class PhotoPagerAdapter extends PagerAdapter implements View.OnClickListener {

        /**
         * These fields are overwritten by every instantiateItem call and by a retry tap, so they
         * refer to the page built or retried last, not necessarily to the page on screen.
         */
        private ImageView photoView;
        private int position;
        private ImageView failedView;
        private ProgressBar progressBar;
        private LinearLayout failedLayout;
        private TextView resultText;

        /**
         * Removes the entry from the shared list. Because getItemPosition returns POSITION_NONE,
         * every page is then rebuilt.
         */
        public void removeItem(int position) {
            images.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object returned by instantiateItem is the page view itself.
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager destroy and recreate every page on
            // notifyDataSetChanged. Pages after a removed item therefore get fresh position tags
            // and images.
            return POSITION_NONE;
        }

        @Override
        public void onClick(View v) {
            // dismissAllowingStateLoss closes the dialog without throwing if the host state has
            // already been saved.
            if (v.getId() == R.id.iv_photo) {
                dismissAllowingStateLoss();
            } else if (v.getId() == R.id.ll_loading_failed) {
                // Retries the tapped page, rebinding the fields to its views and position.
                View page = (View) v.getTag();
                photoView = page.findViewById(R.id.iv_photo);
                failedView = page.findViewById(R.id.iv_failed);
                progressBar = page.findViewById(R.id.progress_bar);
                failedLayout = page.findViewById(R.id.ll_loading_failed);
                resultText = page.findViewById(R.id.tv_result);
                // The page root's tag holds the Integer position set in instantiateItem.
                this.position = (Integer) page.getTag();
                loadImage(images.get(this.position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with a null parent. The page is attached by container.addView below.
            View photoItem = inflater.inflate(R.layout.photo_item, null);
            photoView = photoItem.findViewById(R.id.iv_photo);
            failedView = photoItem.findViewById(R.id.iv_failed);
            progressBar = photoItem.findViewById(R.id.progress_bar);
            failedLayout = photoItem.findViewById(R.id.ll_loading_failed);
            resultText = photoItem.findViewById(R.id.tv_result);
            // The adapter handles clicks on both views and tells them apart by view id in onClick.
            failedLayout.setOnClickListener(this);
            photoView.setOnClickListener(this);
            // Two tags link a failure panel to its page. The panel's tag is the page root, and the
            // root's tag is the page index, which onClick follows to retry the right image.
            failedLayout.setTag(photoItem);
            photoItem.setTag(position);

            this.position = position;
            loadImage(images.get(position));
            container.addView(photoItem);
            return photoItem;
        }

        /**
         * Works on the view fields, not on a page argument. Callers must bind those fields to the
         * target page first, as both instantiateItem and onClick do.
         */
        private void loadImage(String imgUrl) {
            KLog.d("MainMap", "-------imgUrl------" + imgUrl);
            // An empty URL or no network shows the failure panel and hides the photo, and no
            // request is made.
            if (isEmpty(imgUrl) || !NetUtil.isNetworkAvailable()) {
                failedLayout.setVisibility(View.VISIBLE);
                failedView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                resultText.setText(R.string.owner_bike_loading_failed);
                photoView.setVisibility(View.GONE);
                return;
            }
            // failedLayout keeps whatever visibility it had, so here it shows the loading text
            // beside the progress bar.
            failedView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            resultText.setText(R.string.owner_bike_image_loading);
            imageUrl = StringHelper.toUtf8(imgUrl);
            KLog.d("MainMap", "-------imageUrl------" + imageUrl);
            photoView.setVisibility(View.VISIBLE);
            GlideHelper.displayAutoLayout(imageUrl, photoView);
        }
    }

    @Override
    public void onDestroy() {
        // photoAdapter stays null when setupViewPager returned early for a missing list.
        if (photoAdapter != null) {
            photoAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        super.onDestroy();
    }
}
