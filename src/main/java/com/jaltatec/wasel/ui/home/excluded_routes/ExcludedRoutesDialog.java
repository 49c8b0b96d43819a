/*
 * Builds the split tunnel dialog's view. An IpAdapter over an ExcludedIpsManager fills the list,
 * and an adapter data observer keeps the empty text in step with the item count. Adding an address
 * trims the typed text, skips empty input and warns on a duplicate. Otherwise it stores the
 * address through the manager, clears the field and asks the adapter to refresh. Done dismisses
 * the dialog.
 */
package com.jaltatec.wasel.ui.home.excluded_routes;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatec.vpnbase.R;
import com.jaltatec.vpnbase.databinding.DialogSplitTunnelBinding;
import com.jaltatec.wasel.managers.ExcludedIpsManager;
import com.jaltatec.wasel.ui.home.more.BaseDialog;

/**
 * Dialog listing the addresses kept out of the tunnel, with a field to add one.
 */
public class ExcludedRoutesDialog extends BaseDialog {

    public ExcludedRoutesDialog(Activity activity) {
        super(activity);
    }

    /**
     * Runs from BaseDialog's constructor, so it keeps its state in locals only.
     */
    @Override
    protected View getView(Context context) {
        DialogSplitTunnelBinding binding = DialogSplitTunnelBinding.inflate(LayoutInflater.from(context));
        ExcludedIpsManager manager = new ExcludedIpsManager(context);
        IpAdapter adapter = new IpAdapter(manager);
        // The empty text is recomputed on each full data change the adapter notifies, such as
        // after an add or a removal.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showEmpty(binding, adapter);
            }
        });
        binding.list.setLayoutManager(new LinearLayoutManager(context));
        binding.list.setAdapter(adapter);
        binding.progressBar.setVisibility(View.GONE);
        // Sets the empty text once at the start, because no change event has fired yet; with no
        // stored address it shows at once.
        showEmpty(binding, adapter);

        binding.textAdd.setOnClickListener(v -> {
            String ip = binding.editIP.getText().toString().trim();
            if (ip.isEmpty()) return;
            if (manager.getAllExcludedIps().contains(ip)) {
                Toast.makeText(context, R.string.excludeAlreadyExcluded, Toast.LENGTH_SHORT).show();
                return;
            }
            manager.addExcludedIp(ip);
            binding.editIP.setText("");
            // The refresh is what triggers the observer above and hides the empty text after the
            // first add.
            adapter.dataChanged();
        });
        binding.textDone.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    private static void showEmpty(DialogSplitTunnelBinding binding, IpAdapter adapter) {
        binding.textEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
