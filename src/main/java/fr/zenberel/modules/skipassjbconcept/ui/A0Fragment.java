package fr.zenberel.modules.skipassjbconcept.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import fr.zenberel.modules.common.AbstractModuleFragment;
import fr.zenberel.modules.skipassjbconcept.databinding.A0FragmentBinding;

/**
 * The shop's home: a quick order without an account, log in, or create an account.
 */
public class A0Fragment extends AbstractModuleFragment {

    LinearLayout quickButton;
    LinearLayout loginButton;
    LinearLayout registerButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return A0FragmentBinding.inflate(inflater, container, false).getRoot();
    }

    /**
     * The buttons' clicks are wired by A0Fragment_; nothing else to set up.
     */
    void afterViews() {
    }

    void onQuickButtonClick(View view) {
        startActivity(new Intent(getContext(), A1Activity.class));
    }

    void onLoginButtonClick(View view) {
        open(new B1Fragment());
    }

    void onRegisterButtonClick(View view) {
        open(new C1Fragment());
    }

    private void open(Fragment fragment) {
        getParentFragmentManager().beginTransaction().replace(getId(), fragment).addToBackStack(null).commit();
    }
}
