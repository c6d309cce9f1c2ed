/*
 * Collects one order line and adds it to PassOrderManager. Domains and their passes come from
 * SkiPassManager. The skier comes from the account or, in a quick order (account id 0), from typed
 * names and a picked birth date. Every change to pass, skier, birth date or start date goes
 * through updatePrice, which clears the price and asks the server again, while render repaints the
 * screen from these fields. validate requires a price, builds the line, resets the skier-specific
 * fields and shows A12.
 */
package fr.zenberel.modules.skipassjbconcept.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import fr.zenberel.modules.skipassjbconcept.PassOrderManager_;
import fr.zenberel.modules.skipassjbconcept.R;
import fr.zenberel.modules.skipassjbconcept.core.SkiPassManager_;
import fr.zenberel.modules.skipassjbconcept.core.model.OrderLine;
import fr.zenberel.modules.skipassjbconcept.core.model.Product;
import fr.zenberel.modules.skipassjbconcept.core.model.Skier;
import fr.zenberel.modules.skipassjbconcept.databinding.A1FragmentBinding;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * One pass of the order: domain, pass, skier (the account's, or typed in a quick order), start
 * date, optionally a card to reload, and the price the server gives; validate adds it to the order
 * and shows the cart (A12).
 */
public class A1Fragment extends Fragment {

    private A1FragmentBinding binding;
    /**
     * Passes of the chosen domain; emptied whenever another domain is chosen and refilled when
     * getPasses answers.
     */
    private final List<Product> passes = new ArrayList<>();
    private Product domain;
    private Product pass;
    private Skier skier;
    private LocalDate birthDate;
    /**
     * Defaults to today, so startDate is never null and render calls toString on it directly.
     */
    private LocalDate startDate = LocalDate.now();
    private String serial;
    /**
     * Null until the server answers for the current pass, birth date and start date; validate
     * refuses the line while it is null.
     */
    private Integer price;

    /**
     * Registered as a field so it exists before the fragment starts, as the Activity Result API
     * requires; only a RESULT_OK carrying data sets the serial.
     */
    private final ActivityResultLauncher<Intent> serialPicker = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    serial = result.getData().getStringExtra(A11Activity.EXTRA_SERIAL);
                    render();
                }
            });

    private boolean quickOrder() {
        return ((A1Activity) requireActivity()).accountId() == 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = A1FragmentBinding.inflate(inflater, container, false);
        // Quick orders show the name and birth-date fields; account orders show the skier chooser
        // and the add-skier entry instead.
        int quick = quickOrder() ? View.VISIBLE : View.GONE;
        int account = quickOrder() ? View.GONE : View.VISIBLE;
        binding.skierLayout.setVisibility(account);
        binding.addSkierLayout.setVisibility(account);
        binding.skierFirstnameEdittext.setVisibility(quick);
        binding.skierLastnameEdittext.setVisibility(quick);
        binding.birthDateLayout.setVisibility(quick);

        binding.domainLayout.setOnClickListener(v -> chooseDomain());
        // Until getPasses answers, names(passes) is an empty list.
        binding.passLayout.setOnClickListener(v -> Forms.choose(getContext(), R.string.skipass_pass, names(passes),
                index -> {
                    pass = passes.get(index);
                    updatePrice();
                }));
        binding.skierLayout.setOnClickListener(v -> chooseSkier());
        // The new skier is added on the server side; it shows up the next time chooseSkier fetches
        // the list.
        binding.addSkierLayout.setOnClickListener(v -> startActivity(new Intent(getContext(), C11Activity.class)
                .putExtra(A1Activity.EXTRA_ACCOUNT_ID, ((A1Activity) requireActivity()).accountId())));
        binding.birthDateLayout.setOnClickListener(v -> Forms.pickDate(getContext(), birthDate, date -> {
            birthDate = date;
            updatePrice();
        }));
        binding.startDateLayout.setOnClickListener(v -> Forms.pickDate(getContext(), startDate, date -> {
            startDate = date;
            updatePrice();
        }));
        binding.addSerialLayout.setOnClickListener(v -> serialPicker.launch(new Intent(getContext(), A11Activity.class)));
        binding.validateButton.setOnClickListener(v -> validate());
        render();
        return binding.getRoot();
    }

    private void chooseSkier() {
        SkiPassManager_.getInstance_(getContext()).getSkiers(((A1Activity) requireActivity()).accountId(),
                (skiers, e) -> {
                    if (getView() == null) {
                        return;
                    }
                    if (e != null) {
                        Forms.error(getContext(), e);
                        return;
                    }
                    Forms.choose(getContext(), R.string.skipass_skier, names(skiers), index -> {
                        // The index refers to the skiers list captured by this callback, the same
                        // list whose names were shown.
                        skier = skiers.get(index);
                        updatePrice();
                    });
                });
    }

    private void chooseDomain() {
        SkiPassManager_.getInstance_(getContext()).getDomains((domains, e) -> {
            if (getView() == null) {
                return;
            }
            if (e != null) {
                Forms.error(getContext(), e);
                return;
            }
            Forms.choose(getContext(), R.string.skipass_domain, names(domains), index -> {
                domain = domains.get(index);
                // A new domain invalidates the pass, so pass and passes are reset before the new
                // passes load.
                pass = null;
                passes.clear();
                render();
                binding.passProgress.setVisibility(View.VISIBLE);
                SkiPassManager_.getInstance_(getContext()).getPasses(domain.id, (data, error) -> {
                    if (getView() == null) {
                        return;
                    }
                    binding.passProgress.setVisibility(View.GONE);
                    if (error != null) {
                        Forms.error(getContext(), error);
                    } else {
                        passes.addAll(data);
                    }
                });
            });
        });
    }

    private LocalDate skierBirthDate() {
        // Quick orders use the picked date; account orders use the chosen skier's, or null while
        // none is chosen.
        return quickOrder() ? birthDate : skier != null ? skier.birthDate : null;
    }

    /**
     * Asks the server the price once the pass, the skier's birth date and the start date are known.
     */
    private void updatePrice() {
        price = null;
        render();
        final LocalDate birth = skierBirthDate();
        // Without a pass or birth date no request is made and price stays null, as in an account
        // order before a skier is chosen.
        if (pass == null || birth == null) {
            return;
        }
        final Product asked = pass;
        final LocalDate start = startDate;
        SkiPassManager_.getInstance_(getContext()).getPrice(asked.id, birth, start, (data, e) -> {
            // Compares references: any later pick, even of an equal date, replaces the field and
            // makes this answer stale, so a slow reply for an old choice never overwrites a newer
            // price.
            if (getView() == null || asked != pass || birth != skierBirthDate() || start != startDate) {
                return;
            }
            if (e != null) {
                Forms.error(getContext(), e);
            } else {
                price = data;
                render();
            }
        });
    }

    private void render() {
        String choose = getString(R.string.skipass_choose);
        binding.domainTextview.setText(domain != null ? domain.name : choose);
        binding.passTextview.setText(pass != null ? pass.name : choose);
        binding.skierTextview.setText(skier != null ? skier.getName() : choose);
        binding.birthdateDateTextview.setText(birthDate != null ? birthDate.toString() : choose);
        binding.startDateTextview.setText(startDate.toString());
        binding.serialLayout.setVisibility(serial != null ? View.VISIBLE : View.GONE);
        binding.serialTextview.setText(serial);
        // An empty cost text means the price is unknown or still pending.
        binding.costTextview.setText(price != null ? Forms.price(getContext(), price) : "");
    }

    private void validate() {
        // Names are checked first; the birth date is covered by the price check, since no price is
        // fetched without one.
        if (quickOrder() && !Forms.filled(binding.skierFirstnameEdittext, binding.skierLastnameEdittext)) {
            return;
        }
        if (price == null) {
            Toast.makeText(getContext(), R.string.skipass_fill_order, Toast.LENGTH_LONG).show();
            return;
        }
        // Quick-order skiers get id 0 and the typed names; account orders reuse the chosen Skier
        // object.
        Skier lineSkier = quickOrder() ? new Skier(0, Forms.text(binding.skierFirstnameEdittext),
                Forms.text(binding.skierLastnameEdittext), birthDate) : skier;
        PassOrderManager_.getInstance_(getContext()).addLine(new OrderLine(pass, lineSkier, startDate, serial, price));
        // Domain, pass and start date are kept for the next line; only skier, birth date and
        // serial are reset.
        skier = null;
        birthDate = null;
        serial = null;
        binding.skierFirstnameEdittext.setText("");
        binding.skierLastnameEdittext.setText("");
        // Sets price back to null; with no skier or birth date left, no request is made.
        updatePrice();
        ((A1Activity) requireActivity()).show(new A12Fragment());
    }

    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            // Any item that is not a Skier is cast to Product, so only lists of these two types
            // may be passed.
            names.add(item instanceof Skier ? ((Skier) item).getName() : ((Product) item).name);
        }
        return names;
    }
}
