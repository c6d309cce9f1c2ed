/*
 * Lists the skiers of the account whose id is stored in the arguments. The list is reloaded from
 * SkiPassManager on each resume and on pull-to-refresh. The Adapter reads the shared skiers list
 * directly, laying out a header, one row per skier and a final add-skier row, which opens
 * C11Activity. The continue button opens A1Activity for this account. show builds the fragment and
 * swaps it in place of the sign-in screen.
 */
package fr.zenberel.modules.skipassjbconcept.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.zenberel.modules.common.AbstractModuleFragment;
import fr.zenberel.modules.skipassjbconcept.R;
import fr.zenberel.modules.skipassjbconcept.core.SkiPassManager_;
import fr.zenberel.modules.skipassjbconcept.core.model.Skier;
import fr.zenberel.modules.skipassjbconcept.databinding.C111FragmentBinding;
import fr.zenberel.modules.skipassjbconcept.databinding.ItemAddSkierBinding;
import fr.zenberel.modules.skipassjbconcept.databinding.ItemC111SkierBinding;
import fr.zenberel.modules.skipassjbconcept.databinding.ItemHeaderBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in account's skiers (pull to refresh), adding one (C11), and the order for the account (A1).
 */
public class C111Fragment extends AbstractModuleFragment {

    /**
     * Argument key; the id lives in the arguments so it survives the fragment being recreated.
     */
    private static final String ACCOUNT_ID = "accountId";

    private C111FragmentBinding binding;
    private final List<Skier> skiers = new ArrayList<>();

    /**
     * Replaces the sign-in screen from with this account's skiers.
     */
    static void show(Fragment from, long accountId) {
        C111Fragment fragment = new C111Fragment();
        Bundle arguments = new Bundle();
        arguments.putLong(ACCOUNT_ID, accountId);
        fragment.setArguments(arguments);
        FragmentManager manager = from.getParentFragmentManager();
        // Read from the sign-in fragment before the pop, so the new fragment goes into the same
        // container.
        int container = from.getId();
        // Drops the back-stack entry that showed the sign-in screen, so back from the skiers does
        // not return to it; the pop and the replace are queued and run in this order.
        manager.popBackStack();
        manager.beginTransaction().replace(container, fragment).addToBackStack(null).commit();
    }

    private long accountId() {
        return requireArguments().getLong(ACCOUNT_ID);
    }

    @Override
    protected void setupTopBarConfig(Context context) {
        super.setupTopBarConfig(context);
        topBarConfig.setTitle(context.getString(R.string.skipass_skiers));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = C111FragmentBinding.inflate(inflater, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(new Adapter());
        binding.swipe.setOnRefreshListener(this::load);
        binding.continueButton.setOnClickListener(v -> startActivity(
                new Intent(getContext(), A1Activity.class).putExtra(A1Activity.EXTRA_ACCOUNT_ID, accountId())));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume also refreshes after C11Activity closes, so a newly added skier
        // appears.
        load();
    }

    private void load() {
        binding.swipe.setRefreshing(true);
        SkiPassManager_.getInstance_(getContext()).getSkiers(accountId(), (data, e) -> {
            if (getView() == null) {
                return;
            }
            binding.swipe.setRefreshing(false);
            if (e != null) {
                Forms.error(getContext(), e);
                return;
            }
            // The list is replaced, not appended to, so repeated loads do not duplicate skiers.
            skiers.clear();
            skiers.addAll(data);
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        });
    }

    /**
     * A header, one row per skier, then the row that adds one.
     */
    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // Two extra rows: with 3 skiers the count is 5, positions 0 to 4.
            return skiers.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is the header, 1 a skier, 2 the add row; with 3 skiers position 0 is type 0,
            // positions 1 to 3 are type 1 and position 4 is type 2.
            return position == 0 ? 0 : position <= skiers.size() ? 1 : 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view;
            if (viewType == 0) {
                ItemHeaderBinding header = ItemHeaderBinding.inflate(inflater, parent, false);
                header.headerText123.setText(R.string.skipass_skiers);
                view = header.getRoot();
            } else if (viewType == 1) {
                view = ItemC111SkierBinding.inflate(inflater, parent, false).getRoot();
            } else {
                view = ItemAddSkierBinding.inflate(inflater, parent, false).getRoot();
                view.setOnClickListener(v -> startActivity(new Intent(getContext(), C11Activity.class)
                        .putExtra(A1Activity.EXTRA_ACCOUNT_ID, accountId())));
            }
            // An anonymous subclass because RecyclerView.ViewHolder is abstract; rows are bound
            // through their item views.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 1) {
                // Minus one because the header takes position 0.
                Skier skier = skiers.get(position - 1);
                ItemC111SkierBinding.bind(holder.itemView).textView.setText(
                        getString(R.string.skipass_skier_row, skier.getName(), skier.birthDate));
            }
        }
    }
}
