/*
 * A loading dialog that cannot be cancelled and shows one message inside a transparent window. The
 * message goes in through the arguments bundle under "message" and is read back in onCreate. If
 * the value is missing or null, the default text is used instead.
 */
package com.evmera.base.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.evmera.base.R

class LoadingDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(message: String?): LoadingDialogFragment {
            val dialog = LoadingDialogFragment()
            val args = Bundle()
            args.putString("message", message)
            dialog.arguments = args
            return dialog
        }
    }

    private var message: String = "加载中..."

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)

        arguments?.let {
            // Bundle.getString with a default also returns the default when the stored value is
            // null. So newInstance(null) still shows the default text.
            message = it.getString("message", "加载中...")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.fragment_base_loading_dialog, null)
        view.findViewById<TextView>(R.id.tv_message).text = message

        return AlertDialog.Builder(requireActivity())
            .setView(view)
            .create()
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
        // The transparent window background means only the inflated layout is visible, not the
        // AlertDialog frame.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
