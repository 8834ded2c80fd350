/*
 * Background task that searches channels for CategoryListFragment and puts the results into the
 * fragment's channels list. With network access it sends the query to FrdicApiClient, parses the
 * JSON with Gson and writes each channel to the content provider in one batch. Without network
 * access it searches the channels already stored. The progress bar is shown before the work and
 * hidden when results are applied on the UI thread.
 */
package com.altatro.ting.ui.fragment;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.os.AsyncTask;
import android.os.RemoteException;

import com.altatro.ting.data.FrdicApiClient;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.ArticleSyncTask;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.provider.ProviderInfo;
import com.altatro.ting.util.HttpApi;
import com.altatro.ting.util.NetworkUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

final class ChannelLoadTask extends AsyncTask {
	
	final CategoryListFragment fragment;

	private ChannelLoadTask(CategoryListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The byte argument is not used; the constructor only delegates.
	 */
	ChannelLoadTask(CategoryListFragment fragment, byte b) {
		this(fragment);
	}

	/**
	 * Only params[0] is read, as the search query.
	 */
	protected final Object doInBackground(Object[] params) {
		return loadChannels((String[]) params);
	}

	protected final void onPostExecute(Object result) {
		// A null result means the search failed, was cancelled or was skipped.
		ArrayList<MediaChannel> list = (ArrayList<MediaChannel>) result;
		super.onPostExecute(list);
		// The current list is emptied in place before being replaced, so a null result leaves the
		// fragment with an empty list.
		fragment.channels.clear();
		if (list != null)
			fragment.channels = list;
		if (fragment.sidebarAdapter != null)
			fragment.sidebarAdapter.notifyDataSetChanged();

		NetworkUtil.hideView(fragment.progressBar);
	}

	private ArrayList<MediaChannel> loadChannels(String[] queries) {
		try{
			ArrayList<MediaChannel> channels = new ArrayList<MediaChannel>();
			ArrayList<MediaChannel> result = null;
			
			// While the fragment reports loading, no search runs and the result is null.
			if(!fragment.loading){
				if(isCancelled()){
					result = null;
				}else if(HttpApi.isNetworkAvailable(fragment.getSherlockActivity())){
					String searchResult = FrdicApiClient.getInstance().searchChannel(queries[0]);
					if (searchResult != null) {
						// Booleans in the JSON become 1 and 0 so they map onto the model's numeric
						// fields such as buy; text inside string values is left as it is.
						searchResult = ArticleSyncTask.replaceBooleanLiterals(searchResult);
						Object operations;
						MediaChannel[] channelsArray = new MediaChannel[0];
						// The pattern expects numeric zone offsets such as +0800.
						GsonBuilder builder = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
						Gson gson = builder.create();
						try{
							channelsArray = gson.fromJson(searchResult, MediaChannel[].class);
						}catch (Exception e){
							// retry with "Z" offsets written out, which the date pattern can parse
							searchResult = searchResult.replaceAll("Z", "+0000");
							channelsArray = gson.fromJson(searchResult, MediaChannel[].class);
						}
						// Gson can return null, for example when the response is empty, and that
						// is treated as no result.
						if (channelsArray == null){
							result = null;
						}else{
							channels.clear();
							operations = new ArrayList();
							ContentResolver contentResolver = fragment.getSherlockActivity().getContentResolver();
							for (int i = 0; i < channelsArray.length; i++){
								MediaChannel channel = channelsArray[i];
								channels.add(channel);
								ContentProviderOperation operation = MediaProviderHelper.buildChannelOperation(contentResolver, channel);
								// Channels with no operation are still returned; they are just not
								// written to the provider.
								if (operation != null){
									((ArrayList) operations).add(operation);
								}
							}
							// The provider is not called when there is nothing to write.
							if (((ArrayList) operations).size() != 0){
								try{
									contentResolver.applyBatch(ProviderInfo.getAuthority(), (ArrayList) operations);
								}catch (RemoteException e){
									// Batch failures are rethrown as RuntimeException and caught
									// below, so the parsed channels are discarded and null is
									// returned.
									throw new RuntimeException("Problem applying batch operation", e);
								}catch (OperationApplicationException e){
									throw new RuntimeException("Problem applying batch operation", e);
								}catch (NullPointerException e){
									e.printStackTrace();
								}
							}
							// The list returned holds every parsed channel in the server's order.
							result = channels;
						}
					} else{
						result = null;
					}
					
				}else{
					// With no network, the query is matched against channels already stored by
					// MediaProviderHelper.
					ContentResolver resolver = fragment.getSherlockActivity().getContentResolver();
					result = MediaProviderHelper.searchChannels(resolver, queries[0], false);
				}
			}
			return result;
		}catch(RuntimeException e){
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// Pairs with the hideView calls that run after the result is applied.
		NetworkUtil.showView(fragment.progressBar);
	}

	/**
	 * Applies a result the same way onPostExecute does: it empties the current list, installs a
	 * non-null result, refreshes the sidebar adapter and hides the progress bar.
	 */
	private void applyResult(ArrayList<MediaChannel> result) {
		super.onPostExecute(result);
		fragment.channels.clear();
		if (result != null) {
			fragment.channels = result;
		}
		if (fragment.sidebarAdapter != null) {
			fragment.sidebarAdapter.notifyDataSetChanged();
		}
		NetworkUtil.hideView(fragment.progressBar);
	}

}
