package com.brirolor.hf.base.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirolor.hf.base.activity.BaseActivity;

import java.util.List;

/**
 * RecyclerView adapter base. It keeps the list it is given (the same instance, not a copy), so a
 * caller that changes its own list and calls notifyDataSetChanged() sees the change.
 */
public abstract class BaseRecylerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected BaseActivity mContext;
    protected List<T> mList;

    public BaseRecylerAdapter(BaseActivity context) {
        this.mContext = context;
    }

    public List<T> getList() {
        return mList;
    }

    public void setList(List<T> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    protected View createView(ViewGroup parent, @LayoutRes int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
