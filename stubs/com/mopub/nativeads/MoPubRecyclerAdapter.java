// Stand-in for the MoPub ad SDK: the adapter that mixes native ads into a RecyclerView. Here it
// wraps the app's adapter, passes counts, view types, holders, binding and the wrapped adapter's
// item-change notifications (the only ones the app sends) straight through, and places no ads:
// as every request would get no fill, none is made and no renderer or positioning is kept.
package com.mopub.nativeads;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

@SuppressWarnings({"rawtypes", "unchecked"})
public class MoPubRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter originalAdapter;
    private final RecyclerView.AdapterDataObserver observer;

    public MoPubRecyclerAdapter(Activity activity, RecyclerView.Adapter originalAdapter,
            MoPubNativeAdPositioning.MoPubClientPositioning positioning) {
        this.originalAdapter = originalAdapter;
        observer = new RecyclerView.AdapterDataObserver() {
            // Changes with a payload arrive here too.
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }
        };
        originalAdapter.registerAdapterDataObserver(observer);
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
    }

    public boolean isAd(int position) {
        return false;
    }

    public void loadAds(String adUnitId) {
        // No fill: no ad is placed.
    }

    public void destroy() {
        originalAdapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public int getItemCount() {
        return originalAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return originalAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return originalAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        originalAdapter.onBindViewHolder(holder, position);
    }
}
