/*
 * Builds a bottom-sheet view that shows an animated image loaded by URL and one acknowledgement
 * button. Only the secondary constructor fills in content: it stores the sheet host and listener,
 * inflates the layout, looks up the child views and starts the image load, wires the button, and
 * finally adds the inflated layout as this view's child. showSheetView hands this view to the host
 * sheet. Tapping the button dismisses the sheet first and then calls onClickContinue.
 */
package com.evmera.map.ui.widget

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.flipboard.bottomsheet.BottomSheetLayout
import com.evmera.map.R
import com.evmera.util.CtxHelper
import com.evmera.util.SPHelper

class ForcePausingHelmetView(context: Context) : LinearLayout(context), View.OnClickListener {
    private var btnIKnow: Button? = null
    private var bottomSheetLayout: BottomSheetLayout? = null
    private var clickListener: IOnSheetItemClickListener? = null
    private var lockHelmetGifView: ImageView? = null

    private var contentView: View? = null

    constructor(context: Context, bottomSheetLayout: BottomSheetLayout, listener: IOnSheetItemClickListener) : this(context) {
        this.bottomSheetLayout = bottomSheetLayout
        this.clickListener = listener
        // The sheet layout is used only for layout params here, and the layout is not attached to
        // it, because addView below attaches it to this LinearLayout instead.
        contentView = LayoutInflater.from(CtxHelper.getApp()).inflate(R.layout.force_pausing_helmet_view, this.bottomSheetLayout, false)
        // This must run before bindButtonClick because it is where btnIKnow is looked up; swapping
        // the two calls leaves the button without a listener.
        loadGif()
        bindButtonClick()
        addView(contentView)
    }

    private fun dismissSheet() {
        bottomSheetLayout?.dismissSheet()
    }

    private fun bindButtonClick() {
        btnIKnow?.setOnClickListener(this)
    }

    private fun loadGif(){
        btnIKnow = contentView?.findViewById(R.id.btn_i_konw)
        lockHelmetGifView = contentView?.findViewById(R.id.im_lock_helmet_gif)
        val imgURL = SPHelper.get("SP_TEMPORARY_STOP_LOCK_HELMET_GIF", "https://cdn.example/returnBike/yaketehelmet.gif")
        if (lockHelmetGifView!= null && null != imgURL){
            Glide.with(this).load(Uri.parse(imgURL)).into(lockHelmetGifView!!)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_i_konw -> {
                dismissSheet()
                clickListener?.onClickContinue()
            }
        }
    }
    fun showSheetView() {
        bottomSheetLayout?.showWithSheetView(this)
    }

    interface IOnSheetItemClickListener{
        fun onClickContinue()
    }

}
