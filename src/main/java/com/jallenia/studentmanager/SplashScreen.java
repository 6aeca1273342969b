/*
 * Startup screen that decides where the user goes first. init reads a stored login flag and opens
 * LoginActivity when it is unset; otherwise autoLogin checks connectivity, reads the saved email
 * and password, and sends them to the users service login call. A successful response writes user
 * and period fields into the preference store and opens MainActivity. Each failure path (error
 * flag, parse failure, empty body, null response, exception) shows a dialog or toast and falls
 * back to LoginActivity. When offline, a dialog sends the user to MainActivity with whatever data
 * was saved earlier.
 */
package com.jallenia.studentmanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jallenia.studentmanager.enums.PreferenceConstants;
import com.jallenia.studentmanager.http.Api;
import com.jallenia.studentmanager.http.ApiFactory;
import com.jallenia.studentmanager.http.ApiResponseListener;
import com.jallenia.studentmanager.managers.MyDescriptionManager;
import com.jallenia.studentmanager.tools.DelayMilis;
import com.jallenia.studentmanager.tools.MyLog;

import lib.preference.store.PreferenceEntry;
import lib.preference.store.PreferenceManager;
import lib.preference.store.PreferenceStore;
import app.iosdialog.IosDialog;

import org.json.JSONObject;

/**
 * Keeps no fields of its own, so all state passes through the preference store that the login call
 * reads and writes.
 */
public class SplashScreen extends BaseApplication {

    @Override
    public void init(Bundle savedInstanceState) {
        // makes sure the preference store is initialised before it is read
        PreferenceManager.getInstance();
        // Reads the flag by its enum name from the raw preferences; a missing key defaults to
        // false, so a first launch goes straight to login.
        if (PreferenceStore.preferences.getBoolean(PreferenceConstants.USER_DATA.BOOL_IS_LOGIN.name(), false)) {
            autoLogin();
        } else {
            openLogin();
        }
    }

