/*
 * Supplies a ViewPager with one PageFragment per entry in the pager_indices array, using that
 * entry's drawable as the tab title instead of text. getItem turns the zero-based pager position
 * into a page number starting at 1, and getPageTitle wraps the drawable in an ImageSpan over a
 * single character.
 */
package welmelio.com.eleconomistanew.Adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import welmelio.com.eleconomistanew.Fragments.FragmentIndiceCotizacionesNew;
import welmelio.com.eleconomistanew.R;

public class AdapterPagerIndices extends FragmentPagerAdapter {

    private TypedArray images;
    private Drawable myDrawable;
    private Context context;

    public AdapterPagerIndices(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        images = context.getResources().obtainTypedArray(R.array.pager_indices);
    }

    @Override
    public FragmentIndiceCotizacionesNew.PageFragment getItem(int position) {
        // Positions count from 0 but page numbers from 1: position 0 creates page 1, position 2
        // creates page 3.
        return FragmentIndiceCotizacionesNew.PageFragment.create(position + 1);
    }

    @Override
    public int getCount() {
        // The page count comes from the icon array, so each page has exactly one icon.
        return images.length();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        myDrawable = images.getDrawable(position);
        SpannableStringBuilder sb = new SpannableStringBuilder(" "); // placeholder character replaced by the icon

        // An ImageSpan draws its drawable within the drawable's bounds, so they are set to its
        // intrinsic size before wrapping it.
        myDrawable.setBounds(0, 0, myDrawable.getIntrinsicWidth(), myDrawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(myDrawable, ImageSpan.ALIGN_BOTTOM);
        // The span covers the single placeholder character, from index 0 up to 1.
        sb.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sb;
    }
}
