/*
 * Shows the notice sheet, enables its close button only while the checkbox is ticked, and tells
 * the host activity once the sheet goes away.
 */
package com.alrofen.gdpr.lib.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alrofen.gdpr.databinding.BottomSheetGdprNoticeBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The GDPR notice as a bottom sheet: its button closes it once the user has ticked that they read
 * it; the host activity hears of the closing.
 */
class ConsentNoticeFragment : BottomSheetDialogFragment() {

    interface ConsentNoticeListener {
        fun onNoticeDismissed()
    }

    companion object {
        fun newInstance() = ConsentNoticeFragment()
    }

    /**
     * Held only while the view exists and cleared in onDestroyView, since the fragment can outlive
     * its view.
     */
    private var binding: BottomSheetGdprNoticeBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        BottomSheetGdprNoticeBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps cannot close the sheet, leaving the enabled button as the
        // only way out.
        isCancelable = false
        binding?.apply {
            // Sets the button from the box's state now; any later change, by the user or
            // otherwise, goes through the listener.
            actionButton.isEnabled = optInCheckBox.isChecked
            optInCheckBox.setOnCheckedChangeListener { _, checked -> actionButton.isEnabled = checked }
            actionButton.setOnClickListener { dismiss() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? ConsentNoticeListener)?.onNoticeDismissed()
    }
}
