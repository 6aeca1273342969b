/*
 * Shows records fetched from the server page by page, adding a page whenever the list is scrolled
 * to its end, and deletes a record on the server after the user confirms. page, isLoading and
 * arrayList are shared by both requests and the scroll listener. arrayList is the adapter's own
 * list, so adding or removing items and then notifying updates the screen. isLoading is true from
 * onApiStart to onApiFinish of either request, which stops scroll loads from overlapping a running
 * request. Without a network connection neither request is sent and no message is shown.
 */
package com.jallenia.studentmanager;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallenia.studentmanager.http.Api;
import com.jallenia.studentmanager.http.ApiFactory;
import com.jallenia.studentmanager.http.ApiResponseListener;
import com.jallenia.studentmanager.list.adapters.AdapterSyncStudent;
import com.jallenia.studentmanager.list.models.ModelSycnStudent;
import com.jallenia.studentmanager.managers.MyDescriptionManager;
import com.jallenia.studentmanager.tools.DelayMilis;

import app.iosdialog.IosDialog;
import lib.progress.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The adapter calls back onClick through AdapterSyncStudent.Callback when an item is tapped.
 */
public class SyncStudentListFragment extends BaseFragment implements AdapterSyncStudent.Callback {

    /**
     * Index of the next page to request. It starts at 0 and moves on only after a page has been
     * read successfully.
     */
    public int page = 0;

    public RecyclerView recyclerView;
    /**
     * Set by both the list and the delete requests, so scroll loading also pauses while a delete
     * is running.
     */
    public Boolean isLoading = false;
    /**
     * The same instance is given to the adapter in init, so it must be changed in place and never
     * replaced.
     */
    public List<ModelSycnStudent> arrayList;
    public AdapterSyncStudent adapterSyncStudent = null;

