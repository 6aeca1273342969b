/*
 * Keeps direct references to the four views of a listItemStudentRow row so a RecyclerView adapter
 * can bind a student without looking the views up again. RecyclerView reuses a holder across
 * positions, so these lookups run once per holder and binding only changes what the views show.
 */
package com.jallenia.studentmanager.list.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.jallenia.studentmanager.R;

public class HolderStudent extends RecyclerView.ViewHolder {

    public MaterialRippleLayout rippleLayout;
    public TextView textStudentDetail;
    public TextView textStudentName;
    public ImageView imgAvatar;

    public HolderStudent(View itemView) {
        super(itemView);
        // The field types must match the view types in the listItemStudentRow layout or
        // construction throws ClassCastException.
        this.rippleLayout = itemView.findViewById(R.id.listItemStudentRowRippleLayout);
        this.imgAvatar = itemView.findViewById(R.id.listItemStudentRowImgAvatar);
        this.textStudentName = itemView.findViewById(R.id.listItemStudentRowTextStudentName);
        this.textStudentDetail = itemView.findViewById(R.id.listItemStudentRowTextStudentDetail);
    }
}
