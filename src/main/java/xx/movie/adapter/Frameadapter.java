/*
 * Lists frames whose ids are drawable resources, decoding each one into an ImageView that has a
 * rounded, outlined background. getView recycles cell views, but it builds a new background shape
 * and decodes the bitmap again on every call.
 */
package xx.movie.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import xx.movie.maker.R;

public class Frameadapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Overwritten with the current frame's resource id on each getView call.
     */
    private int resource;

    ArrayList<FrameModel> frames;

    Context context;

    public Frameadapter(Context context, ArrayList<FrameModel> frames) {

        this.context = context;

        this.frames = frames;

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return frames.size();
    }


    @Override
    public Object getItem(int i) {
        return frames.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the item id.
        return i;
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.theme_item, null);
        }

        ImageView img_theme = (ImageView) convertView.findViewById(R.id.img_theme);

        LinearLayout linear = (LinearLayout) convertView.findViewById(R.id.linear);


        // One drawable instance backs both the layout and the image, so a later change, such as
        // the corner radius set in the catch below, applies to both.
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setShape(GradientDrawable.RECTANGLE);
        shapeDrawable.setCornerRadius(50f);
        shapeDrawable.setStroke(10, context.getResources().getColor(R.color.colorPrimary));

        linear.setBackground(shapeDrawable);
        img_theme.setBackground(shapeDrawable);


        try {
            // setClipToOutline exists only from Lollipop; on older platforms the call throws
            // NoSuchMethodError, which is caught below.
            img_theme.setClipToOutline(true);

        } catch (NoSuchMethodError error) {
            // Older platforms without outline clipping get a larger corner radius instead
            shapeDrawable.setCornerRadius(70f);

        }


        // FrmId is passed straight to decodeResource as a drawable id, and decoding runs on the UI
        // thread each time a cell is bound.
        resource = frames.get(position).getFrmId();

        final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resource);

        img_theme.setImageBitmap(bitmap);

        return convertView;
    }

}
