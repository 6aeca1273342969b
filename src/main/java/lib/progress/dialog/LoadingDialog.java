package lib.progress.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A small spinning progress dialog with a message (setMessage), shown with show() and closed with
 * dismiss().
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
