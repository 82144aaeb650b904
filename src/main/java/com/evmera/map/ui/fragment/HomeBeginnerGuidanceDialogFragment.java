/*
 * Dialog that walks a new user through home-screen guidance images in a ViewPager and closes on a
 * button. initView binds the views, and initData blocks outside-touch closing and attaches a
 * NewGuidanceAdapter fed with drawable ids from the array resource. initListener wires the pager
 * and the button. The page callback reads getAdapter(), so the adapter must be set before pages
 * change. Reaching the last page restyles the close button. Dismissing makes the parent
 * MapFloatFragment's float views visible again, so this dialog has to be shown as a child of that
 * fragment.
 */
package com.evmera.map.ui.fragment;

import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.evmera.base.base.BaseDialogFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.ui.adapter.NewGuidanceAdapter;
import com.evmera.base.view.WHProportionRelativeLayout;
import com.evmera.map.R;
import com.evmera.util.CtxHelper;

import java.util.List;

public class HomeBeginnerGuidanceDialogFragment extends BaseDialogFragment {


    protected ViewPager mVpImg;
    protected Button mBtnClose;
    protected WHProportionRelativeLayout mRlPopuContent;

    public static HomeBeginnerGuidanceDialogFragment newInstance() {
        return new HomeBeginnerGuidanceDialogFragment();
    }

    @Override
    public int getLayoutID() {
        return R.layout.framgent_beginner_guidance;
    }

    @Override
    public void initView(View rootView) {
        // #10000000 is black at an alpha of 0x10 out of 0xFF, which gives only a faint dim behind
        // the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#10000000")));
        mRlPopuContent = rootView.findViewById(R.id.rl_popu_content);
        mVpImg = rootView.findViewById(R.id.vp_img);
        mBtnClose = rootView.findViewById(R.id.btn_close);
    }

    @Override
    public void initData() {
        // Touches outside the content do not close the dialog, so the button is the intended way
        // out.
        getDialog().setCanceledOnTouchOutside(false);
        // This passes the ratio string "3:4" to the layout that wraps the pager.
        mRlPopuContent.setmProportion("3:4");
        NewGuidanceAdapter newGuidanceAdapter = new NewGuidanceAdapter(getContext(), loadAdIcons());
        mVpImg.setAdapter(newGuidanceAdapter);
    }

    /**
     * Uses the application resources from CtxHelper, so it can be static and needs no fragment
     * context. Missing entries give id 0.
     */
    private static int[] loadAdIcons() {
        TypedArray typedArray = CtxHelper.getApp().getResources().obtainTypedArray(R.array.home_beginner_guidance_drawable_list);
        int icnoListLength = typedArray.length();
        int icons[] = new int[icnoListLength];
        for (int i = 0; i < icnoListLength; i++) {
            icons[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        return icons;
    }

    @Override
    public void initBundleExtras(Bundle extras) {

    }

    @Override
    public void initListener() {
        // ViewPager keeps a single listener through this setter, so a later call would replace
        // this one.
        mVpImg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On the last page the button turns blue with white text. With 3 images, position
                // 2 triggers this, and swiping back to 0 or 1 restores the white style. The first
                // page's look comes from the layout, since onPageSelected does not fire for the
                // initial page.
                if (position == mVpImg.getAdapter().getCount() - 1) {
                    mBtnClose.setBackgroundResource(R.drawable.bg_home_i_know_blue);
                    mBtnClose.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                } else {
                    mBtnClose.setBackgroundResource(R.drawable.bg_home_i_know_white);
                    mBtnClose.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing leads to onDismiss below, which restores the parent's float views.
                dismiss();
            }
        });
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {

    }

    @Override
    public boolean isBindEventBus() {
        // This dialog does not register for EventBus events.
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The cast needs getParentFragment() to be a MapFloatFragment: another type throws
        // ClassCastException, and a null parent throws NullPointerException.
        super.onDismiss(dialog);
        ((MapFloatFragment) getParentFragment()).mapFloatVisibility(View.VISIBLE);

    }
}
