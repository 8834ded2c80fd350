/*
 * Supplies the article grid items for PadFeatureFragment, reading the fragment's articles list
 * afresh on every call. getView hands off to bindArticleView, which reuses a recycled view when it
 * carries a PadArticleViewHolder and otherwise inflates a fresh item sized to the fragment's
 * itemWidth by itemHeight. The title, date and large image are then filled in, and the date and
 * image each catch their own failures so one bad field doesn't stop the rest.
 */
package com.altatro.ting.ui.pad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altatro.ting.AppLayouts;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.io.model.MediaArticle;

import java.text.SimpleDateFormat;

final class PadArticleAdapter extends BaseAdapter {
	
	PadArticleAdapter(PadFeatureFragment fragment){
		this.fragment = fragment;
	}
	
	final PadFeatureFragment fragment;
	
	@Override
	public int getCount(){
		return fragment.articles.size();
	}
	
	@Override
	public Object getItem(int position){
		// Items are not looked up by position; callers get null and id 0 for every row.
		return null;
	}
	
	@Override
	public long getItemId(int position){
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		
		// Any failure while binding is logged and the incoming convertView is returned as it was
		// passed in.
		try {
			return bindArticleView(fragment.articles.get(position), convertView);
		} catch (Exception e){
			e.printStackTrace();
		}
		
		return convertView;
		
	}
	
	private View bindArticleView(MediaArticle article, View view){
		
		PadArticleViewHolder holder = null;
		
		// The tag class must match exactly; any other tag throws the view away so it is rebuilt.
		if ((view != null) && (view.getTag() != null) && (view.getTag().getClass() == PadArticleViewHolder.class)){
			holder = (PadArticleViewHolder) view.getTag();
		} else {
			view = null;
		}
		
		if (view == null){
			view = fragment.getSherlockActivity().getLayoutInflater().inflate(AppLayouts.pad_article_item, null, false);
			view.setLayoutParams(new AbsListView.LayoutParams(fragment.itemWidth, fragment.itemHeight));
		}
		
		if (holder == null){
			
			holder = new PadArticleViewHolder(this);
			holder.titleView = (TextView)view.findViewById(ResourceIdsPrimary.article_title);
			holder.dateView = (TextView)view.findViewById(ResourceIdsPrimary.article_date);
			holder.imageView = (ImageView)view.findViewById(ResourceIdsPrimary.article_image);
			
			// keep the image at a 640:360 aspect ratio
			ViewGroup.LayoutParams p = holder.imageView.getLayoutParams();
			// Integer division truncates: itemWidth 320 gives 180, itemWidth 100 gives 56.
			p.height = 360 * fragment.itemWidth / 640;
			
			holder.imageView.setLayoutParams(p);
			
		}
		
		holder.titleView.setText(article.specialtitle);
		
		try {
			
			if (article.res_create_time != null){
				holder.dateView.setText(dateFormat.format(article.res_create_time));
			}
			
		} catch (Exception e){
			e.printStackTrace();
		}
		
		try {
			
			EudicApplication.obtainActivityHelper(fragment.getSherlockActivity()).displayLargeImage(article.bigimg_url, holder.imageView);
			
		} catch (Exception e){
			e.printStackTrace();
		}
		
		view.setTag(holder);
		
		return view;
		
	}
	
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
}
