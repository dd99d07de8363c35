package com.obtatec.game.offlinesdk.business.core.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.gameservice.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over the rows its list view's data manager loads. Showing the last row asks the list
 * for the next page.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final AbstractGameListView<T> listView;
    protected final ImageLoader imageLoader;
    protected final int layoutId;
    private final List<T> items = new ArrayList<T>();

    public BaseListAdapter(AbstractGameListView<T> listView, ImageLoader imageLoader, int layoutId) {
        this.listView = listView;
        this.imageLoader = imageLoader;
        this.layoutId = layoutId;
    }

    protected abstract BaseViewHolder createHolder();

    public void setItems(List<T> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void addItems(List<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    protected void onLastItemShown() {
        listView.loadNextPage();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            holder = createHolder();
            holder.setup(convertView, imageLoader);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        holder.bind(position, getItem(position));
        if (position == getCount() - 1) {
            onLastItemShown();
        }
        return convertView;
    }
}
