/*
 * Turns taps on RecyclerView rows into one item-click callback. A child-attach listener gives each
 * row view a click listener as it attaches. That click listener reports the row's adapter position
 * to whichever OnItemClickListener is set at click time. Create it with addTo, then chain
 * setOnItemClickListener.
 */
package xx.movie.maker;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private OnItemClickListener mOnItemClickListener;

    private ItemClickSupport(final RecyclerView recyclerView) {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // This is set again on every attach, so recycled rows that reattach get it too. It
                // replaces any click listener the row view already had.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so it may be set after addTo or
                        // cleared with null.
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClicked(recyclerView, recyclerView.getChildAdapterPosition(v), v);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }
}