    private void autoLogin() {
        // Offline, the credential check and network call are skipped entirely, and the dialog's
        // button opens MainActivity without refreshing any stored user or period data.
        if (!Api.isNetworkConnection(getActivity())) {
            IosDialog.Builder offlineDialog = new IosDialog.Builder(this);
            offlineDialog.title = getString(R.string.internetsiz_erisim);
            offlineDialog.message = getString(R.string.internetsiz_erisim_detay);
            DialogInterface.OnClickListener listener = (dialog, which) -> {
                startActivity(new Intent(getActivity(), MainActivity.class));
                // Finishing after starting the next activity removes the splash screen from the
                // back stack, so Back does not return here.
                finish();
            };
            offlineDialog.positiveText = "OK";
            offlineDialog.positiveListener = listener;
            offlineDialog.create();
        } else {

            // Missing values default to the empty string, which the check below treats the same as
            // a blank credential.
            final String email = PreferenceManager.getInstance().get(PreferenceConstants.USER_DATA.STRING_EMAIL, "");
            final String password = PreferenceManager.getInstance().get(PreferenceConstants.USER_DATA.STRING_PASSWORD, "");

            // If either stored credential is empty or only whitespace, a toast is shown and
            // LoginActivity opens.
            if (email.isEmpty() || email.trim().isEmpty() || password.isEmpty() || password.trim().isEmpty()) {
                Toast.makeText(this, getString(R.string.bos_alan_birakilamaz), Toast.LENGTH_SHORT).show();
                openLogin();
            } else {

                // The outcome arrives only through the listener's callbacks, and onApiResponse is
                // the only one that can lead to MainActivity.
                ApiFactory.getInstance().getHttpUsersService().login(email, password, DelayMilis.DELAY_500,
                        new ApiResponseListener() {
                            @Override
                            public void onApiStart() {    }

                            @Override
                            public void onApiResponse(String TAG, boolean isSuccessful, JSONObject responseData) {
                                try {
                                    // getBoolean throws when "error" is absent or not a boolean,
                                    // and a null responseData throws as well; both land in the
                                    // catch below and show the parse error dialog.
                                    if (responseData.getBoolean("error")) {
                                        IosDialog.Builder errorDialog = new IosDialog.Builder(SplashScreen.this);
                                        errorDialog.title = getString(R.string.hata);
                                        // Builds the message from the "result" object. If that key
                                        // is missing, the exception is caught below and the
                                        // generic parse error replaces this dialog.
                                        errorDialog.message = MyDescriptionManager.with(getActivity()).setValue(responseData.getJSONObject("result")).getDescription();
                                        errorDialog.positiveText = "OK";
                                        // Closing the dialog opens LoginActivity.
                                        errorDialog.positiveListener = (dialog, which) -> openLogin();
                                        errorDialog.create();
                                    } else {
                                        // data and userData are required, because getJSONObject
                                        // throws, while each field below uses opt with a default
                                        // of 0 or "", so a missing field is stored as that default
                                        // instead of failing.
                                        JSONObject data = responseData.getJSONObject("data");
                                        JSONObject userData = data.getJSONObject("userData");
                                        MyLog.d(userData);
                                        // Overwrites the saved email with the server's "mail"
                                        // value; the stored password is left as it was.
                                        PreferenceManager.getInstance().put(
                                                new PreferenceEntry<>(PreferenceConstants.USER_DATA.INT_USER_ID, userData.optInt("id", 0)),
                                                new PreferenceEntry<>(PreferenceConstants.USER_DATA.STRING_INSTITUTION_CODE, userData.optString("institutionCode", "")),
                                                new PreferenceEntry<>(PreferenceConstants.USER_DATA.INT_TYPE, userData.optInt("type", 0)),
                                                new PreferenceEntry<>(PreferenceConstants.USER_DATA.INT_COMPANY_ID, userData.optInt("companyID", 0)),
                                                new PreferenceEntry<>(PreferenceConstants.USER_DATA.STRING_EMAIL, userData.optString("mail", ""))
                                        );

                                        // If period is absent, the exception comes after the user
                                        // fields above are already saved, so they stay in the
                                        // store while the parse error dialog leads to login.
                                        JSONObject period = data.getJSONObject("period");
                                        PreferenceManager.getInstance().put(
                                                new PreferenceEntry<>(PreferenceConstants.PERIOD.INT_PERIOD_ID, period.optInt("id", 0)),
                                                new PreferenceEntry<>(PreferenceConstants.PERIOD.STRING_PERIOD_INSTITUTION_CODE, period.optString("institutionCode", "")),
                                                new PreferenceEntry<>(PreferenceConstants.PERIOD.STRING_PERIOD_NAME, period.optString("periodName", "")),
                                                new PreferenceEntry<>(PreferenceConstants.PERIOD.INT_PERIOD_STATUS, period.optInt("periodStatus", 0))
                                        );

                                        finish();
                                        startActivity(new Intent(SplashScreen.this, MainActivity.class));
                                    }
                                } catch (Exception e) {
                                    // Catches anything thrown inside the try, including failures
                                    // while building the error dialog, and routes all of them to
                                    // the same dialog and login fallback.
                                    e.printStackTrace();
                                    IosDialog.Builder parseErrorDialog = new IosDialog.Builder(SplashScreen.this);
                                    parseErrorDialog.title = getString(R.string.hata);
                                    parseErrorDialog.message = getString(R.string.json_parcamala_hatasi);
                                    parseErrorDialog.positiveText = "OK";
                                    parseErrorDialog.positiveListener = (dialog, which) -> openLogin();
                                    parseErrorDialog.create();
                                }
                            }

                            @Override
                            public void onApiBodyNull(String TAG) {
                                // Each of these three transport callbacks shows its own toast and
                                // then opens login, so the user is never left on the splash
                                // screen.
                                Toast.makeText(SplashScreen.this, getString(R.string.sunucu_bos_cevap_verdi), Toast.LENGTH_SHORT).show();
                                openLogin();
                            }

                            @Override
                            public void onApiNull(String TAG) {
                                Toast.makeText(SplashScreen.this, getString(R.string.sunucuya_baglanilamiyor), Toast.LENGTH_SHORT).show();
                                openLogin();
                            }

                            @Override
                            public void onApiError(String TAG, Exception error) {
                                Toast.makeText(SplashScreen.this, getString(R.string.sunucu_yanit_vermedi), Toast.LENGTH_SHORT).show();
                                openLogin();
                            }

                            @Override
                            public void onApiFinish() {    }
                        });
            }
        }
    }

    /** Opens LoginActivity in place of this screen. */
    private void openLogin() {
        // Starts LoginActivity before finishing so the splash screen is not kept on the back
        // stack.
        startActivity(new Intent(getActivity(), LoginActivity.class));
        finish();
    }

    @Override
    public int getLayoutID() {
        // Layout inflated for this screen while the login decision runs.
        return R.layout.activity_splash_screen;
    }

    @Override
    public void registerHandlers() {

    }

}
