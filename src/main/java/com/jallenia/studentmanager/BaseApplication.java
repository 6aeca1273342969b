/*
 * Abstract base for the app's activities, giving them a fixed startup sequence in onCreate. That
 * sequence applies the saved language (default "tr"), inflates the subclass layout from
 * getLayoutID, and stores the ApiFactory singleton. It then calls init and, after it,
 * registerHandlers, so subclasses look up views in init and attach listeners in registerHandlers.
 * Helpers cover snackbars, loading dialogs, fullscreen flags, the DCIM path and closing the
 * keyboard.
 */
package com.jallenia.studentmanager;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.jallenia.studentmanager.enums.PreferenceConstants;
import com.jallenia.studentmanager.http.ApiFactory;
import com.jallenia.studentmanager.tools.MyLog;

import com.google.android.material.snackbar.Snackbar;

import lib.preference.store.PreferenceManager;
import lib.progress.dialog.LoadingDialog;

import java.util.Locale;

public abstract class BaseApplication extends AppCompatActivity {

    public final boolean isDebug;
    public ApiFactory factory;

    public BaseApplication() {
        // The field is final and this constructor is the only place that sets it, so isDebug is
        // false for every subclass.
        this.isDebug = false;
    }

    public boolean getDebug() {
        return this.isDebug;
    }

    public abstract int getLayoutID();

    public Context getActivity() {
        return BaseApplication.this;
    }

    public ApiFactory getFactory() {
        return factory;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale is applied before setContentView so that the layout and its strings are
        // resolved from the chosen language's resources.
        initLanguage(
                PreferenceManager.getInstance()
                        .get(PreferenceConstants.DEVICE_SETTING.STRING_LANGUAGE, "tr")
        );
        setContentView(getLayoutID());
        // The factory is assigned before init so subclasses can already use it inside init.
        factory = ApiFactory.getInstance();
        init(savedInstanceState);
        registerHandlers();
    }

    public abstract void init(Bundle savedInstanceState);

    public abstract void registerHandlers();

    public void initLanguage(String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;
        // Updates the base context's resources with a configuration that carries the new locale,
        // so later getString calls and inflations use it.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    public void setSnackbarMessage(int resourceMessage) {
        // Resolves the resource id to text through the activity, then delegates with LENGTH_LONG.
        setSnackbarMessage(getActivity().getString(resourceMessage), Snackbar.LENGTH_LONG);
    }

    public void setSnackbarMessage(String stringMessage) {
        setSnackbarMessage(stringMessage, Snackbar.LENGTH_LONG);
    }

    public void setSnackbarMessage(String stringMessage, int snackbarLength) {
        // The snackbar is anchored on android.R.id.content, the root content view, so it works
        // whatever layout the subclass inflated.
        Snackbar.make(findViewById(android.R.id.content), stringMessage, snackbarLength).show();
    }

    public LoadingDialog getLoadingDialog() {
        // Each call creates a new dialog without showing it; callers keep the instance and call
        // show and dismiss themselves.
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.setMessage("Y\u00fckleniyor");
        return dialog;
    }

    public void setProgressBarColor(final ProgressBar progressBar, int colorRes) {
        // The int is used directly as the filter colour, tinting the indeterminate drawable with
        // SRC_IN.
        progressBar.getIndeterminateDrawable().setColorFilter(colorRes, PorterDuff.Mode.SRC_IN);
    }

    public void setNoWindowFlagFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void clearNoWindowFlagFullScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public String getDcimDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    }

    public void closeKeyboard() {
        try {
            InputMethodManager inputManager = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
            // getCurrentFocus returns null when no view has focus, so the call can throw here; the
            // exception is logged and the keyboard is left as it is.
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            MyLog.e(e);
        }
    }
}
