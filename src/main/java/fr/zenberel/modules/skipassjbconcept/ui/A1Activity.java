package fr.zenberel.modules.skipassjbconcept.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import fr.zenberel.modules.skipassjbconcept.PassOrderManager_;
import fr.zenberel.modules.skipassjbconcept.R;
import fr.zenberel.modules.skipassjbconcept.databinding.A1ActivityBinding;

/**
 * The order: a new one each time this opens, for the account EXTRA_ACCOUNT_ID (none: a quick
 * order). Shows A1 (a pass), then A12 (the cart), then A121 (paid).
 */
public class A1Activity extends AppCompatActivity {

    public static final String EXTRA_ACCOUNT_ID = "accountId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(A1ActivityBinding.inflate(getLayoutInflater()).getRoot());
        if (savedInstanceState == null) {
            PassOrderManager_.getInstance_(this).clear();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new A1Fragment()).commit();
        }
    }

    long accountId() {
        return getIntent().getLongExtra(EXTRA_ACCOUNT_ID, 0);
    }

    void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment)
                .addToBackStack(null).commit();
    }
}
