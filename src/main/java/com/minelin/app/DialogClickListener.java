/*
 * Routes a button click to one of four handlers chosen by the kind set at construction. Kinds 0 to
 * 2 hand a callback and an AlertDialog to MainActivity, and any other kind hands an MpinActivity
 * and a TextView to MpinActivity.onKeyClick.
 */
package com.minelin.app;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function0;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    /**
     * Typed as KeyEvent.Callback so it can hold either an AlertDialog or a TextView. onClick casts
     * it to the one that matches the kind, and a mismatch fails there.
     */
    public final KeyEvent.Callback dialog;

    public DialogClickListener(Object obj, KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = obj;
        this.dialog = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainActivity.invokeAndDismiss((Function0) this.target, (AlertDialog) this.dialog, view);
                return;
            case 1:
                MainActivity.onNegativeClick((Function0) this.target, (AlertDialog) this.dialog, view);
                return;
            case 2:
                MainActivity.onCloseClick((Function0) this.target, (AlertDialog) this.dialog, view);
                return;
            default:
                MpinActivity.onKeyClick((MpinActivity) this.target, (TextView) this.dialog, view);
                return;
        }
    }
}
