/*
 * Abstract base for the app's fragments, mirroring the activity base. The layout comes from
 * getLayoutID. Once the host activity exists, it optionally locks the activity to portrait, stores
 * the ApiFactory singleton, and then calls init followed by registerHandlers.
 */
package com.jallenia.studentmanager;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.jallenia.studentmanager.http.ApiFactory;

import lib.progress.dialog.LoadingDialog;

public abstract class BaseFragment extends Fragment {

    public final boolean isDebug;
    public ApiFactory factory;

    public BaseFragment() {
        this.isDebug = false;
    }

    public abstract int getLayoutID();

    public abstract void init(Bundle savedInstanceState);

    public abstract void registerHandlers();

    public abstract boolean getOrientationLock();

    public ApiFactory getFactory() {
        return factory;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutID(), container, false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lock is set on the host activity, so it affects the whole screen, not only this
        // fragment.
        if (getOrientationLock())
            this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        factory = ApiFactory.getInstance();
        // init runs here rather than in onCreateView, so the inflated view and the host activity
        // both exist when subclasses look up views.
        init(savedInstanceState);
        registerHandlers();
    }

    public LoadingDialog getLoadingDialog() {
        LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.setMessage("Y\u00fckleniyor");
        return dialog;
    }

    public void setNoWindowFlagFullScreen() {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void clearNoWindowFlagFullScreen() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

}
