/*
 * Looks up child views by id; hold caches each result in a SparseArray kept as the parent view's
 * tag, while find searches every time.
 */
package com.music.player.freemusic.hdmusicplayerplus.util;

import android.util.SparseArray;
import android.view.View;

public class ViewFindUtils {

  @SuppressWarnings("unchecked")
  // View Holder
  public static <T extends View> T hold(View view, int id){
    // The tag must be unset or this SparseArray; any other tag object throws ClassCastException.
    SparseArray<View> viewHolder=(SparseArray<View>) view.getTag();
    if(viewHolder==null){
      viewHolder=new SparseArray<View>();
      view.setTag(viewHolder);
    }
    View childView=viewHolder.get(id);
    // A null lookup is cached as null, so later calls search again.
    if(childView==null){
      childView=view.findViewById(id);
      viewHolder.put(id, childView);
    }
    return (T)childView;
  }

  // find View
  public static <T extends View> T find(View view, int id){
    T v = (T)view.findViewById(id);
    return v;
  }

}
