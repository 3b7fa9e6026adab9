/*
 * Callback for a tap on a list row, given its view and position.
 */
package com.cyralix.Utils;

import android.view.View;

public interface RecyclerViewItemClickListener {
    void SelectItem(View view, int position);
}
