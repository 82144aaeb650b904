package com.evmera.customer;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 新浪微博回调界面
 */
public class WBShareActivity extends WBShareCallBackActivity {

}
