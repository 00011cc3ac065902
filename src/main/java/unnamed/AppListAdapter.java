/*
 * Base adapter that shows a replaceable list of AppInfo in a list view. getView reuses a recycled
 * row when the list view passes one and inflates a new row only when it does not. It then always
 * calls the subclass's bindView, so bindView must set every field that can differ between apps.
 * Item ids are simply positions.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class AppListAdapter extends BaseAdapter {
 
    /**
     * The caller's list is kept by reference, and getItems hands back the same object. Changes to
     * it appear after notifyDataSetChanged.
     */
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

        // The inflater is fetched once from the context and reused for every new row.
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
     * @param parent
     * @param position
     * @return
     */
    protected View createView(final ViewGroup parent,
            final int position) {

        // Passing the parent with attachToRoot false applies the layout's own parameters. Adding
        // the row stays with the list view.
        View result = this.inflater.inflate(layoutId, parent, false);

        return result;
    }

    @Override
    public AppInfo getItem(final int position) {

        return this.items.get(position);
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
        // Replacing the list does not notify the view; the caller must call notifyDataSetChanged
        // afterwards.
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
        // Ids are positions, so an app's id changes whenever the list is re-sorted.
        return position;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(final int position,
            final View convertView, final ViewGroup parent) {
        View view;
        // The list view can ask for a position the list no longer has. In that case an error is
        // logged and the recycled view is returned without binding.
        if (position >= this.getCount()) {
            Log.e("getView", "list do not have any element at position "
                    + position);
            view = convertView;
        } else {
            if (convertView == null) {
                view = createView(parent, position);
            } else {
                view = convertView;
            }
            // New and recycled rows are both rebound here.
            bindView(view, this.context, this.getItem(position));
        }
        return view;
    }

}
