/*
 * Supplies a grid with one square image tile per creature in the given list. A tile is tinted blue
 * while its creature is marked selected. Tiles that the grid passes back are reused and given the
 * new position's image and tint.
 */
package com.teldero.liang.ohmylair;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.teldero.liang.ohmylair.creature.Creature;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter
{
	private Context mContext;
	private int image_width;
	private ArrayList<Creature> creatures;

	/**
	 * The list is kept by reference, so flags changed on its Creature objects appear on the next
	 * redraw after the caller calls notifyDataSetChanged.
	 */
	public ImageAdapter(Context c, int image_width, ArrayList<Creature> creatures)
	{
		mContext = c;
		this.image_width = image_width;
		this.creatures = creatures;
	}

	public int getCount()
	{
		return creatures.size();
	}

	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ImageView imageView;
		// Only a newly made tile gets its size, crop and padding. A recycled tile keeps the ones
		// it was made with, so image_width applies once per view.
		if (convertView == null) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new AbsListView.LayoutParams(image_width,
					image_width));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setPadding(8, 6, 10, 6);
		} else {
			imageView = (ImageView) convertView;
		}
		// Recycled views may belong to another position, so always set the image
		imageView.setImageResource(creatures.get(position).getDrawableID());

		if (creatures.get(position).isSelected()) {
			imageView.setBackgroundColor(mContext.getResources().getColor(
					R.color.blue));
		} else {
			// Transparent clears any blue highlight a recycled tile still carries.
			imageView.setBackgroundColor(Color.TRANSPARENT);
		}

		return imageView;
	}
}
