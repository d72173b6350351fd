/*
 * A tap on a cell: the cell's view and its adapter position.
 */
package com.lorlavia.footballphotoeditorcutpastephoto;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
