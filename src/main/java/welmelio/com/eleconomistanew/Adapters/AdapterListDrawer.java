/*
 * Builds the rows of a navigation drawer list from four parallel resource arrays (titles, icons,
 * selected icons and webs), all read once in the constructor. getCount follows the title array,
 * and getView builds a fresh row, sets its icon and text from the same index, then restyles the
 * row by comparing its title with fixed string resources. A caller marks one row through
 * setPositionMarcada; the adapter only stores that index, and the highlight shows the next time
 * getView builds that row.
 */
package welmelio.com.eleconomistanew.Adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import welmelio.com.eleconomistanew.R;

/**
 * Adapter para listar los drawers
 */
public class AdapterListDrawer extends BaseAdapter {

    private Context mContext;
    /**
     * Sets the row count; the icon arrays are read at the same index as the title, so they are
     * kept parallel to it.
     */
    private TypedArray mTittles;
    private TypedArray mImages;
    private TypedArray mWebs;
    private TypedArray mImagesSeleccted;
    /**
     * -1 matches no row because getView positions start at 0, so nothing is highlighted until
     * setPositionMarcada is called.
     */
    private int positionMarcada = -1;

    // widgets
    private ImageView iv_drawer;
    private TextView tv_drawer;


    public AdapterListDrawer(Context context){
        mContext = context;
        mTittles = context.getResources().obtainTypedArray(R.array.drawer_texts);
        mImages = context.getResources().obtainTypedArray(R.array.drawer_icons);
        mImagesSeleccted = context.getResources().obtainTypedArray(R.array.drawer_icons_selected);
        mWebs = context.getResources().obtainTypedArray(R.array.drawer_webs);
    }

    @Override
    public int getCount() {
        return mTittles.length();
    }

    @Override
    public Object getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call, so styling given to an
        // earlier row (grey background, hidden icon, orange text) can never carry over to another
        // position.
        convertView = View.inflate(mContext, R.layout.item_drawer, null);

        iv_drawer = (ImageView) convertView.findViewById(R.id.iv_item_drawer);
        tv_drawer = (TextView) convertView.findViewById(R.id.tv_item_drawer);

        // -1 is the value returned when the entry at this index holds no resource id.
        iv_drawer.setImageResource(mImages.getResourceId(position, -1));
        tv_drawer.setText(mTittles.getString(position));

        //Es titulo
        if (mTittles.getString(position).equals(mContext.getResources().getString(R.string.drawer_divider))){
            // A title equal to the divider string becomes a section header: light grey background,
            // no icon, and text indented 25 px on the left.
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.gris_drawer_light));
            iv_drawer.setVisibility(View.GONE);
            tv_drawer.setPadding(25, 5, 5, 5);
        }
        if (mTittles.getString(position).equals(mContext.getResources().getString(R.string.drawer_ecomotor)) || mTittles.getString(position).equals(mContext.getResources().getString(R.string.drawer_ecodiario))
        || mTittles.getString(position).equals(mContext.getResources().getString(R.string.drawer_evasion)) || mTittles.getString(position).equals(mContext.getResources().getString(R.string.drawer_web_ecotrader))){
            // These four titles get extra vertical padding (15 px top and bottom) and a 5 px gap
            // between icon and text.
            tv_drawer.setPadding(5, 15, 5 ,15);
            iv_drawer.setPadding(0,0,5,0);
        }

        //Marcar en naranja el item seleccionado
        if (position != -1 && position == positionMarcada){
            tv_drawer.setTextColor(mContext.getResources().getColor(R.color.orange));
            // The highlighted row swaps its icon for the entry at the same index in the
            // selected-icon array.
            iv_drawer.setImageResource(mImagesSeleccted.getResourceId(position, -1));
        }

        return convertView;
    }

    public void setPositionMarcada(int item){
        // Any value that is not a valid row index, such as -1, leaves every row unmarked.
        positionMarcada = item;
    }
}
