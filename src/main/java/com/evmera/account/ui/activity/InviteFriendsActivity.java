/*
 * Invite-friends screen that shows reward terms from the user's city attributes, loads share
 * content and invite progress through SharePresenter, and shares an invite link to WeChat chat or
 * Moments with the Umeng share SDK. initPresenter has to create sharePresenter before initData
 * calls it. Results come back through queryShareContentSuccess, which stores shareContent, and
 * queryInviteInfo, which sets the invite count and the exchange button. Sharing needs shareContent
 * to be loaded first. WeChat chat sends a mini-program card when a path exists and a web card
 * otherwise, and both use buildShareUrl with channel 2 for chat and 1 for Moments.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbetia.library.KLog;
import com.welbetia.router.Router;
import com.evmera.account.R;
import com.evmera.account.base.BaseNeedLoginActivity;
import com.evmera.account.bean.CityAttribute;
import com.evmera.account.bean.InviteInfo;
import com.evmera.account.bean.ShareContent;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.presenter.SharePresenter;
import com.evmera.account.mvp.view.IShareView;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.net.H5Url;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.view.PartClickableTextView;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.util.GlideHelper;
import com.evmera.util.StringHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.util.List;
import java.util.Locale;

/**
 * @desc 邀请好友
 **/
public class InviteFriendsActivity extends BaseNeedLoginActivity implements IShareView {
    public ImageView inviteImageView;
    public TextView friendAwardText, successAwardText;
    public PartClickableTextView inviteNumText;
    public LinearLayout wechatLayout, wechatFriendLayout;
    public Button exchangeButton;

    public SharePresenter sharePresenter;
    public ShareContent shareContent;

    public static void actionStart(Activity act) {
        if (act != null && !act.isFinishing()) {
            Intent intent = new Intent(act, InviteFriendsActivity.class);
            act.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_friends;
    }

    @Override
    public void initBundleExtras(Bundle extras) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // If the city data or either option is missing, both texts fall back to zeros, with the
        // amounts passed as double so the arguments keep the same types as in the else branch.
        CityAttribute cityAttribute = CityAttributeManager.getInstance().getUserCityAttribute();
        if (cityAttribute == null
                || cityAttribute.getBeInvitedOption() == null
                || cityAttribute.getInviteOption() == null) {
            friendAwardText.setText(String.format(Locale.CHINA, StringHelper.ls(R.string.account_invite_firend_award), 0, (double) 0));
            successAwardText.setText(String.format(Locale.CHINA, StringHelper.ls(R.string.account_invite_successful_award), 0, 0, (double) 0));
        } else {
            // The friend award takes a count and an amount, and the success award takes invites,
            // count and amount, in that order.
            friendAwardText.setText(String.format(Locale.CHINA, StringHelper.ls(R.string.account_invite_firend_award), cityAttribute.getBeInvitedOption().getCount(), cityAttribute.getBeInvitedOption().getAmount()));
            successAwardText.setText(String.format(Locale.CHINA, StringHelper.ls(R.string.account_invite_successful_award),
                    cityAttribute.getInviteOption().getInvites(), cityAttribute.getInviteOption().getCount(), cityAttribute.getInviteOption().getAmount()));
        }
        // Nothing is drawn from these queries here; their results arrive later in
        // queryShareContentSuccess and queryInviteInfo.
        sharePresenter.queryShareContent();
        sharePresenter.queryInviteInfo();
    }

