/*
 * Binds one MainActivity action to a no-argument Function0. Kind 0 calls dismissPinPrompt, 1
 * launchPinSetup, 2 finishApp and any other kind performLogout, each with the stored activity, and
 * invoke returns that call's result.
 */
package com.minelin.app;

import kotlin.jvm.functions.Function0;

public final class MainActivityFieldSupplier implements Function0 {
    public final int kind;
    public final MainActivity target;

    public MainActivityFieldSupplier(MainActivity mainActivity, int i) {
        this.kind = i;
        this.target = mainActivity;
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivity = this.target;
        switch (this.kind) {
            case 0:
                return MainActivity.dismissPinPrompt(mainActivity);
            case 1:
                return MainActivity.launchPinSetup(mainActivity);
            case 2:
                return MainActivity.finishApp(mainActivity);
            default:
                return MainActivity.performLogout(mainActivity);
        }
    }
}