    public LoadingDialog progressDialog;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_sync_student_list;
    }

    @Override
    public boolean getOrientationLock() {
        return false;
    }

    public static SyncStudentListFragment newInstance() {
        return new SyncStudentListFragment();
    }

    /**
     * Asks for confirmation first. Only the positive button goes on to deleteData, and the
     * negative one just closes the dialog.
     */
    @Override
    public void onClick(ModelSycnStudent model, int position) {
        IosDialog.Builder customDialog = new IosDialog.Builder(getActivity());
        customDialog.title = getString(R.string.silmek_istiyor_musun);
        customDialog.message = getString(R.string.silmek_istiyor_musun_detay);
        customDialog.positiveText = getString(R.string.yes);
        customDialog.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // position is the index at the time of the tap and is used later to remove the
                // item locally.
                deleteData(model, position);
            }
        };
        customDialog.negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        customDialog.negativeText = getString(R.string.cancel);
        customDialog.create();
    }

    /**
     * Sends six values from the model. The local list changes only when the server reports no
     * error.
     */
    private void deleteData(ModelSycnStudent model, int position) {

        if (Api.isNetworkConnection(getActivity())) {

            ApiFactory.getInstance()
                    .getHttpPollingService()
                    .pollingDiscontinuityDelete(
                            model.getPeriodId(),
                            model.getPeriod(),
                            model.getRecordTime(),
                            model.getLessonTime(),
                            model.getLessonId(),
                            model.getStudentId(),
                            DelayMilis.DELAY_0,
                            new ApiResponseListener() {

                                @Override
                                public void onApiResponse(String TAG, boolean isSuccessful, JSONObject rootJsonObject) {
                                    try {

                                        // On a reported error the list stays as it is.
                                        if (rootJsonObject.getBoolean("error")) {
                                            IosDialog.Builder customErrorDialog = new IosDialog.Builder(getActivity());
                                            customErrorDialog.title = getString(R.string.hata);
                                            customErrorDialog.message = MyDescriptionManager.with(getActivity()).setValue(rootJsonObject.getJSONObject("result")).getDescription();
                                            customErrorDialog.positiveText = "OK";
                                            customErrorDialog.positiveListener = null;
                                            customErrorDialog.create();
                                        } else {
                                            // remove(int) removes by index, not by object. Pages
                                            // added at the end meanwhile do not move earlier
                                            // items, so the index still points to the tapped
                                            // record.
                                            arrayList.remove(position);
                                            adapterSyncStudent.notifyDataSetChanged();
                                        }
                                    } catch (Exception err) {
                                        err.printStackTrace();
                                        IosDialog.Builder customErrorDialog = new IosDialog.Builder(getActivity());
                                        customErrorDialog.title = getString(R.string.hata);
                                        customErrorDialog.message = getString(R.string.json_parcamala_hatasi);
                                        customErrorDialog.positiveText = "OK";
                                        customErrorDialog.positiveListener = null;
                                        customErrorDialog.create();
                                    }
                                }

                                @Override
                                public void onApiBodyNull(String TAG) {
                                    Toast.makeText(getActivity(), getString(R.string.sunucu_bos_cevap_verdi), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onApiError(String TAG, Exception err) {
                                    Toast.makeText(getActivity(), getString(R.string.sunucu_yanit_vermedi), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onApiFinish() {
                                    // Clearing isLoading lets scrolling load pages again once the
                                    // delete has finished.
                                    progressDialog.dismiss();
                                    isLoading = false;
                                }

                                @Override
                                public void onApiNull(String TAG) {
                                    Toast.makeText(getActivity(), getString(R.string.sunucuya_baglanilamiyor), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onApiStart() {
                                    progressDialog.show();
                                    isLoading = true;
                                }
                            }
                    );
        }
    }

    /**
     * Requests the current page, appends its items to arrayList and then moves page on. The list is
     * never cleared, so pages build up in order, and an empty "list" adds nothing.
     */
    private void getList() {

        // Offline, nothing is requested and page stays as it is, so the next scroll to the end
        // tries the same page again.
        if (Api.isNetworkConnection(getActivity())) {

            ApiFactory.getInstance()
                    .getHttpPollingService()
                    .pollingDiscontinuityList(
                            page,
                            DelayMilis.DELAY_0,
                            new ApiResponseListener() {

                                @Override
                                public void onApiResponse(String TAG, boolean isSuccessful, JSONObject rootJsonObject) {
                                    try {

                                        if (rootJsonObject.getBoolean("error")) {
                                            IosDialog.Builder customErrorDialog = new IosDialog.Builder(getActivity());
                                            customErrorDialog.title = getString(R.string.hata);
                                            customErrorDialog.message = MyDescriptionManager.with(getActivity()).setValue(rootJsonObject.getJSONObject("result")).getDescription();
                                            customErrorDialog.positiveText = "OK";
                                            customErrorDialog.positiveListener = null;
                                            customErrorDialog.create();
                                        } else {

                                            // A missing "list" key throws and goes to the parsing
                                            // dialog, with nothing added and page unchanged.
                                            JSONArray jsonArray = rootJsonObject.getJSONArray("list");

                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                arrayList.add(new ModelSycnStudent(jsonArray.getJSONObject(i)));
                                            }
                                            // page advances even when the page was empty. For
                                            // example, an empty page 3 still moves page to 4.
                                            page++;

                                            adapterSyncStudent.notifyDataSetChanged();
                                        }
                                    } catch (Exception err) {
                                        err.printStackTrace();
                                        IosDialog.Builder customErrorDialog = new IosDialog.Builder(getActivity());
                                        customErrorDialog.title = getString(R.string.hata);
                                        customErrorDialog.message = getString(R.string.json_parcamala_hatasi);
                                        customErrorDialog.positiveText = "OK";
                                        customErrorDialog.positiveListener = null;
                                        customErrorDialog.create();
                                    }
                                }

                                @Override
                                public void onApiBodyNull(String TAG) {
                                    Toast.makeText(getActivity(), getString(R.string.sunucu_bos_cevap_verdi), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onApiError(String TAG, Exception err) {
                                    Toast.makeText(getActivity(), getString(R.string.sunucu_yanit_vermedi), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onApiFinish() {
                                    progressDialog.dismiss();
                                    // Re-enables loading whether the request succeeded or failed.
                                    isLoading = false;
                                }

                                @Override
                                public void onApiNull(String TAG) {
                                    Toast.makeText(getActivity(), getString(R.string.sunucuya_baglanilamiyor), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onApiStart() {
                                    progressDialog.show();
                                    isLoading = true;
                                }
                            }
                    );
        }
    }

    /**
     * Loads the next page when lastItem equals the adapter's item count and no request is running.
     * For example, with 20 items, a last visible position of 19 gives lastItem 20 and triggers the load.
     */
    private void setAddOnScrollListener(LinearLayoutManager linearLayoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int totalItem = recyclerView.getAdapter().getItemCount();
                // findLastVisibleItemPosition gives RecyclerView.NO_POSITION (-1) when nothing is
                // visible, so lastItem is 0. With an empty list both counts are 0, and a scroll
                // event requests a page.
                int lastItem = linearLayoutManager.findLastVisibleItemPosition() + 1;

                // Load the next page once the end of the list is reached
                if (!isLoading && totalItem == lastItem) {
                    // page advances only when a page has loaded, so a failed one is asked for again.
                    getList();
                }
            }
        });
    }

    /**
     * The list and adapter are created before the RecyclerView is bound, and the listener is added
     * before the first request. The view is looked up through the activity, so the fragment's
     * layout must already be in the activity's hierarchy when this runs.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        progressDialog = getLoadingDialog();

        arrayList = new ArrayList<>();
        adapterSyncStudent = new AdapterSyncStudent(getActivity(), arrayList, this);
        recyclerView = getActivity().findViewById(R.id.syncRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapterSyncStudent);

        setAddOnScrollListener(linearLayoutManager);

        // Requests page 0. Later pages come only from the scroll listener.
        getList();
    }

    /**
     * Empty because init already attaches the scroll listener, and item taps arrive through the
     * adapter callback.
     */
    @Override
    public void registerHandlers() {

    }
}
