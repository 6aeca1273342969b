/*
 * Dismisses the dialog held by a list-dialog builder when the attached view is clicked, calling no
 * callback first.
 */
package app.iosdialog;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final ListDialog.Builder builder;

    public DismissClickListener(ListDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dialog.dismiss();
    }
}
