package com.music.player.freemusic.mp3musicplayerpro.util;

import android.util.SparseArray;
import android.view.View;

public class ViewFindUtils {
	
	/**
	 * Finds a child view by id, caching the result in a SparseArray kept as the view's tag.
	 * @param view
	 * @param id
	 * @param <T>
	 * @return
	 */
	public static <T extends View> T hold(View view, int id) {
		// This takes over the view's tag. A tag that is not a SparseArray causes a
		// ClassCastException, and setTag elsewhere would discard the cache.
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			// A null result from findViewById is stored as well, but get() returns null for it, so
			// the lookup is repeated on the next call.
			viewHolder.put(id, childView);
		}
		// This is an unchecked cast, so a wrong T fails at the caller's assignment, not here.
		return (T) childView;
	}

	/**
	 * Finds a child view by id.
	 * @param view
	 * @param id
	 * @param <T>
	 * @return
	 */
	public static <T extends View> T find(View view, int id) {
		return (T) view.findViewById(id);
	}

}
