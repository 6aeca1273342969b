/*
 * Binds ModelSycnStudent items to RecyclerView rows that reuse the student discontinuity row
 * layout through a HolderSyncStudent. Each bind reads the model through getters to show the full
 * name and a detail line with ID, date and lesson number. It also shows a circular avatar loaded
 * by Glide and the reason name on its color. Tapping a row sends the item and its bind-time
 * position to the Callback.
 */
package com.jallenia.studentmanager.list.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jallenia.studentmanager.R;
import com.jallenia.studentmanager.list.holders.HolderSyncStudent;
import com.jallenia.studentmanager.list.models.ModelSycnStudent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AdapterSyncStudent extends RecyclerView.Adapter<HolderSyncStudent> {

    public Context context;
    public List<ModelSycnStudent> arrayList;
    public Callback callback;

    public AdapterSyncStudent(Context context, List<ModelSycnStudent> arrayList, Callback callback) {
        this.context = context;
        this.arrayList = arrayList;
        this.callback = callback;
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(HolderSyncStudent holder, final int position) {
        final ModelSycnStudent model = arrayList.get(position);
        holder.textStudentName.setText(model.getFirstName() + " " + model.getMiddleName() + " " + model.getLastName());
        // Gender is not shown here; the line is ID, full date and lesson number, e.g. "42 | <date>
        // | 3. " followed by the localized lesson word.
        holder.textStudentDetail.setText(model.getStudentId() + " | " + model.getFullDate() + " | " + model.getLessonTime() + ". " + context.getString(R.string.lesson));

        Glide.with(context)
                .load("https://school-portal.example/Library/Upl/Student//" + model.getInstitutionCode() + "/" + model.getPhoto())
                .apply(new RequestOptions().circleCrop().placeholder(R.drawable.avatar_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.imgAvatar);

        holder.textWhy.setText(model.getWhyName());

        try {
            // getColor must return a string parseColor understands, such as "#FF8800"; a bad or
            // null value is logged and the background stays unchanged.
            holder.textWhy.setBackgroundColor(Color.parseColor(model.getColor()));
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
    public HolderSyncStudent onCreateViewHolder(ViewGroup parent, int viewType) {
        // This uses the same layout as the discontinuity adapters, so HolderSyncStudent reads its
        // views from that row.
        return new HolderSyncStudent(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_student_discontinuity_row, parent, false));
    }

    public interface Callback {
        void onClick(final ModelSycnStudent student, final int position);
    }
}
