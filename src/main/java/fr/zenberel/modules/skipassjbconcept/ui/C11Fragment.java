/*
 * Collects a new skier's names and birth date and sends them with SkiPassManager.addSkier for the
 * account id in the hosting activity's intent. On success it finishes that activity.
 */
package fr.zenberel.modules.skipassjbconcept.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import fr.zenberel.modules.skipassjbconcept.R;
import fr.zenberel.modules.skipassjbconcept.core.SkiPassManager_;
import fr.zenberel.modules.skipassjbconcept.core.model.Skier;
import fr.zenberel.modules.skipassjbconcept.databinding.C11FragmentBinding;

import org.joda.time.LocalDate;

/**
 * A new skier for the account: first and last name, birth date; validate saves it and closes.
 */
public class C11Fragment extends Fragment {

    private C11FragmentBinding binding;
    private LocalDate birthDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = C11FragmentBinding.inflate(inflater, container, false);
        binding.birthdateButton.setOnClickListener(v -> Forms.pickDate(getContext(), birthDate, date -> {
            birthDate = date;
            binding.birthdateButton.setText(date.toString());
            binding.birthdateButton.setError(null);
        }));
        binding.validateButton.setOnClickListener(v -> validate());
        return binding.getRoot();
    }

    private void validate() {
        // Both checks run before returning, so every missing field is flagged at once, not only
        // the first.
        boolean filled = Forms.filled(binding.firstnameEdittext, binding.lastnameEdittext);
        if (birthDate == null) {
            binding.birthdateButton.setError(getString(R.string.skipass_empty_field));
        }
        if (!filled || birthDate == null) {
            return;
        }
        // Without the extra the id defaults to 0.
        long accountId = requireActivity().getIntent().getLongExtra(A1Activity.EXTRA_ACCOUNT_ID, 0);
        // Built with id 0, as for skiers not read from the server.
        Skier skier = new Skier(0, Forms.text(binding.firstnameEdittext), Forms.text(binding.lastnameEdittext),
                birthDate);
        SkiPassManager_.getInstance_(getContext()).addSkier(accountId, skier, (data, e) -> {
            // isAdded stops a late reply from touching a detached fragment; on failure the screen
            // stays open so the user can try again.
            if (!isAdded()) {
                return;
            }
            if (e != null) {
                Forms.error(getContext(), e);
            } else {
                requireActivity().finish();
            }
        });
    }
}
