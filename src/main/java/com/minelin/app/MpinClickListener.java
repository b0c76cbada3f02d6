package com.minelin.app;

import android.view.View;

/**
 * Routes MpinActivity clicks by kind. Kinds 0 to 4 map to fixed handlers, and any other value runs
 * onNextClick, so an unknown kind is not rejected.
 */
public final class MpinClickListener implements View.OnClickListener {
    public final int kind;
    public final MpinActivity activity;

    public MpinClickListener(MpinActivity mpinActivity, int i) {
        this.kind = i;
        this.activity = mpinActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MpinActivity.onBackClick(this.activity, view);
                break;
            case 1:
                MpinActivity.onBackspaceClick(this.activity, view);
                break;
            case 2:
                MpinActivity.onBiometricClick(this.activity, view);
                break;
            case 3:
                MpinActivity.onForgotPinClick(this.activity, view);
                break;
            case 4:
                MpinActivity.onChangePinClick(this.activity, view);
                break;
            default:
                MpinActivity.onNextClick(this.activity, view);
                break;
        }
    }
}
