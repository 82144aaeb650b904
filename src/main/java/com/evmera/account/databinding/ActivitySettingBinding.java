/*
 * Wraps the activity_setting layout in an object with one typed field per required view. Both
 * inflate overloads end in bind, which searches under the root for ten child ids in a fixed order
 * and either builds the binding or throws, so callers never get a partly filled instance. rootView
 * and rootViewBaseActivity hold the same RelativeLayout object; the second is filled by a cast
 * instead of a lookup.
 */
package com.evmera.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmera.account.R;
import com.evmera.base.view.DesignToolbar;
import com.evmera.base.view.SettingLayout;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnExitLogin;

  /**
   * Same object as rootView; bind sets it by casting the root, not by searching for an id.
   */
  @NonNull
  public final RelativeLayout rootViewBaseActivity;

  @NonNull
  public final SettingLayout slAboutBicycle;

  @NonNull
  public final SettingLayout slClearCache;

  @NonNull
  public final SettingLayout slLogout;

  @NonNull
  public final SettingLayout slNotification;

  @NonNull
  public final SettingLayout slThirdPartyShareInfo;

  @NonNull
  public final SettingLayout slUserInfoCheckList;

  @NonNull
  public final SettingLayout slVersion;

  @NonNull
  public final DesignToolbar toolbar;

  @NonNull
  public final TextView tvProtocol;

  public ActivitySettingBinding(@NonNull RelativeLayout rootView, @NonNull Button btnExitLogin,
      @NonNull RelativeLayout rootViewBaseActivity, @NonNull SettingLayout slAboutBicycle,
      @NonNull SettingLayout slClearCache, @NonNull SettingLayout slLogout,
      @NonNull SettingLayout slNotification, @NonNull SettingLayout slThirdPartyShareInfo,
      @NonNull SettingLayout slUserInfoCheckList, @NonNull SettingLayout slVersion,
      @NonNull DesignToolbar toolbar, @NonNull TextView tvProtocol) {
    // Fields are final and set only here, so a binding's views never change after bind returns.
    this.rootView = rootView;
    this.btnExitLogin = btnExitLogin;
    this.rootViewBaseActivity = rootViewBaseActivity;
    this.slAboutBicycle = slAboutBicycle;
    this.slClearCache = slClearCache;
    this.slLogout = slLogout;
    this.slNotification = slNotification;
    this.slThirdPartyShareInfo = slThirdPartyShareInfo;
    this.slUserInfoCheckList = slUserInfoCheckList;
    this.slVersion = slVersion;
    this.toolbar = toolbar;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater derives no layout params for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it; attaching is
    // left false and done below under attachToParent's control.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Any null result breaks out of this block and skips the constructor. Lookups run top to
    // bottom, so if both sl_clear_cache and sl_version are absent, the exception names
    // sl_clear_cache.
    missingId: {
      id = R.id.btn_exit_login;
      Button btnExitLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnExitLogin == null) {
        break missingId;
      }

      // A cast rather than a lookup, so a root that is not a RelativeLayout throws
      // ClassCastException; it runs after the button check, so a missing btn_exit_login is
      // reported first.
      RelativeLayout rootViewBaseActivity = (RelativeLayout) rootView;

      id = R.id.sl_about_bicycle;
      SettingLayout slAboutBicycle = ViewBindings.findChildViewById(rootView, id);
      if (slAboutBicycle == null) {
        break missingId;
      }

      id = R.id.sl_clear_cache;
      SettingLayout slClearCache = ViewBindings.findChildViewById(rootView, id);
      if (slClearCache == null) {
        break missingId;
      }

      id = R.id.sl_logout;
      SettingLayout slLogout = ViewBindings.findChildViewById(rootView, id);
      if (slLogout == null) {
        break missingId;
      }

      id = R.id.sl_notification;
      SettingLayout slNotification = ViewBindings.findChildViewById(rootView, id);
      if (slNotification == null) {
        break missingId;
      }

      id = R.id.sl_third_party_share_info;
      SettingLayout slThirdPartyShareInfo = ViewBindings.findChildViewById(rootView, id);
      if (slThirdPartyShareInfo == null) {
        break missingId;
      }

      id = R.id.sl_user_info_check_list;
      SettingLayout slUserInfoCheckList = ViewBindings.findChildViewById(rootView, id);
      if (slUserInfoCheckList == null) {
        break missingId;
      }

      id = R.id.sl_version;
      SettingLayout slVersion = ViewBindings.findChildViewById(rootView, id);
      if (slVersion == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DesignToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      return new ActivitySettingBinding((RelativeLayout) rootView, btnExitLogin,
          rootViewBaseActivity, slAboutBicycle, slClearCache, slLogout, slNotification,
          slThirdPartyShareInfo, slUserInfoCheckList, slVersion, toolbar, tvProtocol);
    }
    // Reached only through a break; converts the leftover numeric id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
