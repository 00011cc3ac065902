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

/**
 * Adapter for the share list. Each row shows name with version, icon, size and date, plus a
 * checkbox in batch mode.
 */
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
    protected View createView(final ViewGroup arg0,
            final int id) {

        View result = super.createView(arg0, id);

        // The holder saves repeated findViewById calls. bindView expects every row to come from
        // createView with this tag set.
        ViewHolder view = new ViewHolder(this);

        view.nameView = (TextView) result.findViewById(R.id.name);

        view.iconView = (ImageView) result.findViewById(R.id.icon);

        view.sizeView = (TextView) result.findViewById(R.id.size);

        view.dateView = (TextView) result.findViewById(R.id.date);

        view.checkBox= (CheckBox ) result.findViewById(R.id.check);

        result.setTag(view);

        return result;
    }

    @Override
    protected void bindView(final View arg0,
            final Context context, final AppInfo info) {

        ViewHolder view = (ViewHolder) arg0.getTag();

        String name = info.name;

        // The version is appended only when present, for example "Foo 1.2".
        if (info.versionName != null && info.versionName.length() > 0) {

            name = name + " " + info.versionName;
        }

        view.nameView.setText(name);

        // Icons are loaded from the package manager on first bind and reused by package name after
        // that.
        Drawable icon = IconCache.iconCache.get(info.packageName);
        if (icon == null) {
            icon =
                    ShareActivity.getPackageManager(this.activity)
                            .getApplicationIcon(info.applicationInfo);
            IconCache.iconCache.put(info.packageName, icon);
        }

        view.iconView.setImageDrawable(icon);

        view.sizeView.setText(AppListFormatter.formatSize(info.size
                .longValue()));

        view.dateView.setText(info.date);

        // GONE rather than INVISIBLE, so the checkbox takes no space outside batch mode.
        if (this.activity.batchMode) {
            view.checkBox.setVisibility(View.VISIBLE);
            view.checkBox.setChecked(info.selected);
        } else {
            view.checkBox.setVisibility(View.GONE);
        }

    }

}
