/*
 * Shows a dialog with a grid of share targets and sends either a web link or a bitmap to the
 * chosen social platform through the UMeng share SDK. newInstance stores the content and share
 * type as arguments, which initBundleExtras reads back. initView binds the grid and container and
 * loads the animations, initListener wires the clicks, and initData fills the grid and plays the
 * enter animation. A grid click picks a platform by position and calls share or shareBitmap
 * according to shareType. Both routes end in ShareAction with shareListener, whose callbacks play
 * the exit animation; when that animation ends, the dialog is dismissed.
 */
package com.evmera.account.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.welbetia.library.KLog;
import com.evmera.account.R;
import com.evmera.account.base.BaseShareUnit;
import com.evmera.account.bean.ShareContent;
import com.evmera.account.ui.adapter.InviteFriendsAdapter;
import com.evmera.base.base.BaseDialogFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.controller.UMengManager;
import com.evmera.base.util.ToastHelper;
import com.evmera.util.StringHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.List;

public class ShareDialogFragment extends BaseDialogFragment {
    public GridView shareGrid;

    public ShareContent shareContent;
    public Animation enterAnimation;
    public Animation exitAnimation;
    public RelativeLayout containerLayout;

    /**
     * Only SHARE_TYPE_IMG and SHARE_TYPE_WEB are acted on in onShareUnitItemClick; with any other
     * type a click sends nothing but still logs the analytics event.
     */
    public static final int SHARE_TYPE_IMG = 0;
    public static final int SHARE_TYPE_WEB = 1;
    public static final int SHARE_TYPE_TEXT = 2;
    public static final int SHARE_TYPE_VIDEO = 3;
    public static final int SHARE_TYPE_MUSIC = 4;

    public int shareType;
    /**
     * Set through setShareBitmap and recycled in onDestroy, so the caller must not use the bitmap
     * after the dialog is destroyed.
     */
    public Bitmap shareBitmap;

    /**
     * Dismisses by way of the exit animation, whose end listener calls dismissAllowingStateLoss,
     * instead of closing at once.
     */
    private void onBackgroundClick(View view) {
        containerLayout.startAnimation(exitAnimation);
    }

