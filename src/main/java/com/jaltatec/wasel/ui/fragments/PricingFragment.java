/*
 * Lists the pricing options the user can buy. onActivityCreated sets a background, adds a
 * clickable hint header, installs a PricingAdapter and routes item taps to this fragment. A tapped
 * Pricing goes to the host activity's buyAccess, and the header opens the site home page in a
 * browser. The host must be a MainActivity; removeSelf swaps this fragment for a LoginFragment.
 */
package com.jaltatec.wasel.ui.fragments;

import android.annotation.SuppressLint;
import android.app.ListFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltatec.wasel.R;
import com.jaltatec.wasel.adapters.PricingAdapter;
import com.jaltatec.wasel.ui.activities.MainActivity;
import com.jaltatec.wasel.utils.Pricing;
import com.jaltatec.wasel.utils.Settings;

public class PricingFragment extends ListFragment implements AdapterView.OnItemClickListener {

    public static final String tag = PricingFragment.class.getSimpleName();

    public PricingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getListView().setBackgroundResource(R.drawable.pricing_background);
        // The header is added before setListAdapter, because older Android versions reject
        // addHeaderView once an adapter is set.
        getListView().addHeaderView(createListHeader());
        setListAdapter(new PricingAdapter());
        getListView().setOnItemClickListener(this);
    }

    @SuppressLint("InflateParams")
    private View createListHeader() {
        LayoutInflater inflater = this.getActivity().getLayoutInflater();

        // The null parent is what the InflateParams suppression on this method covers; the
        // ListView supplies the header's layout params.
        TextView view = (TextView) inflater.inflate(R.layout.pricing_list_header, null);
        String hintText = getString(R.string.lbl_payment_problem_advise);
        view.setText(Html.fromHtml(hintText));
        // Links inside the HTML do not react on their own; taps on any part of the header go to
        // linkClickListener instead.
        view.setLinksClickable(false);
        view.setOnClickListener(linkClickListener);

        return view;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts the header row, so the ListView's getItemAtPosition is used rather than
        // the adapter's. With one header, position 1 maps to the adapter's first Pricing.
        Pricing p = (Pricing) getListView().getItemAtPosition(position);
        ((MainActivity) getActivity()).buyAccess(p);
    }

    public void removeSelf() {
        ((MainActivity) getActivity()).changeFragment(new LoginFragment());
    }

    private View.OnClickListener linkClickListener = v -> {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(Settings.getUrlSiteHome()));
            startActivity(i);
        } catch (Throwable e) {
            Toast.makeText(getActivity(), R.string.message_no_browser_available, Toast.LENGTH_LONG).show();
        }
    };
}
