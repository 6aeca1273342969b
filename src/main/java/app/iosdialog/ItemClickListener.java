/*
 * Handles a click on one list-dialog item: it reports the item's index to the builder's item
 * callback, if one is set, then dismisses the builder's dialog either way.
 */
package app.iosdialog;

import android.content.DialogInterface;
import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final ListDialog.Builder builder;
    /**
     * Passed as the which argument of the item callback.
     */
    public final int buttonIndex;

    public ItemClickListener(ListDialog.Builder builder, int buttonIndex) {
        this.builder = builder;
        this.buttonIndex = buttonIndex;
    }

    @Override
    public void onClick(View v) {
        DialogInterface.OnClickListener itemListener = builder.itemListener;
        if (itemListener != null) {
            itemListener.onClick(builder.dialog, buttonIndex);
        }
        builder.dialog.dismiss();
    }
}
