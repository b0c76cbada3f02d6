/*
 * Carries three strings and a WebAppInterface bridge into a Runnable so MainActivity's
 * session-saving code can run wherever the Runnable is executed. Kind 0 calls
 * saveLoginOrSignupSession and any other kind calls saveLoginSessionInBackground.
 */
package com.minelin.app;

public final class WebAppArgsRunnable implements Runnable {
    public final String first;
    public final int kind;
    public final String second;
    public final String third;
    public final MainActivity.WebAppInterface bridge;
    public final MainActivity activity;

    public WebAppArgsRunnable(MainActivity mainActivity, String str, String str2, String str3, MainActivity.WebAppInterface webAppInterface, int i) {
        this.kind = i;
        this.activity = mainActivity;
        this.first = str;
        this.second = str2;
        this.third = str3;
        this.bridge = webAppInterface;
    }

    @Override
    public final void run() {
        // Both branches take the same arguments in the same order, so first, second and third keep
        // their constructor positions.
        switch (this.kind) {
            case 0:
                MainActivity.saveLoginOrSignupSession(this.activity, this.first, this.second, this.third, this.bridge);
                break;
            default:
                MainActivity.saveLoginSessionInBackground(this.activity, this.first, this.second, this.third, this.bridge);
                break;
        }
    }
}
