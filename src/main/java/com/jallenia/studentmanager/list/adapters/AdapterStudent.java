/*
 * Displays a plain student list in a RecyclerView, one row per student record, with no reason or
 * lesson fields. onCreateViewHolder inflates the student row layout into a HolderStudent.
 * onBindViewHolder writes the full name, an ID and gender line and a circular avatar fetched with
 * Glide. Tapping a row passes its record to the ClickListener.
 */
package com.jallenia.studentmanager.list.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jallenia.studentmanager.R;
import com.jallenia.studentmanager.database.DatabaseStudentList;
import com.jallenia.studentmanager.list.holders.HolderStudent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AdapterStudent extends RecyclerView.Adapter<HolderStudent> {

    public Context context;
    public List<DatabaseStudentList> arrayList;
    public ClickListener clickListener;

    public AdapterStudent(Context context, List<DatabaseStudentList> arrayList, ClickListener clickListener) {
        this.context = context;
        this.arrayList = arrayList;
        this.clickListener = clickListener;
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(HolderStudent holder, final int position) {
        final DatabaseStudentList model = arrayList.get(position);
        // Names are joined with single spaces, so an empty middle name leaves a double space
        // between the first and last name.
        holder.textStudentName.setText(model.firstName + " " + model.middleName + " " + model.lastName);
        // A gender of 1 shows the boy string and every other value the girl string, after the
        // student ID and a bar.
        holder.textStudentDetail.setText(model.studentId + " | " + (model.gender == 1 ? context.getString(R.string.boy) : context.getString(R.string.girl)));

        Glide.with(context)
                .load("https://school-portal.example/Library/Upl/Student//" + model.institutionCode + "/" + model.photo)
                .apply(new RequestOptions().circleCrop().placeholder(R.drawable.avatar_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.imgAvatar);

        // Each bind replaces the previous listener, so a recycled row reports only its current
        // record.
        holder.rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                clickListener.onClick(model);
            }
        });
    }

    @Override
    public HolderStudent onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderStudent(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_student_row, parent, false));
    }

    public interface ClickListener {
        void onClick(final DatabaseStudentList model);
    }
}
