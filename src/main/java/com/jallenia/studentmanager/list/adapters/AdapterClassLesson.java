/*
 * Binds a list of class-lesson records to RecyclerView rows, one row per record.
 * onCreateViewHolder inflates the class-lesson row layout into a HolderClassLesson.
 * onBindViewHolder then fills that holder's room name, lesson, school and student count views from
 * the record at that position. A tap on the row hands that record to the ClickListener given at
 * construction.
 */
package com.jallenia.studentmanager.list.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jallenia.studentmanager.R;
import com.jallenia.studentmanager.database.DatabaseSchoolRoomLessons;
import com.jallenia.studentmanager.list.holders.HolderClassLesson;

import androidx.core.content.ContextCompat;

import java.util.List;

public class AdapterClassLesson extends RecyclerView.Adapter<HolderClassLesson> {

    public Context context;
    /**
     * The list is held by reference, so getItemCount and binding see any later change the caller
     * makes to it.
     */
    public List<DatabaseSchoolRoomLessons> arrayList;
    public ClickListener clickListener;

    public AdapterClassLesson(Context context, List<DatabaseSchoolRoomLessons> arrayList, ClickListener clickListener) {
        this.context = context;
        this.arrayList = arrayList;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(HolderClassLesson holder, final int position) {
        final DatabaseSchoolRoomLessons model = arrayList.get(position);
        holder.textClassCode.setText(model.roomName);

        // If applying the room color throws, the stack trace is logged and the code text falls
        // back to black.
        try {
            holder.textClassCode.setSolidColor(model.schoolRoomColor);
        } catch (Exception e) {
            e.printStackTrace();
            holder.textClassCode.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        holder.textLessonName.setText(model.lessonName);
        holder.textSchoolName.setText(model.schoolName);
        holder.textStudentCount.setText(model.studentCount.toString());

        // The listener captures this row's record, so a tap reports the record last bound to this
        // view.
        holder.rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                clickListener.onClick(model);
            }
        });
    }

    @Override
    public HolderClassLesson onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderClassLesson(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_class_lesson_row, parent, false));
    }

    public interface ClickListener {
        void onClick(final DatabaseSchoolRoomLessons model);
    }
}
