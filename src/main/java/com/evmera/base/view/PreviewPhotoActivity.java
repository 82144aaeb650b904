/*
 * Full-screen photo pager: launch packs a list of images and a start index into the intent,
 * initBundleExtras rebuilds them as PostImage objects, and setupViewPager shows one page per
 * image. Each page loads its picture with Glide, from the local path when one is set and otherwise
 * from the URL path. The toolbar title shows the current page as "n/total". It is refreshed on
 * page selection and also, through the registered DataSetObserver, whenever the adapter's data
 * changes, such as after remove. The mode in EXTRA_TYPE decides whether the toolbar's right button
 * is shown.
 */
package com.evmera.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.welbetia.library.KLog;
import com.evmera.base.R;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.bean.PostImage;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class PreviewPhotoActivity extends BaseActivity {
    public static final int TYPE_WATCHING = 0;
    public static final int TYPE_ADDING = 1;
    public static final String EXTRA_IMAGES = "EXTRA_IMAGES";
    public static final String EXTRA_POSITION = "EXTRA_POSITION";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";

    public static final String TAG = "PreviewPhotoActivity";
    public ArrayList<PostImage> images;
    public ViewPager viewPager;
    public PhotoPageAdapter adapter;
    /**
     * Registered on the adapter in setupViewPager and unregistered in onDestroy; it keeps the
     * title count right after the image list shrinks.
     */
    public final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateTitle();
        }
    };
    public int position;
    public int type = TYPE_WATCHING;

    /**
     * The list must be an ArrayList, since it is cast to one before being stored as a Serializable
     * under EXTRA_IMAGES.
     */
    public static void launch(Activity activity, List<PostImage> images, int position, int type) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_IMAGES, (ArrayList) images);
        bundle.putInt(EXTRA_POSITION, position);
        bundle.putInt(EXTRA_TYPE, type);
        intent.putExtras(bundle);
        intent.setClass(activity, PreviewPhotoActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Variant for plain path strings. They are stored under the separate "images" key and with no
     * EXTRA_TYPE, so the activity reads type 0 (TYPE_WATCHING) and hides the right button.
     */
    public static void launch(Context context, List<String> images, int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", (ArrayList) images);
        bundle.putInt(EXTRA_POSITION, position);
        intent.putExtras(bundle);
        intent.setClass(context, PreviewPhotoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {

    }

    @Override
    public void initBundleExtras(Bundle extras) {
        // Missing ints read as 0, so a missing position opens the first page and a missing type
        // means TYPE_WATCHING.
        this.position = extras.getInt(EXTRA_POSITION);
        this.type = extras.getInt(EXTRA_TYPE);
        Serializable imageObj = extras.getSerializable(EXTRA_IMAGES);
        // PostImage extras take priority. images stays null here when EXTRA_IMAGES is absent,
        // which triggers the string fallback below.
        if (imageObj instanceof ArrayList) {
            images = new ArrayList<>();
            for (Object item : (List) imageObj) {
                images.add((PostImage) item);
            }
        }

        // Each string becomes a PostImage with only its URL path set, so the adapter loads it
        // through displayUrlImage. If neither key is present, images ends up as an empty list
        // rather than null.
        if (images == null) {
            imageObj = extras.getSerializable("images");
            images = new ArrayList<>();
            if (imageObj instanceof List) {
                for (Object item : (List) imageObj) {
                    PostImage img = new PostImage();
                    img.setUrlPath((String) item);
                    images.add(img);
                }
            }
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The right button is shown for any type other than TYPE_WATCHING, such as TYPE_ADDING.
        mToolbar.setShowRightButton(type != TYPE_WATCHING);
        setupViewPager();
    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null && observer != null) {
            adapter.unregisterDataSetObserver(observer);
        }
    }

    /**
     * Expects initBundleExtras to have filled images. The observer is registered before
     * setAdapter, and the pager jumps to the start page without animation. A start index of 0, or
     * one outside the list, leaves the pager on its first page.
     */
    private void setupViewPager() {
        if (images == null) return;
        viewPager = findViewById(R.id.pager);
        adapter = new PhotoPageAdapter();
        adapter.registerDataSetObserver(observer);
        viewPager.setAdapter(adapter);
        if (position > 0 && position < images.size()) {
            viewPager.setCurrentItem(position, false);
        }
        // Called directly because the jump to the start page above happens before the page
        // listener is added, so that listener never sees it.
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

    /**
     * Shows the 1-based current page over the list size; for example, current item 2 of 5 images
     * gives "3/5".
     */
    private void updateTitle() {
        mToolbar.setTitle(String.format(Locale.CHINA, "%d/%d",
                (viewPager.getCurrentItem() + 1), images.size()));
    }

    /**
     * Works on the activity's images list directly, so remove changes the same list that the title
     * reads.
     */
    public class PhotoPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NotNull Object object) {
            container.removeView((View) object);
        }

        /**
         * Returning POSITION_NONE for every page makes the ViewPager destroy and rebuild its pages
         * on each notifyDataSetChanged, so after a removal no page keeps showing the deleted
         * image.
         */
        @Override
        public int getItemPosition(@NotNull Object object) {
            return POSITION_NONE;
        }

        @NotNull
        @Override
        public Object instantiateItem(@NotNull ViewGroup container, int position) {
            // Each page is a freshly inflated view that serves as both the page key and its
            // content, which is what the identity check in isViewFromObject relies on.
            View view = View.inflate(PreviewPhotoActivity.this, R.layout.pageitem_view, null);
            ImageView imageView = view.findViewById(R.id.iv_image);
            // An empty or null local path means the image is remote. Otherwise the local path
            // wins, even when a URL is also set.
            if (TextUtils.isEmpty(images.get(position).getLocalPath())) {
                displayUrlImage(images.get(position).getUrlPath(), imageView);
            } else {
                displayLocalImage(images.get(position).getLocalPath(), imageView);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * Removes the image at position from the shared list and then notifies, which rebuilds the
         * pages and, through the observer, updates the title.
         */
        public void remove(int position) {
            images.remove(position);
            notifyDataSetChanged();
        }
    }

    public void displayLocalImage(String path, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.loadfaild)
                .priority(Priority.HIGH)
                .skipMemoryCache(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && path.startsWith("content://")) {
            try {
                Uri imageUri = Uri.parse(path);
                Glide.with(this).load(imageUri).apply(options)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(imageView);
            } catch (Exception e) {
                KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
            }
        } else {
            File file = new File(path);
            Glide.with(this).load(file)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * Same as displayLocalImage, except that paths that are not content URIs go to Glide as the
     * string itself rather than as a File.
     */
    public void displayUrlImage(String path, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.loadfaild)
                .priority(Priority.HIGH)
                .skipMemoryCache(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && path.startsWith("content://")) {
            try {
                Uri imageUri = Uri.parse(path);
                Glide.with(this).load(imageUri).apply(options)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(imageView);
            } catch (Exception e) {
                KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
            }
        } else {
            Glide.with(this).load(path)
                    .apply(options)
                    .into(imageView);
        }
    }
}
