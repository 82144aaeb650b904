/*
 * Shows CustomServiceFragment in the fl_content container with its back button turned on. The
 * other lifecycle hooks do nothing.
 */
package com.evmera.map.ui.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.evmera.base.base.BaseActivity
import com.evmera.base.base.mvp.BasePresenter
import com.evmera.base.base.mvp.IBaseView
import com.evmera.map.R
import com.evmera.map.ui.fragment.CustomServiceFragment

class CustomServiceActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_custom_service

    override fun isBindEventBus(): Boolean = false

    override fun initBundleExtras(bundle: Bundle?) {

    }

    override fun initView() {
        // After recreation the fragment manager may already hold the fragment, so it is looked up
        // by tag and then by container id before a new one is added. A fragment of another type
        // found there still leads to a fresh instance being added.
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
            ?: supportFragmentManager.findFragmentById(R.id.fl_content)
        val customerServiceFragment = fragment as? CustomServiceFragment
            ?: CustomServiceFragment.newInstance().also {
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fl_content, it, FRAGMENT_TAG)
                    .commitAllowingStateLoss()
            }
        // The back button is set on both the reused and the new fragment.
        customerServiceFragment.showBackButton = true
    }

    override fun initListener() {
    }

    override fun initPresenter(presenters: MutableList<BasePresenter<out IBaseView>>?) {

    }

    override fun initData(bundle: Bundle?) {

    }

    companion object {
        const val FRAGMENT_TAG = "custom_service"
    }

}
