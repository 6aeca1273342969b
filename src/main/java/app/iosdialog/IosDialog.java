/*
 * Builds and shows an iOS-styled dialog: the nested builder collects a title, a message or custom
 * content view, up to two button labels with callbacks, and a cancelable flag, then create()
 * inflates a layout, fills it and shows it. create() stores the new dialog in the builder's dialog
 * field, and the positive and negative click listeners read that field both to pass the dialog to
 * callbacks and to dismiss it, so those listeners rely on create() having run. The filled layout
 * is measured up front and its height capped at 80% of the screen height.
 */
package app.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IosDialog extends Dialog {

    public IosDialog(Context context) {
        // Every instance uses the same theme, taken from the style id class.
        super(context, StyleIds.ios_dialog_style);
    }

    public static class Builder {

        public Context context;

        //dialog标题
        public CharSequence title;

        //dialog内容
        public CharSequence message;

        //取消按钮内容
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;

        //确定按钮内容
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;

        //自由定制内容
        public View contentView;

        //点击dialog外围是否响应取消
        public boolean cancelable = true;

        /**
         * Set by create() and read by the button listeners, so it stays null until create() runs
         * and is replaced by each later call.
         */
        public IosDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns a dialog that is already showing. Each call inflates a fresh view and makes a
         * fresh dialog.
         */
        public IosDialog create() {

            View view = LayoutInflater.from(context).inflate(LayoutIds.ios_dialog, null);
            dialog = new IosDialog(context);
            dialog.setCancelable(cancelable);
            TextView titleTV = view.findViewById(ResourceIds.title);
            TextView messageTV = view.findViewById(ResourceIds.message);
            Button cancelBtn = view.findViewById(ResourceIds.cancel_btn);
            Button confirmBtn = view.findViewById(ResourceIds.confirm_btn);
            View verticalLine = view.findViewById(ResourceIds.vertical_line);

            if (TextUtils.isEmpty(title)) {
                //不显示标题
                titleTV.setVisibility(View.GONE);
            } else {
                titleTV.setText(title);
            }
            // When a custom view is given, the message layout's children are all removed and the
            // view is added at full width, and message is not set at all.
            if (contentView != null) {
                //先得到内容View,再将其添加到LinearLayout，插入内容
                LinearLayout messageLayout = view.findViewById(ResourceIds.message_layout);
                messageLayout.removeAllViews();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                messageLayout.addView(contentView, layoutParams);
            } else {
                messageTV.setText(message);
            }

            // Button layout depends on which labels are null: both null gives one confirm button
            // with the ok string, both set keeps two buttons, and one set hides the other button
            // and the divider and gives the remaining one the single-button background. The first
            // branch writes positiveText and positiveListener back into the builder, so a later
            // create() on the same builder takes the single-confirm branch instead.
            if (positiveText == null && negativeText == null) {
                //默认单按钮，且为确定按钮
                positiveText = context.getText(StringIds.ok);
                // With no callback, the default button only dismisses, because
                // PositiveClickListener skips a null listener.
                positiveListener = null;
                confirmBtn.setBackgroundResource(DrawableIds.iosdialog_sigle_btn_selector);
                cancelBtn.setVisibility(View.GONE);
                verticalLine.setVisibility(View.GONE);
            } else if (positiveText != null && null != negativeText) {
                //双按钮,不作处理
            } else if (positiveText != null && negativeText == null) {
                //单按钮，设置为确定按钮
                confirmBtn.setBackgroundResource(DrawableIds.iosdialog_sigle_btn_selector);
                cancelBtn.setVisibility(View.GONE);
                verticalLine.setVisibility(View.GONE);
            } else if (positiveText == null && null != negativeText) {
                //单按钮，设置为取消按钮
                confirmBtn.setVisibility(View.GONE);
                cancelBtn.setBackgroundResource(DrawableIds.iosdialog_sigle_btn_selector);
                verticalLine.setVisibility(View.GONE);
            }

            // Text and listeners go only to buttons that have a label, so a hidden button keeps
            // neither.
            if (positiveText != null) {
                confirmBtn.setText(positiveText);
                confirmBtn.setOnClickListener(new PositiveClickListener(this));
            }
            if (negativeText != null) {
                cancelBtn.setText(negativeText);
                cancelBtn.setOnClickListener(new NegativeClickListener(this));
            }

            // 测试View高度，以确定是否超过限制
            //这里主动进行measure，Android获取measuredHight为0，在onShow的时候才可以重新获取，但是达不到效果
            view.measure(View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // The measure above bounds width by the screen width and leaves height unspecified, so
            // this is the full natural height of the filled layout before any cap.
            int viewMeasuredHeight = view.getMeasuredHeight();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // For example, a 2000-pixel-high display gives a cap of 1600; the cast drops any
            // fraction.
            int maxHeight = (int) (dm.heightPixels * 0.8);

            ViewGroup.LayoutParams viewLayoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only content at or above the cap gets a fixed height; shorter content keeps
            // WRAP_CONTENT.
            if (viewMeasuredHeight >= maxHeight) {
                //超过屏幕80%,需要将高度控制在总高度的80%
                viewLayoutParams.height = maxHeight;
            }
            // Passing the params here is what applies the capped height to the dialog's content.
            dialog.setContentView(view, viewLayoutParams);
            dialog.show();
            return dialog;
        }

    }
}
