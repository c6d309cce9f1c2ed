/*
 * Shows the paid-order screen, whose back button closes the whole hosting activity instead of
 * returning to an earlier fragment.
 */
package fr.zenberel.modules.skipassjbconcept.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import fr.zenberel.modules.skipassjbconcept.databinding.A121FragmentBinding;

/**
 * The order is paid; back returns home (the order is already empty).
 */
public class A121Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        A121FragmentBinding binding = A121FragmentBinding.inflate(inflater, container, false);
        // Finishing the activity works as "back" because A12 emptied the back stack before showing
        // this screen.
        binding.backButton.setOnClickListener(v -> requireActivity().finish());
        return binding.getRoot();
    }
}
