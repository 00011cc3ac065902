/*
 * Adapter for app rows. createView inflates a row and stores its child views in a ViewHolder set
 * as the row's tag, so the lookups happen once per inflated row, not on every bind. bindView shows
 * the name with its version, the icon from the process-wide IconCache, the formatted size, the
 * date, and a check box only in batch mode. Every row it binds must come from createView, or the
 * cast of the tag fails.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.brightapp.fastsharer.R;
import org.brightapp.fastsharer.ShareActivity;

public class ShareListAdapter extends AppListAdapter {

    final ShareActivity activity;

    /**
     * Constructor
     * 
     * @param activity
     * @param context
     * @param layoutId
     * @param appList
     */
    public ShareListAdapter(final ShareActivity activity,
            final Context context, final int layoutId,
            final List<AppInfo> appList) {

        super(context, layoutId, appList);

        this.activity = activity;
    }

    @Override
    protected View createView(final ViewGroup parent,
            final int position) {

        View result = super.createView(parent, position);

        ViewHolder holder = new ViewHolder(this);

        holder.nameView = (TextView) result.findViewById(R.id.name);

        holder.iconView = (ImageView) result.findViewById(R.id.icon);

        holder.sizeView = (TextView) result.findViewById(R.id.size);

        holder.dateView = (TextView) result.findViewById(R.id.date);

        holder.checkBox = (CheckBox) result.findViewById(R.id.check);

        result.setTag(holder);

        return result;
    }

    @Override
    protected void bindView(final View view,
            final Context context, final AppInfo info) {

        ViewHolder holder = (ViewHolder) view.getTag();

        String name = info.name;

        // The version is appended only when it is non-empty. For example, "Maps" with "2.1" shows
        // "Maps 2.1", and with null or "" shows "Maps".
        if (info.versionName != null && info.versionName.length() > 0) {

            name = name + " " + info.versionName;
        }

        holder.nameView.setText(name);

        Drawable icon = IconCache.iconCache.get(info.packageName);
        // The icon is loaded from the package manager only the first time a package name is seen.
        // After that the cached drawable is reused for every bind.
        if (icon == null) {
            icon =
                    ShareActivity.getPackageManager(this.activity)
                            .getApplicationIcon(info.applicationInfo);
            IconCache.iconCache.put(info.packageName, icon);
        }

        holder.iconView.setImageDrawable(icon);

        // size is a Long, so it is unboxed here; a null size would throw.
        holder.sizeView.setText(AppListFormatter.formatSize(info.size
                .longValue()));

        holder.dateView.setText(info.date);

        // Visibility is set in both branches because rows are recycled. A row first bound in batch
        // mode would otherwise keep its box visible.
        if (this.activity.batchMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(info.selected);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

    }

}
