/*
 * Reuses ArrayAdapter's one-TextView row layout and then overwrites each row's text and icon from
 * its MenuItem2.
 */
package com.ralletia.jupaiter.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralletia.jupaiter.app.model.MenuItem2;

import java.util.List;

/**
 * The drawer's rows: each item's title with its icon at the start.
 */
public class MenuAdapter extends ArrayAdapter<MenuItem2> {

    public MenuAdapter(Context context, List<MenuItem2> items) {

        super(context, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The simple_list_item_1 row is a single TextView, so the cast holds; super has filled it
        // with toString(), which the next lines replace.
        TextView row = (TextView) super.getView(position, convertView, parent);
        MenuItem2 item = getItem(position);
        row.setText(item.title);
        // item.icon is a drawable resource id; 0 in the other three slots leaves top, right and
        // bottom empty.
        row.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
        // The gap between icon and text equals the row's left padding.
        row.setCompoundDrawablePadding(row.getPaddingLeft());
        return row;
    }
}
