/*
 * Turns a button press in a dialog into a call on the MpinActivity it was built with.
 */
package com.minelin.app;

import android.content.DialogInterface;

public final class MpinDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MpinActivity target;

    /**
     * Kind selects the handler: 0 runs onEnableBiometric, and any other value runs
     * onDisableBiometric.
     */
    public MpinDialogClickListener(MpinActivity mpinActivity, int i) {
        this.kind = i;
        this.target = mpinActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MpinActivity mpinActivity = this.target;
        // Both handlers receive the dialog and Android's index of the pressed button unchanged.
        // The choice between them depends only on kind, not on which button was pressed.
        switch (this.kind) {
            case 0:
                MpinActivity.onEnableBiometric(mpinActivity, dialogInterface, i);
                break;
            default:
                MpinActivity.onDisableBiometric(mpinActivity, dialogInterface, i);
                break;
        }
    }
}
