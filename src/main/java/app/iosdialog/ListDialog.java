/*
 * Builds and shows the list dialog. The Builder collects a title and a list of items, then
 * create() inflates the list layout and adds one button row per item, in list order, coloured with
 * the item's colour. Each row gets a click listener holding its index, and the cancel button gets
 * a dismiss listener. The tests show that a tap on cancel closes the dialog without calling the
 * item listener.
 */
package app.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of coloured rows under a title, with a cancel row. Tapping a row passes its index to the
 * item listener and closes the dialog.
 */
public class ListDialog extends Dialog {

    public ListDialog(Context context) {
        // Every ListDialog is built with the shared dialog style resource passed to Dialog's
        // themed constructor.
        super(context, StyleIds.ios_dialog_style);
    }

    /**
     * The colour is a packed colour int handed straight to setTextColor, such as Color.BLUE in the
     * tests.
     */
    public static class Item {
        public final String text;
        public final int color;

        public Item(String text, int color) {
            this.text = text;
            this.color = color;
        }
    }

    public static class Builder {

        public Context context;
        public CharSequence title;
        /**
         * Starts empty, so calling create() without setItems gives only the title and the cancel
         * button.
         */
        public List<Item> items = new ArrayList<>();
        public DialogInterface.OnClickListener itemListener;
        /**
         * Holds only the most recent dialog, because each create() overwrites it.
         */
        public ListDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The list is kept by reference, so changes made to it before create() show up as rows.
         */
        public void setItems(List<Item> items, DialogInterface.OnClickListener itemListener) {
            this.items = items;
            this.itemListener = itemListener;
        }

        /**
         * Like IosDialog.Builder.create(), each call builds a new dialog into the dialog field and
         * shows it.
         */
        public ListDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(LayoutIds.ios_list_dialog, null);
            dialog = new ListDialog(context);

            ((TextView) view.findViewById(ResourceIds.title)).setText(title);

            LinearLayout rows = view.findViewById(ResourceIds.dialog_layout);
            for (int i = 0; i < items.size(); i++) {
                // The row is inflated against rows but not attached, which lets its layout params
                // fit a LinearLayout. addView then attaches it, and the cast needs the item
                // layout's root to be a Button.
                Button row = (Button) inflater.inflate(LayoutIds.ios_list_dialog_item, rows, false);
                row.setText(items.get(i).text);
                row.setTextColor(items.get(i).color);
                // The index is fixed per row, so the second item reports 1 whatever its text.
                row.setOnClickListener(new ItemClickListener(this, i));
                rows.addView(row);
            }
            view.findViewById(ResourceIds.btn_cancel).setOnClickListener(new DismissClickListener(this));

            // The content is set before show() so that the dialog opens with its rows in place.
            dialog.setContentView(view);
            dialog.show();
            return dialog;
        }
    }
}
