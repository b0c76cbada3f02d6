package com.minelin.app;

import android.view.View;

/**
 * Routes MpinActivity clicks by kind. Kinds 0 to 4 map to fixed handlers, and any other value runs
 * setupListeners$lambda$6, so an unknown kind is not rejected.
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
                MpinActivity.onCreate$lambda$16(this.activity, view);
                break;
            case 1:
                MpinActivity.onCreate$lambda$14(this.activity, view);
                break;
            case 2:
                MpinActivity.setupListeners$lambda$9(this.activity, view);
                break;
            case 3:
                MpinActivity.setupListeners$lambda$8(this.activity, view);
                break;
            case 4:
                MpinActivity.setupListeners$lambda$7(this.activity, view);
                break;
            default:
                MpinActivity.setupListeners$lambda$6(this.activity, view);
                break;
        }
    }
}
