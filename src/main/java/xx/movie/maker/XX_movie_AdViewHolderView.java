/*
 * Holds the icon and name views of one ad row for a RecyclerView. They are looked up once per
 * holder, so binding a row needs no further view lookups.
 */
package xx.movie.maker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class XX_movie_AdViewHolderView extends RecyclerView.ViewHolder {

    public ImageView appicon;
    public TextView appname;

    public XX_movie_AdViewHolderView(View itemView) {
        super(itemView);
        appicon = (ImageView) itemView.findViewById(R.id.appicon);
        appname = (TextView) itemView.findViewById(R.id.appname);
    }
}
