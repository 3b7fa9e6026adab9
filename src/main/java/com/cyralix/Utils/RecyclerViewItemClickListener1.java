/*
 * Callback for a row tap that passes a name along with the position.
 */
package com.cyralix.Utils;

import android.view.View;

public interface RecyclerViewItemClickListener1 {
    void SelectItem1(View view, String name, int position);
}
