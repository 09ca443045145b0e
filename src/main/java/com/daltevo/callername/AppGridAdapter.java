/*
 * Gives a grid its cells from whatever list the subclass returns: it counts the list, looks items
 * up by position, and fills a grid_item cell with the entry's name and its image.
 */
package com.daltevo.callername;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Shared part of the Tools and Photo Suits grid adapters: each cell shows an entry's name and its
 * image. items() is read on every call, as the screens' lists are replaced when they fill.
 */
public abstract class AppGridAdapter extends BaseAdapter {
    private Context context;

    AppGridAdapter(Context context) {
        this.context = context;
    }

    abstract List items();

    @Override
    public int getCount() {
        // A null list counts as zero cells, so a grid set up before its feed arrives shows
        // nothing.
        return items() == null ? 0 : items().size();
    }

    @Override
    public AppInfo getItem(int position) {
        return (AppInfo) items().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when the grid passes one, and grid_item is inflated only
        // otherwise; both the text and the image are set again below, so no old content stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }
        AppInfo item = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_name)).setText(item.getAppName());
        // Using the application context ties Glide's request to the application rather than to
        // this screen; ic_stub shows until the image loads.
        Glide.with(context.getApplicationContext()).load(item.getImgUrl())
                .placeholder(R.drawable.ic_stub).into((ImageView) convertView.findViewById(R.id.item_image));
        return convertView;
    }
}
