/*
 * Hosts C11Fragment, which reads the account id from this activity's intent.
 */
package fr.zenberel.modules.skipassjbconcept.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import fr.zenberel.modules.skipassjbconcept.R;
import fr.zenberel.modules.skipassjbconcept.databinding.C11ActivityBinding;

/**
 * Holds C11, the new skier of the account given by A1Activity.EXTRA_ACCOUNT_ID.
 */
public class C11Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(C11ActivityBinding.inflate(getLayoutInflater()).getRoot());
        // Only on first creation; after a recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new C11Fragment()).commit();
        }
    }
}
