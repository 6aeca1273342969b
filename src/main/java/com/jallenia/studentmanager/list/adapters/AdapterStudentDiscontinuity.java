/*
 * Lists student discontinuity records in a RecyclerView for display only, since no click handling
 * is attached. Rows are inflated from the student discontinuity layout into a
 * HolderStudentDiscontinuity. Each is bound with the full name, ID and gender, a circular Glide
 * avatar and a reason label. Unlike the tappable variants, the detail line omits the lesson
 * number.
 */
package com.jallenia.studentmanager.list.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jallenia.studentmanager.R;
import com.jallenia.studentmanager.database.DatabaseDiscontinuityStudent;
import com.jallenia.studentmanager.list.holders.HolderStudentDiscontinuity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AdapterStudentDiscontinuity extends RecyclerView.Adapter<HolderStudentDiscontinuity> {

    public Context context;
    public List<DatabaseDiscontinuityStudent> arrayList;

    public AdapterStudentDiscontinuity(Context context, List<DatabaseDiscontinuityStudent> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(HolderStudentDiscontinuity holder, int position) {
        final DatabaseDiscontinuityStudent model = arrayList.get(position);

        holder.textStudentName.setText(model.firstName + " " + model.middleName + " " + model.lastName);
        holder.textStudentDetail.setText(model.studentId + " | " + (model.gender == 1 ? context.getString(R.string.boy) : context.getString(R.string.girl)));

        // The avatar URL joins the institution code and photo name, and the placeholder shows
        // while the image loads.
        Glide.with(context)
                .load("https://school-portal.example/Library/Upl/Student//" + model.institutionCode + "/" + model.photo)
                .apply(new RequestOptions().circleCrop().placeholder(R.drawable.avatar_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.imgAvatar);

        holder.textWhy.setText(model.whyText);

        // whyColor must be a string Color.parseColor accepts, like "#RRGGBB"; otherwise the
        // exception is logged and the reason keeps its existing background.
        try {
            holder.textWhy.setBackgroundColor(Color.parseColor(model.whyColor));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public HolderStudentDiscontinuity onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderStudentDiscontinuity(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_student_discontinuity_row, parent, false));
    }
}
