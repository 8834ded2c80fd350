/*
 * Confirms clearing the study progress of the entry being edited. It erases the progress natively
 * and reloads the entry's info by word and record type. It then returns the entry with the
 * "PICK_STUDY_CATEGORY_REQUEST" tag and finishes.
 */
package com.altatro.ting.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.altatro.dict.CustomizeManager;
import com.altatro.dict.util.JniApi;

final class StudyCategoryEraseClickListener implements DialogInterface.OnClickListener {
    final StudyCategoryListActivity activity;

    StudyCategoryEraseClickListener(StudyCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JniApi.eraseStudyRate(JniApi.ptr_Customize(), activity.customizeListItem.idx);
        // Reloaded after the erase so the intent below carries the updated state, not the stale
        // object.
        activity.customizeListItem = CustomizeManager.getCustomizeInfo(activity.customizeListItem.idx.word, activity.customizeListItem.idx.RecordType);

        Intent intent = new Intent();
        intent.putExtra("CustomizeListItem", activity.customizeListItem);
        intent.putExtra("tag", "PICK_STUDY_CATEGORY_REQUEST");
        activity.setResult(Activity.RESULT_CANCELED, intent);
        
        activity.finish();
    }
}
