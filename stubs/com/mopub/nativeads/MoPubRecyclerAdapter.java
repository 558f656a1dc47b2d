// Stand-in for the MoPub ad SDK: the adapter that mixes native ads into a RecyclerView. Here it
// wraps the app's adapter, passes counts, view types, ids, holders, binding and the wrapped
// adapter's change notifications straight through, and places no ads (requests get no fill).
package com.mopub.nativeads;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class MoPubRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final RecyclerView.Adapter originalAdapter;
    private final MoPubNativeAdPositioning.MoPubClientPositioning positioning;
    private final List<MoPubAdRenderer> renderers = new ArrayList<MoPubAdRenderer>();
    private final RecyclerView.AdapterDataObserver observer;
    private MoPubNative moPubNative;

    public MoPubRecyclerAdapter(Activity activity, RecyclerView.Adapter originalAdapter,
            MoPubNativeAdPositioning.MoPubClientPositioning positioning) {
        this.activity = activity;
        this.originalAdapter = originalAdapter;
        this.positioning = positioning;
        observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // The support library only moves one item at a time.
                notifyItemMoved(fromPosition, toPosition);
            }
        };
        originalAdapter.registerAdapterDataObserver(observer);
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        renderers.add(renderer);
    }

    public boolean isAd(int position) {
        return false;
    }

    public void loadAds(String adUnitId) {
        if (moPubNative != null) {
            moPubNative.destroy();
        }
        moPubNative = new MoPubNative(activity, adUnitId, new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                // No fill: no ad is placed.
            }
        });
        for (MoPubAdRenderer renderer : renderers) {
            moPubNative.registerAdRenderer(renderer);
        }
        moPubNative.makeRequest();
    }

    public void destroy() {
        if (moPubNative != null) {
            moPubNative.destroy();
            moPubNative = null;
        }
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
    public long getItemId(int position) {
        return originalAdapter.getItemId(position);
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
