/*
 * Handles a cancel-button click: it calls the builder's negative callback with BUTTON_NEGATIVE
 * when one is set, then dismisses the dialog that create() stored in the builder.
 */
package app.iosdialog;

import android.content.DialogInterface;
import android.view.View;

public class NegativeClickListener implements View.OnClickListener {
    public final IosDialog.Builder builder;

    public NegativeClickListener(IosDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        if (builder.negativeListener != null) {
            builder.negativeListener.onClick(builder.dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        builder.dialog.dismiss();
    }
}
