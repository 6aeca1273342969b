/*
 * Shows student discontinuity records as tappable RecyclerView rows. Each row is inflated from the
 * student discontinuity layout into a HolderNonSyncStudent. It gets the full name, a detail line
 * with ID, gender and lesson number, a circular avatar loaded with Glide, and the reason text on
 * its reason color. A tap passes the record and its bind position to the Callback.
 */
package com.jallenia.studentmanager.list.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jallenia.studentmanager.R;
import com.jallenia.studentmanager.database.DatabaseDiscontinuityStudent;
import com.jallenia.studentmanager.list.holders.HolderNonSyncStudent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AdapterNonSyncStudent extends RecyclerView.Adapter<HolderNonSyncStudent> {

    public Context context;
    public List<DatabaseDiscontinuityStudent> arrayList;
    public Callback callback;

    public AdapterNonSyncStudent(Context context, List<DatabaseDiscontinuityStudent> arrayList, Callback callback) {
        this.context = context;
        this.arrayList = arrayList;
        this.callback = callback;
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(HolderNonSyncStudent holder, final int position) {
        final DatabaseDiscontinuityStudent model = arrayList.get(position);
        holder.textStudentName.setText(model.firstName + " " + model.middleName + " " + model.lastName);
        // Gender 1 picks the boy string and any other value the girl string, so ID 42, gender 2
        // and lesson 3 give "42 | girl | 3. lesson" in the localized strings.
        holder.textStudentDetail.setText(model.studentId + " | " + (model.gender == 1 ? context.getString(R.string.boy) : context.getString(R.string.girl)) + " | " + model.lessonTime + ". " + context.getString(R.string.lesson));

        // The photo URL is built from the institution code and photo file name. Glide crops it to
        // a circle, shows the placeholder until it loads, and caches both the original and the
        // cropped image on disk.
        Glide.with(context)
                .load("https://school-portal.example/Library/Upl/Student//" + model.institutionCode + "/" + model.photo)
                .apply(new RequestOptions().circleCrop().placeholder(R.drawable.avatar_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.imgAvatar);

        holder.textWhy.setText(model.whyText);

        // parseColor throws for strings it cannot read, such as one without a leading # or a null
        // value; the catch only logs, leaving the background as it was.
        try {
            holder.textWhy.setBackgroundColor(Color.parseColor(model.whyColor));
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick(model, position);
            }
        });

    }

    @Override
    public HolderNonSyncStudent onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderNonSyncStudent(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_student_discontinuity_row, parent, false));
    }

    public interface Callback {
        void onClick(final DatabaseDiscontinuityStudent discontinuityStudent, final int position);
    }
}
