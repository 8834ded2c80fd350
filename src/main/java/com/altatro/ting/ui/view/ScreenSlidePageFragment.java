/*
 * newInstance stores the position, large image URL and title in the fragment's arguments, so they
 * survive recreation. onCreateView builds a center-cropped ImageView described by the title and
 * asks the activity's image helper to load the image into it.
 */
package com.altatro.ting.ui.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.altatro.ting.EudicApplication;
import com.altatro.ting.io.model.MediaArticle;

/**
 * One page of the featured-articles pager: the article's large image.
 */
public class ScreenSlidePageFragment extends Fragment {

    public static ScreenSlidePageFragment newInstance(int position, MediaArticle article) {
        ScreenSlidePageFragment page = new ScreenSlidePageFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("image", article.bigimg_url);
        args.putString("title", article.title);
        page.setArguments(args);
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(getActivity());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setContentDescription(getArguments().getString("title"));
        // With no helper the page shows an empty image view; the helper is fetched a second time
        // for the load call.
        if (EudicApplication.obtainActivityHelper(getActivity()) != null) {
            EudicApplication.obtainActivityHelper(getActivity())
                    .displayLargeImage(getArguments().getString("image"), image);
        }
        return image;
    }
}
