/*
 * Shows a dialog with a title and a scrolling description, which back presses and outside touches
 * cannot close. It has no buttons or listeners of its own. newInstance stores both texts in the
 * arguments, initBundleExtras reads them into fields, and updateViews writes them onto the bound
 * views.
 */
package com.evmera.base.view.dialog

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.evmera.base.base.BaseDialogFragment
import com.evmera.base.base.mvp.BasePresenter
import com.evmera.base.base.mvp.IBaseView
import com.evmera.base.databinding.FragmentPopupPermissionRequestBinding

class PopupPermissionRequestFragment : BaseDialogFragment() {

    lateinit var binding: FragmentPopupPermissionRequestBinding
    var title: String? = null
    var desc: String? = null

    companion object {
        const val POPUP_TITLE = "popupTitle"
        const val POPUP_DESC = "popupDesc"

        fun newInstance(title: String, desc: String): PopupPermissionRequestFragment {
            val bundle = Bundle()
            bundle.putString(POPUP_TITLE, title)
            bundle.putString(POPUP_DESC, desc)

            val fragment = PopupPermissionRequestFragment()
            fragment.arguments = bundle
            fragment.isCancelable = false

            return fragment
        }
    }

    override fun initBundleExtras(bundle: Bundle?) {
        title = bundle?.getString(POPUP_TITLE)
        desc = bundle?.getString(POPUP_DESC)
    }

    override fun getLayoutID(): Int {
        return 999999
    }

    override fun initData() {
        updateViews()
    }

    /**
     * Called from both onCreateView and initData, so the texts reach the views whichever of the
     * two runs later. Null fields show as empty strings.
     */
    private fun updateViews() {
        // Views may not be inflated yet
        if (!::binding.isInitialized) {
            return
        }
        binding.apply {
            tvTitle.text = title ?: ""
            tvDescription.text = desc ?: ""
            // Lets the description scroll inside its TextView when the text is taller than the
            // view.
            tvDescription.movementMethod = ScrollingMovementMethod.getInstance()
        }
    }

    override fun initView(contentView: View?) {
    }

    override fun initListener() {
    }

    override fun initPresenter(list: MutableList<BasePresenter<out IBaseView>>?) {
    }

    override fun isBindEventBus(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentPopupPermissionRequestBinding.inflate(inflater, container, false)
        // Fills the views right after inflation, which covers an earlier initData call that
        // returned before the binding existed.
        updateViews()

        return binding.root
    }

    /**
     * Opens a transaction on the given manager and passes it to the transaction overload of show,
     * which adds the dialog and commits.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft: FragmentTransaction = manager.beginTransaction()
        super.show(ft, tag)
    }
}
