/*
 * Dialog for picking a sharing duration that is passed to MyFriendsViewModel.startSharingLocation.
 * The minus and plus buttons step the value by one within MIN_DURATION and MAX_DURATION. Every
 * change goes through updateView, which refreshes the label and dims a button at its bound. OK
 * sends the current value, and the view model is fetched from the parent fragment's scope in
 * onActivityCreated.
 */
package fr.zenberel.skiplus.modules.myfriends.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import fr.zenberel.skiplus.modules.myfriends.R
import fr.zenberel.skiplus.modules.myfriends.core.MyFriendsViewModel

class ShareLocationDialogFragment : DialogFragment() {

    /**
     * The current choice starts at DEFAULT_DURATION (2) and is passed unchanged to
     * startSharingLocation.
     */
    private var duration = DEFAULT_DURATION
    private lateinit var label: AppCompatTextView
    private lateinit var plusBtn: View
    private lateinit var minusBtn: View
    private lateinit var viewModel: MyFriendsViewModel

    companion object {
        const val DEFAULT_DURATION = 2
        const val MIN_DURATION = 1
        const val MAX_DURATION = 8

        fun newInstance() = ShareLocationDialogFragment()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalStateException("Activity cannot be null")

        val view = activity.layoutInflater.inflate(R.layout.lp_sp_myfriends_dialog_share_location, null)
        label = view.findViewById(R.id.label)
        minusBtn = view.findViewById(R.id.minus)
        minusBtn.setOnClickListener {
            // Clamps at the lower bound: from 3 a tap gives 2, and from 1 it stays 1.
            duration = when {
                duration <= MIN_DURATION -> MIN_DURATION
                else -> duration - 1
            }
            updateView()
        }
        plusBtn = view.findViewById(R.id.plus)
        plusBtn.setOnClickListener {
            // Clamps at the upper bound: from 7 a tap gives 8, and from 8 it stays 8.
            duration = when {
                duration >= MAX_DURATION -> MAX_DURATION
                else -> duration + 1
            }
            updateView()
        }

        // Runs once before showing, so the label and button alphas already match the starting
        // value of 2.
        updateView()

        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.lp_sp_myfriends_share_location_title)
        // Keeps AlertDialog's default handling, so the dialog dismisses itself right after the
        // share is started.
        builder.setPositiveButton(android.R.string.ok) { _, _ -> viewModel.startSharingLocation(duration) }
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.setView(view)

        return builder.create()
    }

    private fun updateView() {
        label.text = getString(R.string.lp_sp_myfriends_share_location_dialog_message, duration)
        // Dim the buttons once the duration bounds are reached
        plusBtn.alpha = when {
            duration >= MAX_DURATION -> 0.2f
            else -> 1f
        }
        // At 1 the minus button is dimmed to 0.2; from 2 upward it is fully opaque.
        minusBtn.alpha = when {
            duration > MIN_DURATION -> 1f
            else -> 0.2f
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to the parent fragment, so the share request reaches the same view model instance
        // the parent holds.
        viewModel = ViewModelProvider(requireParentFragment()).get(MyFriendsViewModel::class.java)
    }

}
