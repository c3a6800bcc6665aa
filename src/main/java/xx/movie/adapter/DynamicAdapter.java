/*
 * Shows each Uri in a reorderable grid as a square thumbnail one third of the screen width, loaded
 * by Glide with a placeholder and cross-fade. The width is read from display metrics whenever a
 * new cell view is inflated. Both the view holder, which sizes the ImageView, and the Glide
 * request, which sizes the decoded bitmap, depend on that width.
 */
package xx.movie.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import xx.movie.customdrag.BaseDynamicGridAdapter;
import xx.movie.maker.R;

public class DynamicAdapter extends BaseDynamicGridAdapter {

    ArrayList<Uri> ditems = new ArrayList<>();
    Context ctx;
    /**
     * Screen width in pixels; it stays zero until the first getView call that inflates a new cell.
     */
    private int width;

    public DynamicAdapter(Context context, ArrayList<Uri> items, int columnCount) {
        super(context, items, columnCount);
        ditems = items;
        ctx = context;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final GridItemViewHolder holder;
        if (convertView == null) {

            /** Getting width of screen when a new item view is created */

            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
            // This must be set before the holder is built, because the holder's constructor sizes
            // the image from width; a 1080 px wide screen gives 360 px square cells.
            this.width = metrics.widthPixels;


            convertView = LayoutInflater.from(getContext()).inflate(R.layout.xx_movie_gridview_item_list, null);
            holder = new GridItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridItemViewHolder) convertView.getTag();
        }

             Glide.with(ctx)
                     .load(getItem(position).toString())
                     .override(width / 3, width / 3)
                     .centerCrop()
                     .placeholder(R.mipmap.icon128)
                     .crossFade()
                     .into(holder.img_grid_item);

        return convertView;
    }


    private class GridItemViewHolder {

        private ImageView img_grid_item;


        private GridItemViewHolder(View convertView) {


            img_grid_item = (ImageView) convertView
                    .findViewById(R.id.img_grid_item);


            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(width / 3, width / 3);
            img_grid_item.setLayoutParams(layoutParams);

        }
    }
}
