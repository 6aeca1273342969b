package com.jallenia.studentmanager.list.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.jallenia.studentmanager.R;
import com.jallenia.studentmanager.view.CircularTextView;

/**
 * Looks up each row view once, when the holder is built, so binding a row reuses these fields
 * instead of searching the view tree again.
 */
public class HolderClassLesson extends RecyclerView.ViewHolder {

    public MaterialRippleLayout rippleLayout;
    public CircularTextView textClassCode;
    public TextView textLessonName;
    public TextView textSchoolName;
    public TextView textStudentCount;

    public HolderClassLesson(View itemView) {
        super(itemView);
        // Each field type must match the view type in the row layout or it throws
        // ClassCastException; an id missing from the layout leaves the field null.
        this.rippleLayout = itemView.findViewById(R.id.listItemClassLessonRowRippleLayout);
        this.textClassCode = itemView.findViewById(R.id.listItemClassLessonRowTextClassCode);
        this.textLessonName = itemView.findViewById(R.id.listItemClassLessonRowTextLessonName);
        this.textSchoolName = itemView.findViewById(R.id.listItemClassLessonRowTextSchoolName);
        this.textStudentCount = itemView.findViewById(R.id.listItemClassLessonRowTextStudentCount);
    }

}
