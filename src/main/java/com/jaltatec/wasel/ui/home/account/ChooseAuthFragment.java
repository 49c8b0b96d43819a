/*
 * TV page of the account flow that offers login or register. Each button scales through a shared
 * animator when it gains focus. A D-pad center release on the focused button asks the flow to
 * switch to the login or register page.
 */
package com.jaltatec.wasel.ui.home.account;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.utils.ViewUtils;

public class ChooseAuthFragment extends FlowFragment {

    public static final String TAG = "AuthChooseFragment";

    public ChooseAuthFragment() {

    }

    public static ChooseAuthFragment newInstance() {
        ChooseAuthFragment fragment = new ChooseAuthFragment();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the TV layout, whose buttons respond to D-pad keys rather than click listeners.
        View view = inflater.inflate(R.layout.fragment_tv_choose_auth, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both buttons' focus listeners share this one animator, and ViewUtils.animateByFocus
        // receives it together with the view each time.
        Animator animator = AnimatorInflater.loadAnimator(getContext(), R.animator.scale_animation);

        Button btnLogin = view.findViewById(R.id.btnLogin);
        btnLogin.setOnFocusChangeListener((v, hasFocus) -> ViewUtils.INSTANCE.animateByFocus(animator, v, hasFocus));
        btnLogin.setOnKeyListener((v, keyCode, event) -> {
            // Acting on ACTION_UP rather than ACTION_DOWN fires once per press. Returning true
            // consumes that event, while other keys return false so D-pad focus moves still work.
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_UP && btnLogin.isFocused()) {
                openLoginPage();
                return true;
            }
            return false;
        });

        Button btnRegister = view.findViewById(R.id.btnRegister);
        btnRegister.setOnFocusChangeListener((v, hasFocus) -> ViewUtils.INSTANCE.animateByFocus(animator, v, hasFocus));
        btnRegister.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_UP && btnRegister.isFocused()) {
                openRegisterPage();
                return true;
            }
            return false;
        });

        // Focus starts on login so that a D-pad user lands on a button.
        btnLogin.requestFocus();
    }

    private void openLoginPage() {
        openPage(AccountFlowFragment.PAGE_LOGIN);
    }

    private void openRegisterPage() {
        openPage(AccountFlowFragment.PAGE_REGISTER);
    }

}
