/*
 * Lists the absence rows still queued in the local database and lets the user delete one after a
 * confirmation dialog. A deletion removes the row from the database and from the list at the
 * tapped position, then refreshes the adapter.
 */
package com.jallenia.studentmanager;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallenia.studentmanager.database.DatabaseDiscontinuityStudent;
import com.jallenia.studentmanager.list.adapters.AdapterNonSyncStudent;

import app.iosdialog.IosDialog;
import com.orm.SugarRecord;

import java.util.List;

public class NonSyncStudentListFragment extends BaseFragment implements AdapterNonSyncStudent.Callback {

    /**
     * Created in getList; the delete handler refreshes it after removing an item.
     */
    public AdapterNonSyncStudent adapterNonSyncStudent = null;
    /**
     * The same list instance the adapter displays, so removing from it changes what the adapter
     * shows.
     */
    public List<DatabaseDiscontinuityStudent> arrayList;

    public NonSyncStudentListFragment() {
    }

    public static NonSyncStudentListFragment newInstance() {

        return new NonSyncStudentListFragment();
    }


    @Override
    public int getLayoutID() {
        return R.layout.fragment_non_sync_student_list;
    }

    @Override
    public boolean getOrientationLock() {
        return false;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // The list is loaded once here; rows queued later appear only when init runs again.
        getList();
    }

    @Override
    public void registerHandlers() {

    }

    @Override
    public void onClick(final DatabaseDiscontinuityStudent model, final int position) {


        // The dialog asks for confirmation first, so nothing is deleted until the positive button
        // is pressed.
        final IosDialog.Builder builder = new IosDialog.Builder( getActivity() );
        builder.title = getString( R.string.silmek_istiyor_musun );
        builder.message = getString( R.string.silmek_istiyor_musun_detay );
        builder.positiveText = getString(R.string.yes);
        builder.positiveListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The database row is deleted before the in-memory list is changed.
                        // `position` is the adapter position of the tapped item, captured at tap
                        // time.
                        model.delete();

                        //Bulunduğu arrayList den uygulamayı yenilemeden siler.
                        arrayList.remove(position);
                        //Listedeki değişimleri uygular.
                        adapterNonSyncStudent.notifyDataSetChanged();
                    }
                };
        builder.negativeText = getString(R.string.cancel);
        builder.negativeListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                };
        builder.create();



    }

    private void getList () {

        // Every queued absence row, in the order listAll returns them.
        arrayList = SugarRecord.listAll( DatabaseDiscontinuityStudent.class );

        adapterNonSyncStudent = new AdapterNonSyncStudent( getActivity(), arrayList, this );
        // The RecyclerView is looked up through the host activity, so it must already be part of
        // the activity's view hierarchy when init runs.
        final RecyclerView recyclerView = getActivity().findViewById( R.id.nonSyncRecyclerView );

        recyclerView.setLayoutManager( new LinearLayoutManager( getActivity() ) );
        recyclerView.setAdapter( adapterNonSyncStudent );
        // Called right after the adapter is attached.
        adapterNonSyncStudent.notifyDataSetChanged();

    }

}
