/*
 * Wraps one MainActivity action in a Runnable, chosen by the kind set at construction, so the
 * action can be handed to anything that runs Runnables.
 */
package com.minelin.app;

public final class WebAppTaskRunnable implements Runnable {
    public final int kind;
    public final MainActivity target;

    public WebAppTaskRunnable(MainActivity mainActivity, int i) {
        this.kind = i;
        this.target = mainActivity;
    }

    @Override
    public final void run() {
        // Kinds 0 to 7 each map to one MainActivity method. Any other value, negative ones
        // included, calls handleNetworkLost, so an unknown kind runs that handler instead of
        // failing.
        switch (this.kind) {
            case 0:
                MainActivity.promptPinSetupIfMissing(this.target);
                break;
            case 1:
                MainActivity.retryConnection(this.target);
                break;
            case 2:
                MainActivity.reloadSite(this.target);
                break;
            case 3:
                MainActivity.showLogoutDialog(this.target);
                break;
            case 4:
                MainActivity.openSecurityScreen(this.target);
                break;
            case 5:
                MainActivity.openChangeMpin(this.target);
                break;
            case 6:
                MainActivity.handleNetworkAvailable(this.target);
                break;
            case 7:
                MainActivity.reloadSiteAfterNetwork(this.target);
                break;
            default:
                MainActivity.handleNetworkLost(this.target);
                break;
        }
    }
}
