/*
 * Lets the user choose the card serial to reload and returns it to the caller as a RESULT_OK
 * extra. The serial comes either from the serials PassSerialManager_ has stored or from three
 * typed parts. onCreate fills the spinner with the stored serials, or hides the spinner and its
 * label when none are stored. validate prefers the typed parts whenever any of them holds text,
 * and falls back to the spinner's selection.
 */
package fr.zenberel.modules.skipassjbconcept.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import fr.zenberel.modules.skipassjbconcept.PassSerialManager_;
import fr.zenberel.modules.skipassjbconcept.R;
import fr.zenberel.modules.skipassjbconcept.databinding.A11ActivityBinding;

import java.util.List;

/**
 * The card to reload: a stored serial picked in the spinner, or one typed in its three parts.
 * Answers it as EXTRA_SERIAL.
 */
public class A11Activity extends AppCompatActivity {

    public static final String EXTRA_SERIAL = "serial";

    private A11ActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = A11ActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        List<String> serials = PassSerialManager_.getInstance_(this).getSerials();
        if (serials.isEmpty()) {
            binding.serialListLabel.setVisibility(View.GONE);
            binding.serialSpinner.setVisibility(View.GONE);
        } else {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, serials);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.serialSpinner.setAdapter(adapter);
        }
        binding.validateButton.setOnClickListener(v -> validate());
    }

    private void validate() {
        String first = Forms.text(binding.serialEdittext1);
        String second = Forms.text(binding.serialEdittext2);
        String third = Forms.text(binding.serialEdittext3);
        String serial;
        // Any text in any part means the typed serial wins: parts "12", "", "" do not fall back to
        // the spinner but return when Forms.filled rejects the three fields; "ab", "cd", "ef"
        // gives "ab-cd-ef".
        if (!(first + second + third).isEmpty()) {
            if (!Forms.filled(binding.serialEdittext1, binding.serialEdittext2, binding.serialEdittext3)) {
                return;
            }
            serial = first + "-" + second + "-" + third;
        } else if (binding.serialSpinner.getSelectedItem() != null) {
            serial = (String) binding.serialSpinner.getSelectedItem();
        } else {
            Toast.makeText(this, R.string.skipass_serial_missing, Toast.LENGTH_LONG).show();
            return;
        }
        // Leaving without this call returns the default canceled result, which A1Fragment's
        // launcher ignores.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_SERIAL, serial));
        finish();
    }
}
