/*
 * Dialog that inflates the payment method layout and adds only a close button that dismisses it.
 */
package com.jaltatec.wasel.ui.home.more.subscription;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.ui.home.more.BaseDialog;

public class PaymentScreen extends BaseDialog {

    public PaymentScreen(Activity activity) {
        super(activity);
    }

    @Override
    protected View getView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_payment_method, null, false);

        view.findViewById(R.id.buttonClose).setOnClickListener(v -> dismiss());

        return view;
    }
}
