/*
 * Registers a new account from three fields, then moves on to the account's next screen. When the
 * button is pressed, register() has Forms check that every field is filled and requires the two
 * passwords to match. It then has SkiPassManager_ send the login and password, and its callback
 * either shows an error toast or hands the new account id to C111Fragment.show.
 */
package fr.zenberel.modules.skipassjbconcept.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.zenberel.modules.common.AbstractModuleFragment;
import fr.zenberel.modules.skipassjbconcept.R;
import fr.zenberel.modules.skipassjbconcept.core.SkiPassManager_;
import fr.zenberel.modules.skipassjbconcept.databinding.C1FragmentBinding;

/**
 * Creates an account (login, password typed twice), then the account's skiers (C111).
 */
public class C1Fragment extends AbstractModuleFragment {

    private C1FragmentBinding binding;

    @Override
    protected void setupTopBarConfig(Context context) {
        super.setupTopBarConfig(context);
        topBarConfig.setTitle(context.getString(R.string.skipass_register));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned root to
        // the container itself.
        binding = C1FragmentBinding.inflate(inflater, container, false);
        binding.registerButton.setOnClickListener(v -> register());
        return binding.getRoot();
    }

    private void register() {
        if (!Forms.filled(binding.loginEdittext, binding.passwordEdittext, binding.passwordConfirmEdittext)) {
            return;
        }
        String password = binding.passwordEdittext.getText().toString();
        if (!password.equals(binding.passwordConfirmEdittext.getText().toString())) {
            binding.passwordConfirmEdittext.setError(getString(R.string.skipass_passwords_differ));
            return;
        }
        // The login is trimmed by Forms.text, but the password is sent exactly as typed, spaces
        // included.
        SkiPassManager_.getInstance_(getContext()).register(Forms.text(binding.loginEdittext), password,
                (accountId, e) -> {
                    // The answer can arrive after the user has left the screen; without a host,
                    // getContext() and opening the next screen would fail.
                    if (!isAdded()) {
                        return;
                    }
                    if (e != null) {
                        Forms.error(getContext(), e, 409, R.string.skipass_login_taken);
                    } else {
                        C111Fragment.show(this, accountId);
                    }
                });
    }
}
