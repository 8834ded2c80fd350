// Stand-in for the ad SDK (com.youdao.sdk.nativeads), which can't be had: it shows no ads and
// passes the app's own list through unchanged.
package com.youdao.sdk.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class YouDaoAdAdapter extends BaseAdapter {
    private final BaseAdapter adapter;

    public YouDaoAdAdapter(Context context, BaseAdapter adapter, YouDaoNativeAdPositioning positioning) {
        this.adapter = adapter;
    }

    public void registerAdRenderer(YouDaoNativeAdRenderer renderer) {
    }

    /**
     * loadAds fetches no ads in this stub, unlike the ad SDK, which requests ads for the unit;
     * here it only tells the list to refresh.
     */
    public void loadAds(String adUnitId, RequestParameters parameters) {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return adapter.getView(position, convertView, parent);
    }
}
