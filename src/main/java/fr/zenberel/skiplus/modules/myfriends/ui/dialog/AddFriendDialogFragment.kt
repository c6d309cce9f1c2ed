/*
 * Dialog that reads a friend's code and hands it to MyFriendsViewModel. newInstance stores the
 * user's own code, and onCreateDialog turns it into the input mask. The Done key and the positive
 * button both go through addFriend, which submits and dismisses only when no '_' remains. The view
 * model comes from the parent fragment's scope in onActivityCreated.
 */
package fr.zenberel.skiplus.modules.myfriends.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import fr.zenberel.modules.common.utils.UiUtils
import fr.zenberel.skiplus.modules.myfriends.R
import fr.zenberel.skiplus.modules.myfriends.core.MyFriendsViewModel
import ru.kolotnev.formattedittext.MaskedEditText

class AddFriendDialogFragment : DialogFragment() {

    private lateinit var codeInput: MaskedEditText
    private lateinit var viewModel: MyFriendsViewModel

    companion object {
        /**
         * The "code" key lives in the arguments, so onCreateDialog can rebuild the mask when the
         * fragment is recreated.
         */
        fun newInstance(userCode: String): AddFriendDialogFragment {
            val f = AddFriendDialogFragment()

            val args = Bundle()
            args.putString("code", userCode)
            f.arguments = args

            return f
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalStateException("Activity cannot be null")

        val builder = AlertDialog.Builder(activity)
        // Both buttons get null listeners here because the real handlers are attached in the show
        // listener.
        builder.setPositiveButton(R.string.lp_sp_myfriends_add_friend_add, null)
        builder.setNegativeButton(android.R.string.cancel, null)

        val view = activity.layoutInflater.inflate(R.layout.lp_sp_myfriends_dialog_add_friend, null)
        codeInput = view.findViewById(R.id.code_input)
        codeInput.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // Returning true consumes the Done action; any other IME action falls through to
                // default handling.
                EditorInfo.IME_ACTION_DONE -> {
                    addFriend()
                    true
                }
                else -> false
            }
        }

        // The user's own code shapes the input mask: every digit becomes a digit placeholder
        arguments?.getString("code")?.let { userCode ->
            codeInput.mask = userCode.replace("[0-9]".toRegex(), "9")
        }

        builder.setView(view)

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        // getButton only yields the buttons once the dialog is shown. Replacing the click listener
        // here stops AlertDialog from dismissing automatically, so an incomplete code leaves the
        // dialog open.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { addFriend() }
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener { close() }
        }
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Forces the soft keyboard open so typing can start at once, which is why close hides it
        // again.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        codeInput.requestFocus()

        // Scoped to the parent fragment, so this is the same view model instance that the parent
        // and its other children get.
        viewModel = ViewModelProvider(requireParentFragment()).get(MyFriendsViewModel::class.java)
    }

    private fun addFriend() {
        val code = codeInput.text.toString()
        // Only submit once the mask is completely filled
        if (code.count { it == '_' } == 0) {
            viewModel.addFriend(code)
            close()
        }
    }

    private fun close() {
        UiUtils.hideKeyboard(codeInput)
        dismiss()
    }
}
