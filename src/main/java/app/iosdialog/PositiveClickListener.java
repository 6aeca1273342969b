/*
 * Handles a confirm-button click: it calls the builder's positive callback with BUTTON_POSITIVE
 * when one is set, then dismisses the dialog that create() stored in the builder.
 */
package app.iosdialog;

import android.content.DialogInterface;
import android.view.View;

public class PositiveClickListener implements View.OnClickListener {
    public final IosDialog.Builder builder;

    public PositiveClickListener(IosDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        if (builder.positiveListener != null) {
            builder.positiveListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
        }
        builder.dialog.dismiss();
    }
}
