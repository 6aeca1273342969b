/*
 * Holds the ripple container, avatar and three text views of one listItemStudentDiscontinuityRow
 * row for a RecyclerView adapter. The constructor finds them once. RecyclerView recycles the
 * holder, so every later bind has to overwrite each field's content, or a view keeps what the
 * previous position put there.
 */
package com.jallenia.studentmanager.list.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.jallenia.studentmanager.R;

public class HolderStudentDiscontinuity extends RecyclerView.ViewHolder {

    public MaterialRippleLayout rippleLayout;
    public TextView textStudentDetail;
    public TextView textStudentName;
    public TextView textWhy;
    public ImageView imgAvatar;

    public HolderStudentDiscontinuity(View itemView) {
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
