/*
 * Reports the stage of a voucher activation as in progress, completed or failed. The action field
 * is final, so each stage change needs a new event instance.
 */
package com.jaltatec.wasel.pojo.events;

public class VoucherActivationEvent {

    public enum VoucherActivationAction {
        IN_PROGRESS, COMPLETED, FAILED
    }

    private final VoucherActivationAction mVoucherActivationAction;

    public VoucherActivationEvent(VoucherActivationAction voucherActivationAction) {
        mVoucherActivationAction = voucherActivationAction;
    }

    public VoucherActivationAction getVoucherActivationAction() {
        return mVoucherActivationAction;
    }

    @Override
    public String toString() {
        return "VoucherActivationEvent{" +
                "mVoucherActivationAction=" + mVoucherActivationAction +
                '}';
    }
}
