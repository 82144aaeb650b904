/*
 * A tab container that places one CustomServiceFragment in R.id.fl_content and passes refresh
 * requests on to it. initView looks for an existing child first by tag and then by container id,
 * so a fragment the child manager has restored is reused and not added again.
 */
package com.evmera.map.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.evmera.base.base.BaseFragment
import com.evmera.base.base.mvp.BasePresenter
import com.evmera.base.base.mvp.IBaseView
import com.evmera.map.R

class CustomServiceTabFragment : BaseFragment() {

    private lateinit var mCustomServiceFragment: CustomServiceFragment;

    override fun getLayoutID(): Int {
        return R.layout.fragment_custom_service_tab
    }

    override fun isBindEventBus(): Boolean {
        return false
    }

    override fun initPresenter(p0: MutableList<BasePresenter<out IBaseView?>>?) {
    }

    override fun initView(view: View?) {
        var csFragment: Fragment? = childFragmentManager.findFragmentByTag(fragmentTag)

        if (null == csFragment) {
            csFragment = childFragmentManager.findFragmentById(R.id.fl_content);
        }

        // A new instance is added with commitAllowingStateLoss, so the transaction still runs
        // after state has been saved; the field is assigned on both paths.
        mCustomServiceFragment=if (csFragment is CustomServiceFragment) {
             csFragment
        } else {
            val tb = CustomServiceFragment.newInstance()

            childFragmentManager.beginTransaction()
                    .add(R.id.fl_content, tb, fragmentTag)
                    .commitAllowingStateLoss()

             tb
        }
    }

    /**
     * initView must have run first, because the lateinit field is unset until then.
     */
    fun onRefresh() {
        mCustomServiceFragment.onRefresh();
    }

    override fun initListener() {
    }

    override fun initBundleExtras(p0: Bundle?) {
    }

    override fun initData(p0: Bundle?) {
    }

    companion object {
        const val fragmentTag = "tab_custom_service"
    }
}
