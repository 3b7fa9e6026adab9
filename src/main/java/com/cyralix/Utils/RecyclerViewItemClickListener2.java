/*
 * Row-tap callback through SelectItemPattern, given the view and position.
 */
package com.cyralix.Utils;

import android.view.View;

public interface RecyclerViewItemClickListener2 {
    void SelectItemPattern(View view, int position);
}