    @Override
    public void initListener() {
        wechatLayout.setOnClickListener(this::shareToWechat);
        wechatFriendLayout.setOnClickListener(this::shareToWechatCircle);
        // The right toolbar menu opens the invite H5 page through Router.
        mToolbar.setOnRightMenuClickListener(() -> Router.open(H5Url.H5_INVITE));
        exchangeButton.setOnClickListener(new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showMessageDialog(2, StringHelper.ls(R.string.account_invite_friend_exchange_dialog_content), "", StringHelper.ls(R.string.account_cancel), StringHelper.ls(R.string.account_exchange_confirm), new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                    @Override
                    public void onBtnOkClick() {
                        // The presenter's exchange runs only after the user confirms; cancelling
                        // the dialog does nothing.
                        sharePresenter.exchange();
                    }

                    @Override
                    public void onBtnCancelClick() {

                    }
                });
            }
        });
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> basePresenter) {
        // One expression creates the presenter, keeps it in the field and registers it in the base
        // class's list.
        basePresenter.add(sharePresenter = new SharePresenter(this));
    }

    @Override
    public void initView() {
        inviteImageView = findViewById(R.id.iv_img);
        friendAwardText = findViewById(R.id.tv_friend_award);
        inviteNumText = findViewById(R.id.pctv_already_invite_num);
        successAwardText = findViewById(R.id.tv_invite_success_award);
        wechatLayout = findViewById(R.id.ll_wechat);
        wechatFriendLayout = findViewById(R.id.ll_wechat_friend);
        exchangeButton = findViewById(R.id.btn_exchange);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI, which handles the return from the external share
        // app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isNeedToRealNameAuthentication() {
        return false;
    }

    @Override
    public void queryShareContentSuccess(ShareContent shareContent) {
        // The content is cached for share and shareSmallApp, which show an empty-content toast
        // until it is set.
        this.shareContent = shareContent;
    }

    @Override
    public void queryInviteInfo(InviteInfo inviteInfo) {
        // With no info the count reads 0 and exchange stays disabled.
        if (inviteInfo == null) {
            inviteNumText.setTextContent(String.format(Locale.CHINA, "%d人", 0));
            exchangeButton.setEnabled(false);
            return;
        }
        inviteNumText.setTextContent(String.format(Locale.CHINA, "%d人", inviteInfo.getHasInvited()));
        if (!StringHelper.isEmpty(inviteInfo.getInvitePic())) {
            GlideHelper.displayAutoLayout(inviteInfo.getInvitePic(), inviteImageView);
        }
        // Exchange is enabled once hasInvited reaches ruleNumber; with a rule of 3, invited 3
        // enables it and invited 2 disables it.
        exchangeButton.setEnabled(inviteInfo.getHasInvited() >= inviteInfo.getRuleNumber());
    }

    public void share(SHARE_MEDIA shareType, int channel) {
        if (shareContent == null) {
            showToast(R.string.account_share_context_empty);
            return;
        }
        // Only WeChat chat with a non-empty path takes the mini-program route; Moments always
        // shares a web card.
        if (shareType == SHARE_MEDIA.WEIXIN && !StringHelper.isEmpty(shareContent.getPath())) {
            shareSmallApp(channel);
            return;
        }
        // QZONE is checked against the QQ app. The check only blocks the four listed platforms, so
        // any other platform goes straight to sharing. For example, Moments without WeChat
        // installed shows the WeChat not-installed toast.
        if (!UMShareAPI.get(this).isInstall(this, shareType == SHARE_MEDIA.QZONE ? SHARE_MEDIA.QQ : shareType) &&
                (shareType == SHARE_MEDIA.WEIXIN
                        || shareType == SHARE_MEDIA.WEIXIN_CIRCLE
                        || shareType == SHARE_MEDIA.QQ
                        || shareType == SHARE_MEDIA.QZONE)) {
            showToast((shareType == SHARE_MEDIA.WEIXIN || shareType == SHARE_MEDIA.WEIXIN_CIRCLE) ? R.string.account_no_install_weixin : R.string.account_no_install_qq);
        } else {
            // The web card is built from the logo, the tracked URL, the title and the context
            // text.
            UMImage image = new UMImage(this, shareContent.getLogo());
            UMWeb web = new UMWeb(buildShareUrl(channel));
            web.setTitle(shareContent.getTitle());
            web.setThumb(image);
            web.setDescription(shareContent.getContext());
            new ShareAction(this).setPlatform(shareType).withMedia(web)
                    .setCallback(shareListener).share();
        }
    }

    public void shareSmallApp(int channel) {
        if (shareContent == null) {
            showToast(R.string.account_share_context_empty);
            return;
        }

        if (!UMShareAPI.get(InviteFriendsActivity.this).isInstall(InviteFriendsActivity.this, SHARE_MEDIA.WEIXIN)) {
            showToast(R.string.account_no_install_weixin);
            return;
        }
        UMImage image = new UMImage(this, shareContent.getPreviewImage());
        // The preview image is compressed by quality before it is attached as the mini-program
        // thumbnail.
        image.compressStyle = UMImage.CompressStyle.QUALITY;

        // The tracked web URL is passed to UMMin as well as the mini-program path and username.
        UMMin umMin = new UMMin(buildShareUrl(channel));
        umMin.setThumb(image);
        umMin.setTitle(shareContent.getMiniTitle());
        umMin.setDescription(shareContent.getContext());
        umMin.setPath(shareContent.getPath());
        umMin.setUserName(shareContent.getUserName());

        new ShareAction(InviteFriendsActivity.this).withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener).share();
    }

    /**
     * Returns an empty string when no user is logged in. Otherwise, with content URL U, uid 42,
     * channel 2, count 3 and amount 5, it gives U?uid=42&channel=2&count=3&be_amount=5.0.
     * Locale.CHINA keeps the decimal separator a dot. It reads shareContent without a null check,
     * and both share paths check that first.
     */
    public final String buildShareUrl(int channel) {
        if (UserAccount.getInstance().getUserInfo() == null) {
            return "";
        }
        CityAttribute cityAttribute = CityAttributeManager.getInstance().getUserCityAttribute();
        if (cityAttribute != null && cityAttribute.getBeInvitedOption() != null) {
            return shareContent.getUrl() + "?uid=" + UserAccount.getInstance().getUserInfo().getUid() + "&channel=" + channel + String.format(Locale.CHINA, "&count=%d&be_amount=%.1f", cityAttribute.getBeInvitedOption().getCount(), cityAttribute.getBeInvitedOption().getAmount());
        } else {
            return shareContent.getUrl() + "?uid=" + UserAccount.getInstance().getUserInfo().getUid() + "&channel=" + channel + "&count=0&be_amount=0.0";
        }
    }

    public final void shareToWechat(View view) {
        share(SHARE_MEDIA.WEIXIN, 2);
    }

    public final void shareToWechatCircle(View view) {
        share(SHARE_MEDIA.WEIXIN_CIRCLE, 1);
    }

    /**
     * One listener serves both share paths. Success and cancel show fixed toasts, and an error
     * shows its message only when a throwable is supplied.
     */
    public final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            KLog.d("plat", "platform" + platform);
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                KLog.d("throw", "throw:" + t.getMessage());
                showToast(t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("分享取消");
        }
    };
}
