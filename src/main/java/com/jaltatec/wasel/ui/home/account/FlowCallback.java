package com.jaltatec.wasel.ui.home.account;

/**
 * Implemented by the fragment that hosts the account pages (AccountFlowFragment); each page
 * reaches it through FlowFragment.
 */
public interface FlowCallback {

    void openPage(int page);

    void refreshUi(FlowFragment fragment);

    void setCanClose(boolean canClose);

    boolean isScreenClosable();

    void restorePurchases();
}
