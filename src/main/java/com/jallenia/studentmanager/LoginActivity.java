/*
 * Login screen. The login button checks for a network connection and for non-blank fields, then
 * posts the email and password through the users service. On success it writes the user and period
 * fields, the password and a logged-in flag to preferences, then replaces itself with
 * MainActivity. The language icon opens a list of languages; picking one stores it, applies it and
 * restarts this activity so the layout is rebuilt in that language.
 */
package com.jallenia.studentmanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.jallenia.studentmanager.enums.PreferenceConstants;
import com.jallenia.studentmanager.http.Api;
import com.jallenia.studentmanager.http.ApiFactory;
import com.jallenia.studentmanager.http.ApiResponseListener;
import com.jallenia.studentmanager.managers.MyDescriptionManager;
import com.jallenia.studentmanager.tools.DelayMilis;

import lib.progress.dialog.LoadingDialog;
import app.iosdialog.IosDialog;
import app.iosdialog.ListDialog;
import lib.preference.store.PreferenceEntry;
import lib.preference.store.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoginActivity extends BaseApplication {
    //Butonlar değişkenler tanımlandı
    public AppCompatButton btnLogin;
    public ImageView imgLanguages;
    public EditText editEmail;
    public EditText editPassword;
    public LoadingDialog dialog;

    @Override
    public int getLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        dialog = getLoadingDialog();

        imgLanguages = findViewById(R.id.activity_login_imgLanguages);
        editEmail = findViewById(R.id.activity_login_email);
        editPassword = findViewById(R.id.activity_login_password);
        btnLogin = findViewById(R.id.activity_login_btnLogin);
    }

    @Override
    public void registerHandlers() {
        setImageLanguagesClick();
        setBtnLoginClick();
    }

    private void setBtnLoginClick() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check comes before the fields are read, so an offline tap never gets
                // to validation.
                if (!Api.isNetworkConnection(getActivity())) {
                    Toast.makeText(LoginActivity.this, getString(R.string.internet_baglantisi_bulunamadi), Toast.LENGTH_SHORT).show();
                    return;
                }

                final String email = editEmail.getText().toString();
                final String password = editPassword.getText().toString();

                // The trim checks catch input made only of spaces; for example, "   " as the email
                // trims to empty and only the toast is shown.
                if (email.isEmpty() || email.trim().isEmpty() || password.isEmpty() || password.trim().isEmpty()) {
                    Toast.makeText(LoginActivity.this, getString(R.string.bos_alan_birakilamaz), Toast.LENGTH_SHORT).show();
                    return;
                }

                ApiFactory.getInstance().getHttpUsersService().login(
                        email,
                        password,
                        DelayMilis.DELAY_500,
                        new ApiResponseListener() {
                            @Override
                            public void onApiResponse(String TAG, boolean isSuccessful, JSONObject object) {
                                try {
                                    // When the server sets "error", its description is shown in a
                                    // dialog, nothing is written to preferences and the user stays
                                    // on this screen.
                                    if (object.getBoolean("error")) {
                                        IosDialog.Builder builder = new IosDialog.Builder(LoginActivity.this);
                                        builder.title = getString(R.string.hata);
                                        builder.message = MyDescriptionManager.with(getActivity())
                                                .setValue(object.getJSONObject("result"))
                                                .getDescription();
                                        builder.positiveText = "OK";
                                        builder.positiveListener = null;
                                        builder.create();
                                    } else {
                                        // getJSONObject throws if "data" or "userData" is missing,
                                        // which leads to the parse error dialog. Missing inner
                                        // fields fall back to 0 or "", so a userData without
                                        // "companyID" stores 0.
                                        JSONObject data = object.getJSONObject("data");
                                        JSONObject userData = data.getJSONObject("userData");

                                        PreferenceManager.getInstance().put(
                                                new PreferenceEntry<>(PreferenceConstants.USER_DATA.INT_USER_ID, userData.optInt("id", 0)),
                                                new PreferenceEntry<>(PreferenceConstants.USER_DATA.STRING_INSTITUTION_CODE, userData.optString("institutionCode", "")),
                                                new PreferenceEntry<>(PreferenceConstants.USER_DATA.INT_TYPE, userData.optInt("type", 0)),
                                                new PreferenceEntry<>(PreferenceConstants.USER_DATA.INT_COMPANY_ID, userData.optInt("companyID", 0)),
                                                new PreferenceEntry<>(PreferenceConstants.USER_DATA.STRING_EMAIL, userData.optString("mail", ""))
                                        );

                                        // If "period" is missing, the exception is thrown after
                                        // the user fields above are already stored, but before the
                                        // login flag is set.
                                        JSONObject periodData = data.getJSONObject("period");
                                        PreferenceManager.getInstance()
                                                .put(
                                                        new PreferenceEntry<>(PreferenceConstants.PERIOD.INT_PERIOD_ID, periodData.optInt("id", 0)),
                                                        new PreferenceEntry<>(PreferenceConstants.PERIOD.STRING_PERIOD_INSTITUTION_CODE, periodData.optString("institutionCode", "")),
                                                        new PreferenceEntry<>(PreferenceConstants.PERIOD.STRING_PERIOD_NAME, periodData.optString("periodName", "")),
                                                        new PreferenceEntry<>(PreferenceConstants.PERIOD.INT_PERIOD_STATUS, periodData.optInt("periodStatus", 0))
                                                );

                                        PreferenceManager.getInstance().put(PreferenceConstants.USER_DATA.STRING_PASSWORD.name(), password);

                                        // The logged-in flag is written last, so it is only set
                                        // once every earlier read and write in this branch has
                                        // succeeded.
                                        PreferenceManager.getInstance().put(PreferenceConstants.USER_DATA.BOOL_IS_LOGIN.name(), true);
                                        // finish removes the login screen from the back stack, so
                                        // pressing back from MainActivity does not return here.
                                        finish();
                                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    IosDialog.Builder builder = new IosDialog.Builder(LoginActivity.this);
                                    builder.title = getString(R.string.hata);
                                    builder.message = getString(R.string.json_parcamala_hatasi);
                                    builder.positiveText = "OK";
                                    builder.positiveListener = null;
                                    builder.create();
                                }
                            }

                            @Override
                            public void onApiError(String TAG, Exception exception) {

                                Toast.makeText(LoginActivity.this, getString(R.string.sunucu_yanit_vermedi), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onApiStart() {
                                dialog.show();
                            }

                            @Override
                            public void onApiFinish() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onApiNull(String TAG) {

                                Toast.makeText(LoginActivity.this, getString(R.string.sunucuya_baglanilamiyor), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onApiBodyNull(String TAG) {

                                Toast.makeText(LoginActivity.this, getString(R.string.sunucu_bos_cevap_verdi), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }

    //Bu fonksiyonu çağırarak işlemleri başlatıyoruz
    private void setImageLanguagesClick() {
        // The two arrays are parallel: the position tapped in the displayed languages selects the
        // code at the same index in languagesIndex. Both arrays must therefore keep the same order
        // and length; tapping the second entry uses languagesIndex[1].
        imgLanguages.setOnClickListener(view -> {
            //String dizilerini okuyan fonksiyon çalışmaya başlıyor
            final String[] stringArray = getResources().getStringArray(R.array.languagesIndex);
            String[] items = getResources().getStringArray(R.array.languages);

            //Boyutu bilinmeyen bir dizi tanımladık
            List<ListDialog.Item> materialItems = new ArrayList<ListDialog.Item>();
//Items'ın içinde saklanan değerler for each döngüsündeki Item değişkeninin içine aktarılır.
//Burada materialItems nesnelerine item yazma işlemi gerçekleşiyor.
            for (String item : items) {
                // Each language name becomes a list item with black text.
                materialItems.add(new ListDialog.Item(item, Color.BLACK));
            }
            ListDialog.Builder builder = new ListDialog.Builder(LoginActivity.this);
            builder.setItems(materialItems, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The chosen code is stored as the language setting and applied at once.
                    PreferenceManager.getInstance().put(PreferenceConstants.DEVICE_SETTING.STRING_LANGUAGE.name(), stringArray[which]);
                    initLanguage(stringArray[which]);
                    // The activity is restarted so its layout is inflated again, and the new
                    // instance's onCreate applies the language once more before setContentView.
                    finish();
                    startActivity(new Intent(LoginActivity.this, LoginActivity.class));
                }
            });
            builder.title = getString(R.string.languages);
            builder.create();

        });
    }
}
