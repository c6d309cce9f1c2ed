/*
 * Signs in with login and password through SkiPassManager. On success it hands the returned
 * account id to C111Fragment.show, which replaces this screen with the account's skiers.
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
import fr.zenberel.modules.skipassjbconcept.databinding.B1FragmentBinding;

/**
 * Log in with login and password, then the account's skiers (C111).
 */
public class B1Fragment extends AbstractModuleFragment {

    private B1FragmentBinding binding;

    @Override
    protected void setupTopBarConfig(Context context) {
        super.setupTopBarConfig(context);
        topBarConfig.setTitle(context.getString(R.string.skipass_login));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = B1FragmentBinding.inflate(inflater, container, false);
        binding.loginButton.setOnClickListener(v -> logIn());
        return binding.getRoot();
    }

    private void logIn() {
        // Both fields must pass Forms.filled before any request is sent.
        if (!Forms.filled(binding.loginEdittext, binding.passwordEdittext)) {
            return;
        }
        SkiPassManager_.getInstance_(getContext()).login(Forms.text(binding.loginEdittext),
                binding.passwordEdittext.getText().toString(), (accountId, e) -> {
                    // isAdded stops a reply that arrives after the fragment left its activity from
                    // using its context or fragment manager.
                    if (!isAdded()) {
                        return;
                    }
                    if (e != null) {
                        // A 401 answer shows the wrong-credentials message; other errors get
                        // Forms.error's default handling.
                        Forms.error(getContext(), e, 401, R.string.skipass_wrong_credentials);
                    } else {
                        C111Fragment.show(this, accountId);
                    }
                });
    }
}
