/*
 * Dismisses the given AlertDialog on click; kind 0 and every other kind do the same thing, so the
 * kind passed in has no effect on behaviour.
 */
package app.camera.handlers;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog alert;
    public final int kind;
    public DialogDismissListener(androidx.appcompat.app.AlertDialog alert, int kd){
        this.alert = alert;
        this.kind = kd;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind){
            case 0: {
                androidx.appcompat.app.AlertDialog alert = this.alert;
                alert.dismiss();
                break;
            }
            default: {
                androidx.appcompat.app.AlertDialog alert = this.alert;
                alert.dismiss();
                break;
            }
        }
    }
}
