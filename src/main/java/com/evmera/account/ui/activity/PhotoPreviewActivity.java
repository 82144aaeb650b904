/*
 * Full-screen pager preview of a list of PostImage items. It starts at a chosen index and is
 * titled with the current page out of the total. actionStart packs the list, index and type into
 * extras, initBundleExtras unpacks them, and initData sets up the toolbar button and the pager.
 * The inner adapter reads and removes from the activity's images list directly. A DataSetObserver
 * registered in setupPager retitles the page after each adapter change, and onDestroy unregisters
 * it. Without a readable image list, the pager is never set up.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.evmera.account.R;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.bean.PostImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PhotoPreviewActivity extends BaseActivity {

    public static final String KEY_IMAGES = "EXTRA_IMAGES";
    public static final String KEY_POSITION = "EXTRA_POSITION";
    public static final String KEY_TYPE = "EXTRA_TYPE";
    public static final int DEFAULT_TYPE = 0;
    public ArrayList<PostImage> images;
    public PhotoPageAdapter pageAdapter;
    public ViewPager viewPager;
    public int position;
    /**
     * DEFAULT_TYPE hides the toolbar's right button; any other type shows it.
     */
    public int type = DEFAULT_TYPE;

    public static void actionStart(Activity activity, List<PostImage> images, int position, int type) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Bundle bundleExtra = new Bundle();
        // The list must be an ArrayList for this cast to succeed, and its items travel as
        // Serializable.
        bundleExtra.putSerializable(KEY_IMAGES, (ArrayList<PostImage>) images);
        bundleExtra.putInt(KEY_POSITION, position);
        bundleExtra.putInt(KEY_TYPE, type);

        Intent i = new Intent(activity, PhotoPreviewActivity.class).putExtras(bundleExtra);
        activity.startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_preview_account;
    }

    @Override
    public void initBundleExtras(Bundle savedInstanceState) {
        // Elements are copied into a new list, each cast to PostImage. A missing or non-ArrayList
        // value leaves images null, and setupPager then does nothing.
        Serializable serializable = savedInstanceState.getSerializable(KEY_IMAGES);
        if (serializable instanceof ArrayList) {
            images = new ArrayList<>();
            for (Object object : (List) serializable) {
                images.add((PostImage) object);
            }
        }
        // Missing keys read as 0, which means the first page and DEFAULT_TYPE.
        position = savedInstanceState.getInt(KEY_POSITION);
        type = savedInstanceState.getInt(KEY_TYPE);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolbar.setShowRightButton(type != DEFAULT_TYPE);
        setupPager();
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> mPresenters) {
    }

    @Override
    public void initListener() {
        mToolbar.setOnRightMenuClickListener(() -> {
        });
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only if setupPager got past its null check.
        if (pageAdapter != null) {
            pageAdapter.unregisterDataSetObserver(dataSetObserver);
        }
    }

    public final void setupPager() {
        if (images == null) {
            return;
        }
        viewPager = (ViewPager) findViewById(R.id.pager);
        pageAdapter = new PhotoPageAdapter();
        // The observer is registered before setAdapter, so any later adapter change, such as
        // remove, updates the title.
        pageAdapter.registerDataSetObserver(dataSetObserver);
        viewPager.setAdapter(pageAdapter);

        // Out-of-range starts fall back to page 0. With 3 images, a start of 2 jumps to the third
        // page, while 3 or -1 stays on the first. Passing false skips the scroll animation.
        if (position > 0 && position < images.size()) {
            viewPager.setCurrentItem(position, false);
        }

        updateTitle();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public final void updateTitle() {
        // Shows the 1-based page over the total: current item 0 with 3 images gives 1/3.
        // Locale.CHINA fixes the digit formatting.
        mToolbar.setTitle(String.format(Locale.CHINA, "%d/%d", viewPager.getCurrentItem() + 1, images.size()));
    }

    public final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateTitle();
        }
    };

    /**
     * 显示图片
     */
    public void displayUrlImage(String url, ImageView imageView) {
        // Images are centre-cropped, show loadfaild while loading, skip Glide's memory cache and
        // load at high priority. The same loader handles both local paths and URLs.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.loadfaild)
                .skipMemoryCache(true).priority(Priority.HIGH);

        Glide.with(this).load(url).apply(options).into(imageView);
    }

    public class PhotoPageAdapter extends PagerAdapter {

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged.
            // After remove, no page keeps showing a deleted image.
            return POSITION_NONE;
        }

        /**
         * 获取当前窗体界面数
         */
        @Override
        public int getCount() {
            return images.size();
        }

        /**
         * 判断是否由对象生成界面
         */
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Holds because instantiateItem returns the inflated page view itself as the key
            // object.
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * 删除指定位置的图片
         */
        public void remove(int position) {
            // Changes the list shared with the activity. The notify that follows rebuilds the
            // pages and, through the observer, the title.
            images.remove(position);
            this.notifyDataSetChanged();
        }

        /**
         * 在ViewGroup中删除当前View
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /**
         * 这个方法用来实例化页卡
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View itemView = View.inflate(PhotoPreviewActivity.this, R.layout.pageitem_view, null);

            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            // A position past the end of the list leaves the page blank instead of failing.
            if (position < images.size()) {
                // A local path is preferred, and the URL is used only when there is no local path.
                // A page with neither stays empty.
                if (images.get(position).getLocalPath() != null) {
                    displayUrlImage(images.get(position).getLocalPath(), imageView);
                } else if (images.get(position).getUrlPath() != null) {
                    displayUrlImage(images.get(position).getUrlPath(), imageView);
                }
            }
            //添加到viewpaper
            container.addView(itemView);
            return itemView;
        }
    }
}
