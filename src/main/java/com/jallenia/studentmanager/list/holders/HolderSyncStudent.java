/*
 * Caches the five views of a row that uses the listItemStudentDiscontinuityRow ids, so a
 * RecyclerView adapter can bind data straight to public fields. Its fields and lookups match
 * HolderNonSyncStudent and HolderStudentDiscontinuity one for one, so one row layout serves all
 * three holders.
 */
package com.jallenia.studentmanager.list.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.jallenia.studentmanager.R;

public class HolderSyncStudent extends RecyclerView.ViewHolder {

    /**
     * The lookups below are the only place this class assigns these fields.
     */
    public MaterialRippleLayout rippleLayout;
    public ImageView imgAvatar;
    public TextView textStudentName;
    public TextView textStudentDetail;
    public TextView textWhy;

    public HolderSyncStudent(View itemView) {
        super(itemView);

        // A missing id leaves its field null, and a view of another type throws ClassCastException
        // here.
        this.rippleLayout = itemView.findViewById(R.id.listItemStudentDiscontinuityRowRippleLayout);
        this.imgAvatar = itemView.findViewById(R.id.listItemStudentDiscontinuityRowImgAvatar);
        this.textStudentName = itemView.findViewById(R.id.listItemStudentDiscontinuityRowTextStudentName);
        this.textStudentDetail = itemView.findViewById(R.id.listItemStudentDiscontinuityRowTextStudentDetail);
        this.textWhy = itemView.findViewById(R.id.listItemStudentDiscontinuityRowTextWhy);
    }
}
