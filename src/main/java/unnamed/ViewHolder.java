/*
 * Cache of the child views of one app row. ShareListAdapter.createView fills it once per inflated
 * row, and bindView reads it back through the row's tag.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

    TextView dateView;

    ImageView iconView;

    TextView nameView;

    TextView sizeView;

    CheckBox checkBox;

    final ShareListAdapter adapter;

    ViewHolder(final ShareListAdapter adapter) {

        this.adapter = adapter;
    }

}