    public static ShareDialogFragment newInstance(ShareContent content, int shareType) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("shareContent", content);
        args.putInt("shareType", shareType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No shareContent is stored, so initBundleExtras reads null and share() would only show the
     * empty-content toast; this fits SHARE_TYPE_IMG used together with setShareBitmap.
     */
    public static ShareDialogFragment newInstance(int shareType) {

        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle args = new Bundle();

        args.putInt("shareType", shareType);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Must run before the container is animated, because initData and the share callbacks use
     * these fields; the exit listener allows state loss so dismissal after the state is saved does
     * not throw.
     */
    public final void initAnimations() {
        exitAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_share_util_exit);
        enterAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_share_util_enter);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissAllowingStateLoss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @Override
    public int getLayoutID() {
        return R.layout.fragment_share_dialog;
    }

    /**
     * Positions 0 to 4 map to WeChat, WeChat Moments, QQ, Qzone and Sina Weibo, and "type" records
     * that label for analytics; for example, position 2 with SHARE_TYPE_IMG calls
     * shareBitmap(SHARE_MEDIA.QQ), and any position above 4 logs the event with empty params.
     */
    public final void onShareUnitItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap<String, String> params = new HashMap<>(5);
        if (position == 0) {// 微信
            params.put("type", "微信");
            if (shareType == SHARE_TYPE_WEB) {
                share(SHARE_MEDIA.WEIXIN);
            } else if (shareType == SHARE_TYPE_IMG) {
                shareBitmap(SHARE_MEDIA.WEIXIN);
            }

        } else if (position == 1) {//微信朋友圈
            params.put("type", "微信朋友圈");
            if (shareType == SHARE_TYPE_WEB) {
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
            } else if (shareType == SHARE_TYPE_IMG) {
                shareBitmap(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        } else if (position == 2) {//QQ
            params.put("type", "QQ");
            if (shareType == SHARE_TYPE_WEB) {
                share(SHARE_MEDIA.QQ);
            } else if (shareType == SHARE_TYPE_IMG) {
                shareBitmap(SHARE_MEDIA.QQ);
            }
        } else if (position == 3) {//QQ空间
            params.put("type", "QQ空间");
            if (shareType == SHARE_TYPE_WEB) {
                share(SHARE_MEDIA.QZONE);
            } else if (shareType == SHARE_TYPE_IMG) {
                shareBitmap(SHARE_MEDIA.QZONE);
            }
        } else if (position == 4) {//新浪微博
            params.put("type", "新浪微博");
            if (shareType == SHARE_TYPE_WEB) {
                share(SHARE_MEDIA.SINA);
            } else if (shareType == SHARE_TYPE_IMG) {
                shareBitmap(SHARE_MEDIA.SINA);
            }
        }
        // Logged on every click, even when sharing is then refused for missing content or a
        // missing app.
        UMengManager.getInstance().onEvent(mActivity, UMengManager.ENUM_EVENT_ID.activity_share_btn_click, params);
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        // A missing "shareContent" key gives null, and a missing "shareType" gives 0, which is
        // SHARE_TYPE_IMG.
        shareContent = (ShareContent) bundle.getSerializable("shareContent");
        shareType = bundle.getInt("shareType");
    }

    @Override
    public void initData() {
        // The click handler's position mapping assumes the units come in this same order.
        final InviteFriendsAdapter adapter = new InviteFriendsAdapter(getCtx(), BaseShareUnit.makeShareUnitMode());
        shareGrid.setAdapter(adapter);
        containerLayout.startAnimation(enterAnimation);
    }

    @Override
    public void initListener() {
        containerLayout.setOnClickListener(this::onBackgroundClick);
        shareGrid.setOnItemClickListener(this::onShareUnitItemClick);
    }

    @Override
    public void initView(View view) {
        shareGrid = view.findViewById(R.id.gv_share_unit);
        containerLayout = view.findViewById(R.id.rl_bg);
        initAnimations();
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {

    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * Both share and shareBitmap use this one listener, so a web share and an image share close
     * the dialog the same way.
     */
    public final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            KLog.d("plat", "platform" + platform);
            // Starts the exit animation; the dialog is dismissed when it ends, so the success
            // toast shows after the share returns.
            containerLayout.startAnimation(exitAnimation);
            ToastHelper.showMessage("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The throwable may be null, so its message is logged and shown only when it is
            // present.
            if (t != null) {
                KLog.d("throw", "throw:" + t.getMessage());
                showToast(t.getMessage());
            }
            dismissAllowingStateLoss();
            containerLayout.startAnimation(exitAnimation);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastHelper.showMessage("分享取消");
            containerLayout.startAnimation(exitAnimation);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the field after recycling so no later code touches a recycled bitmap.
        if (shareBitmap != null) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }

    public void share(SHARE_MEDIA share_media) {
        // Web sharing needs content from newInstance(ShareContent, int); without it a toast
        // appears and nothing is sent.
        if (shareContent == null) {
            showToast(R.string.account_share_context_empty);
            return;
        }
        // Returns silently while the fragment has no activity, since the SDK calls below need one.
        if (mActivity == null)
            return;

        // Qzone is checked against the QQ app install. Only the four WeChat and QQ platforms abort
        // when the app is missing; for SINA the check result is ignored and sharing goes ahead.
        // For example, WEIXIN_CIRCLE without WeChat shows the WeChat toast, and QZONE without QQ
        // shows the QQ toast.
        if (!UMShareAPI.get(mActivity).isInstall(mActivity, share_media == SHARE_MEDIA.QZONE ? SHARE_MEDIA.QQ : share_media)) {
            if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE || share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.QZONE) {
                showToast(share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE ? R.string.account_no_install_weixin : R.string.account_no_install_qq);
                return;
            }
        }

        // Logo, title and description are set only when non-empty; an empty field leaves that part
        // of the link unset.
        UMWeb web = new UMWeb(shareContent.getUrl());
        if (!StringHelper.isEmpty(shareContent.getLogo()))
            web.setThumb(new UMImage(mActivity, shareContent.getLogo()));
        if (!StringHelper.isEmpty(shareContent.getTitle()))
            web.setTitle(shareContent.getTitle());
        if (!StringHelper.isEmpty(shareContent.getContext()))
            web.setDescription(shareContent.getContext());

        // The outcome comes back through the shareListener callbacks, not from this call.
        new ShareAction(mActivity)
                .setPlatform(share_media)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Must be called before an image share is clicked; the fragment then recycles this bitmap when
     * it is destroyed.
     */
    public void setShareBitmap(Bitmap bitmap) {
        this.shareBitmap = bitmap;
    }

    /**
     * Follows the same checks as share(), but uses shareBitmap instead of shareContent and wraps
     * it in a UMImage.
     */
    public void shareBitmap(SHARE_MEDIA share_media) {
        if (shareBitmap == null) {
            showToast(R.string.account_share_context_empty);
            return;
        }

        if (mActivity == null)
            return;

        if (!UMShareAPI.get(mActivity).isInstall(mActivity, share_media == SHARE_MEDIA.QZONE ? SHARE_MEDIA.QQ : share_media)) {
            if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE || share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.QZONE) {
                showToast(share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE ? R.string.account_no_install_weixin : R.string.account_no_install_qq);
                return;
            }
        }

        UMImage image = new UMImage(mActivity, shareBitmap);
        new ShareAction(mActivity)
                .setPlatform(share_media)
                .withMedia(image)
                .setCallback(shareListener)
                .share();
    }
}
