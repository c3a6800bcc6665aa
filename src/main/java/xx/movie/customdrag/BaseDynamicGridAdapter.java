/*
 * Backs a reorderable grid with the caller's own list: count, items and ids come straight from it,
 * each id being the position. reorderItems moves one element inside that list and tells attached
 * views to redraw. Subclasses supply the views, and every position may be reordered.
 */
package xx.movie.customdrag;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseDynamicGridAdapter extends BaseAdapter implements DynamicGridAdapterInterface {

    private Context mContext;
    private List<Object> mItems;
    private int mColumnCount;

    @SuppressWarnings("unchecked")
    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        mContext = context;
        // The unchecked cast keeps the caller's list object rather than a copy, so reorders show
        // up in the caller's list too.
        mItems = (List<Object>) items;
        mColumnCount = columnCount;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getColumnCount() {
        return mColumnCount;
    }

    @Override
    public boolean canReorder(int position) {
        return true;
    }

    @Override
    public void reorderItems(int originalPosition, int newPosition) {
        // Remove first, then insert at newPosition. Moving 0 to 2 in [a,b,c] gives [b,c,a], and
        // moving 2 to 0 gives [c,a,b].
        mItems.add(newPosition, mItems.remove(originalPosition));
        notifyDataSetChanged();
    }
}
