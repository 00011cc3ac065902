package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base adapter over a list of AppInfo. Subclasses decide how a row is built and filled.
 */
public abstract class AppListAdapter extends BaseAdapter {
 
    protected List<AppInfo> items;

    protected Context context;

    protected int layoutId;

    protected LayoutInflater inflater;

    public AppListAdapter(final Context context,
            final int layoutId, final List<AppInfo> appList) {
        super();

        this.context = context;

        this.items = appList;

        this.layoutId = layoutId;

        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Fills a row view with the data of the given app.
     * 
     * @param view
     * @param context
     * @param info
     */
    protected abstract void bindView(View view,
            Context context, AppInfo info);

    /**
     * Inflates a new row view.
     * 
     * @param arg0
     * @param id
     * @return
     */
    protected View createView(final ViewGroup arg0,
            final int id) {

        // attachToRoot is false because the list adds the row itself. The parent is only used for
        // layout params.
        View result = this.inflater.inflate(layoutId, arg0, false);

        return result;
    }

    @Override
    public AppInfo getItem(final int arg0) {

        return this.items.get(arg0);
    }

    /**
     * @return List<AppInfo>
     */
    public List<AppInfo> getItems() {
        return items;
    }

    /**
     * @param items the items to set
     */
    public void setItems(final List<AppInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {

        return this.items.size();
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(final int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(final int position,
            final View arg1, final ViewGroup arg2) {
        View view;
        // A position past the end is not bound. The recycled view is returned as it is and may be
        // null.
        if (position >= this.getCount()) {
            Log.e("getView", "list do not have any element at position "
                    + position);
            view = arg1;
        } else {
            // Rows are inflated only when there is no view to recycle. Every returned row is
            // rebound.
            if (arg1 == null) {
                view = createView(arg2, position);
            } else {
                view = arg1;
            }
            // getItem and getCount read the current items list, so setItems takes effect on the
            // next getView.
            bindView(view, this.context, this.getItem(position));
        }
        return view;
    }

}
