/*
 * Builds the cart from PassOrderManager's lines and loads the offered insurances from
 * SkiPassManager. It keeps the total in step with the ticked insurance boxes. On checkout it sends
 * the order with the e-mail and the chosen insurances. The insurances map links each insurance to
 * its checkbox and is all that chosenInsurances reads, so the shown total and the sent order use
 * the same choice. A successful send saves reload serials when asked, empties the order and
 * replaces the whole back stack with A121; a failure shows an error text and a retry button that
 * runs checkout again.
 */
package fr.zenberel.modules.skipassjbconcept.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import fr.zenberel.modules.skipassjbconcept.PassOrderManager;
import fr.zenberel.modules.skipassjbconcept.PassOrderManager_;
import fr.zenberel.modules.skipassjbconcept.PassSerialManager;
import fr.zenberel.modules.skipassjbconcept.PassSerialManager_;
import fr.zenberel.modules.skipassjbconcept.R;
import fr.zenberel.modules.skipassjbconcept.core.SkiPassManager_;
import fr.zenberel.modules.skipassjbconcept.core.model.Insurance;
import fr.zenberel.modules.skipassjbconcept.core.model.OrderLine;
import fr.zenberel.modules.skipassjbconcept.databinding.A12FragmentBinding;
import fr.zenberel.modules.skipassjbconcept.databinding.ItemA12InsuranceBinding;
import fr.zenberel.modules.skipassjbconcept.databinding.ItemA12PassBinding;
import fr.zenberel.modules.skipassjbconcept.databinding.ItemA12SkierBinding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cart: the order's lines and cards to reload, the insurances offered, the e-mail, the terms and
 * the total; checkout sends and pays the order, then shows A121.
 */
public class A12Fragment extends Fragment {

    private A12FragmentBinding binding;
    /**
     * LinkedHashMap keeps the server's order, so chosenInsurances lists insurances in the order
     * they were shown.
     */
    private final Map<Insurance, CheckBox> insurances = new LinkedHashMap<>();

    private PassOrderManager order() {
        return PassOrderManager_.getInstance_(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = A12FragmentBinding.inflate(inflater, container, false);
        // Each line gets a row in skiersLayout; a line that reloads a card also gets a card row
        // and makes the save-serial checkbox visible.
        for (OrderLine line : order().getLines()) {
            ItemA12SkierBinding row = ItemA12SkierBinding.inflate(inflater, binding.skiersLayout, true);
            row.nameTextView.setText(line.skier.getName());
            row.passTextView.setText(line.pass.name);
            row.dateTextView.setText(line.startDate.toString());
            row.priceTextView.setText(Forms.price(getContext(), line.price));
            if (line.serial != null) {
                ItemA12PassBinding card = ItemA12PassBinding.inflate(inflater, binding.serialLayout, true);
                card.nameTextView.setText(line.skier.getName());
                card.serialTextView.setText(line.serial);
                binding.serialCheckbox.setVisibility(View.VISIBLE);
            }
        }
        // Cleared before the reload because a recreated view gets new checkboxes; old entries
        // would point at boxes no longer on screen.
        insurances.clear();
        SkiPassManager_.getInstance_(getContext()).getInsurances((data, e) -> {
            // The reply may arrive after the view is destroyed; a null getView() then means
            // nothing on screen may be touched.
            if (getView() == null) {
                return;
            }
            if (e != null) {
                Forms.error(getContext(), e);
                return;
            }
            for (Insurance insurance : data) {
                ItemA12InsuranceBinding row = ItemA12InsuranceBinding.inflate(inflater, binding.insuranceLayout, true);
                row.nameCheckbox.setText(insurance.name);
                row.nameCheckbox.setOnCheckedChangeListener((box, checked) -> updateTotal());
                // Prices are in cents: 1250 reaches the string as 12.5.
                row.priceTextView.setText(getString(R.string.skipass_insurance_price, insurance.price / 100.0));
                insurances.put(insurance, row.nameCheckbox);
            }
        });
        binding.checkoutButton.setOnClickListener(v -> checkout());
        binding.retryButton.setOnClickListener(v -> checkout());
        // Runs before the insurances arrive, so the first total covers the lines only.
        updateTotal();
        return binding.getRoot();
    }

    private List<Insurance> chosenInsurances() {
        List<Insurance> chosen = new ArrayList<>();
        for (Map.Entry<Insurance, CheckBox> entry : insurances.entrySet()) {
            if (entry.getValue().isChecked()) {
                chosen.add(entry.getKey());
            }
        }
        return chosen;
    }

    private void updateTotal() {
        binding.costTextview.setText(getString(R.string.skipass_total, order().getTotal(chosenInsurances()) / 100.0));
    }

    private void checkout() {
        // Resets the error state left by a failed attempt, so a retry starts from the normal view.
        binding.container.setVisibility(View.VISIBLE);
        binding.errorMsg.setVisibility(View.GONE);
        binding.retryButton.setVisibility(View.GONE);
        if (!Forms.filled(binding.emailEdittext)) {
            return;
        }
        if (!binding.cgvCheckbox.isChecked()) {
            Toast.makeText(getContext(), R.string.skipass_terms_unticked, Toast.LENGTH_LONG).show();
            return;
        }
        // Disabled while the request runs so a second tap cannot send the order twice; the
        // callback enables it again on either outcome.
        binding.checkoutButton.setEnabled(false);
        SkiPassManager_.getInstance_(getContext()).sendOrder(((A1Activity) requireActivity()).accountId(),
                Forms.text(binding.emailEdittext), order().getLines(), chosenInsurances(), (total, e) -> {
                    if (getView() == null) {
                        return;
                    }
                    binding.checkoutButton.setEnabled(true);
                    if (e != null) {
                        binding.container.setVisibility(View.GONE);
                        // HTTP 402 gets its own unpaid message; any other failure shows the
                        // generic one.
                        binding.errorMsg.setText(Forms.hasStatus(e, 402) ? R.string.skipass_unpaid
                                : R.string.rest_errorGeneric);
                        binding.errorMsg.setVisibility(View.VISIBLE);
                        binding.retryButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    paid();
                });
    }

    private void paid() {
        PassSerialManager serials = PassSerialManager_.getInstance_(getContext());
        for (OrderLine line : order().getLines()) {
            // Serials are saved only when the save box is ticked, and that box is visible only if
            // some line has a serial.
            if (line.serial != null && binding.serialCheckbox.isChecked()) {
                serials.saveSerial(line.serial);
            }
        }
        // The order is emptied before navigating, so A121, whose back button finishes the
        // activity, starts with no lines.
        order().clear();
        FragmentManager manager = getParentFragmentManager();
        // Popping every entry, inclusive, first means back from A121 cannot return to the cart or
        // the pass screen.
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        manager.beginTransaction().replace(R.id.fragment_container, new A121Fragment()).commit();
    }
}
