package com.music.player.freemusic.onlineofflinemusic.util;

import android.util.SparseArray;
import android.view.View;

/**
 * Utils for  View find
 */
public class ViewFindUtils {

    /**
     * hold a cache view
     *
     * @param view
     * @param id
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T hold(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            // A missing id caches null, so findViewById is tried again on the next call.
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }

    /**
     * normal find
     *
     * @param view
     * @param id
     * @return
     */
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }

}
