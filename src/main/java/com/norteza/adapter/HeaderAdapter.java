/*
 * List adapter that shows each entry of a HeaderMap as a row with its name, its value and a delete
 * icon. Rows are found by walking the map's key iterator to the requested position, so row order
 * follows the key set's iteration order. Deleting a row removes its entry from the shared map and
 * refreshes the list.
 */
package com.norteza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norteza.R;
import com.norteza.activity.HeaderMap;

import java.io.Serializable;
import java.util.Iterator;

public class HeaderAdapter extends BaseAdapter implements Serializable {

	HeaderMap headers;
	private LayoutInflater inflater;

	public HeaderAdapter(Context context, HeaderMap headers) {
		this.headers = headers;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return headers.size();
	}

	@Override
	public Object getItem(int position) {
		// Skips position keys and returns the next one; for position 2 it skips two keys and
		// returns the third. A position at or past the size ends the loop early, and it.next()
		// then throws NoSuchElementException.
		Iterator<String> it = headers.keySet().iterator();
		int i = 0;
		while (it.hasNext() && i < position) {
			it.next();
			i++;
		}
		return it.next();
	}

	@Override
	public long getItemId(int position) {
		Iterator<String> it = headers.keySet().iterator();
		int i = 0;
		while (it.hasNext() && i < position) {
			it.next();
			i++;
		}
		// The id is the key's hash code, so two keys with equal hash codes share an id.
		return it.next().hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given, and inflates a new row only when none exists.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.header_row, null);
		}
		TextView typeTV = (TextView) convertView.findViewById(R.id.headerTypeTV);
		TextView valueTV = (TextView) convertView.findViewById(R.id.headerValueTV);
		ImageView deleteHeaderIV = (ImageView) convertView.findViewById(R.id.deleteHeaderIV);
		final String header = getItem(position).toString();
		typeTV.setText(header);
		valueTV.setText(headers.get(header));
		// A new listener is set on each bind, so a recycled row deletes the header it currently
		// shows.
		deleteHeaderIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				headers.remove(header);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
