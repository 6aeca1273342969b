package com.jallenia.studentmanager.list.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.jallenia.studentmanager.R;

/**
 * Looks up the four row views once, when the holder is built, so binding reuses these fields.
 */
public class HolderStudent extends RecyclerView.ViewHolder {

    public MaterialRippleLayout rippleLayout;
    public TextView textStudentDetail;
    public TextView textStudentName;
    public ImageView imgAvatar;

    public HolderStudent(View itemView) {
        super(itemView);
        // The casts must match the view types in the listItemStudentRow layout or construction
        // throws ClassCastException.
        this.rippleLayout = (MaterialRippleLayout) itemView.findViewById(R.id.listItemStudentRowRippleLayout);
        this.imgAvatar = (ImageView) itemView.findViewById(R.id.listItemStudentRowImgAvatar);
        this.textStudentName = (TextView) itemView.findViewById(R.id.listItemStudentRowTextStudentName);
        this.textStudentDetail = (TextView) itemView.findViewById(R.id.listItemStudentRowTextStudentDetail);
    }
}
