/*
 * Hosts the app's navigation drawer and swaps the content area between sections. The position of a
 * clicked drawer row picks a string resource id from the drawer_texts array.
 * PlaceholderFragment.newInstance turns that id into the section's fragment and also sets it as
 * the title of the static toolbar, so onCreate must assign the toolbar before any section is
 * created. Every swap replaces holder_container and goes onto the back stack under the section's
 * title. That title is also the fragment tag used to restore the toolbar title after a restart.
 * Back presses ask for confirmation through a DialogAlert whose buttons this activity answers.
 */
package welmelio.com.eleconomistanew.Activities;

import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.adobe.mobile.Config;
import com.comscore.analytics.comScore;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import welmelio.com.eleconomistanew.Adapters.AdapterListDrawer;
import welmelio.com.eleconomistanew.Dialog.DialogAlert;
import welmelio.com.eleconomistanew.Fragments.FragmentEcodiarioYPortada;
import welmelio.com.eleconomistanew.Fragments.FragmentImagenes;
import welmelio.com.eleconomistanew.Fragments.FragmentIndiceCotizaciones;
import welmelio.com.eleconomistanew.Fragments.FragmentInfoWelmelio;
import welmelio.com.eleconomistanew.Fragments.FragmentListadoNoticias;
import welmelio.com.eleconomistanew.Fragments.FragmentVideos;
import welmelio.com.eleconomistanew.Fragments.FragmentWebView;
import welmelio.com.eleconomistanew.R;

public class Main extends ActionBarActivity implements SearchView.OnQueryTextListener,DialogAlert.OnAlertClickListener {

    /**
     * Initial toolbar title, read from resources once in onCreate.
     */
    private String title;

    // The main Toolbar
    private static Toolbar toolbar;

    private SearchView searchView;

    private MenuItem searchItem;

    private MenuItem infoItem;

    private ActionBarDrawerToggle drawerToggle;

    private DrawerLayout drawerLayout;

    private ListView lista_drawer;

    /**
     * Drawer labels as resources, indexed by the clicked row's position for both the resource id
     * and the text.
     */
    private TypedArray mTittles;

    private SystemBarTintManager mStatusBarManager;

    private boolean salir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        lista_drawer = (ListView) drawerLayout.findViewById(R.id.lv_drawer);
        mTittles = getResources().obtainTypedArray(R.array.drawer_texts);

        mStatusBarManager = new SystemBarTintManager(this);
        mStatusBarManager.setStatusBarTintEnabled(true);
        mStatusBarManager.setTintColor(getResources().getColor(R.color.primaryColorDark));

        title = getResources().getString(R.string.el_economista);

        if (toolbar != null) {
            toolbar.setTitle(title);
            setSupportActionBar(toolbar);
        }

        // initDrawer must run before the click listener and the marking below, because it sets the
        // adapter they cast to AdapterListDrawer.
        initDrawer();

        lista_drawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setList(view);
                FragmentManager fragmentManager = getSupportFragmentManager();
                // getResourceId returns -1 when the entry has no resource, which falls to the
                // default branch of newInstance. The title string serves as both fragment tag and
                // back-stack name, so onCreate can restore the toolbar title from the tag. For
                // example, tapping row 2 creates the section for entry 2's id, tagged with entry
                // 2's text.
                fragmentManager.beginTransaction().replace(R.id.holder_container, PlaceholderFragment.newInstance(mTittles.getResourceId(position, -1)), mTittles.getString(position)).addToBackStack(mTittles.getString(position)).commit();
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        });

        // Set First Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The first entry is shown at start, and a screen restored from saved state keeps its own
        // section, whose tag is its title. Both the list's checked item and the adapter's marked
        // row are set to 0, so the drawer highlights that entry.
        if (savedInstanceState == null)
            fragmentManager.beginTransaction().replace(R.id.holder_container,PlaceholderFragment.newInstance(mTittles.getResourceId(0,-1)),mTittles.getString(0)).addToBackStack(mTittles.getString(0)).commit();
        else
            toolbar.setTitle(fragmentManager.findFragmentById(R.id.holder_container).getTag());
        ((AdapterListDrawer) lista_drawer.getAdapter()).setPositionMarcada(0);
        ((AdapterListDrawer) lista_drawer.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onResume(){
        super.onResume();

        comScore.onEnterForeground();
        Config.collectLifecycleData(this);

        toolbar.setBackgroundColor(getResources().getColor(R.color.orange));
    }

    @Override
    public void onPause(){
        super.onPause();
        comScore.onExitForeground();
        Config.pauseCollectingLifecycleData();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // The static toolbar lets go of this screen's view tree, unless a newer Main holds its own.
        if (toolbar == findViewById(R.id.toolbar))
            toolbar = null;
    }

    /**
     * Back never pops the section back stack here. It always shows a non-cancelable quit alert,
     * whose positive button finishes the activity and whose negative button only dismisses it.
     */
    @Override
    public void onBackPressed(){
        DialogAlert dialogAlert = DialogAlert.newInstance(0,getString(R.string.seguro_salir),getString(R.string.si),getString(R.string.no));
        dialogAlert.setCancelable(false);
        dialogAlert.show(getSupportFragmentManager(),null);
    }

    private void initDrawer() {
        // The toggle ties the drawer to the toolbar's navigation icon; app_name serves as both the
        // open and the close accessibility description.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        lista_drawer.setAdapter(new AdapterListDrawer(this));
        // Single choice with item 0 checked matches the first section, which onCreate shows on a
        // fresh start.
        lista_drawer.setChoiceMode(lista_drawer.CHOICE_MODE_SINGLE);
        lista_drawer.setItemChecked(0, true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState runs after the restored state is applied, so the toggle icon matches whether
        // the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes so the toggle can update its icon for the new
        // configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // The search item is hidden right after inflation. The query callbacks return false, so
        // the SearchView keeps its default handling.
        searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        if (searchView != null) {
            searchView.setOnQueryTextListener(this);
        }
        //Ocultamos al principio
        searchItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes clicks on the navigation icon and opens or closes the drawer; other
        // items go to the default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setList(View row) {
        // The clicked row view is turned back into its list position. The adapter's marked
        // position is then updated and the list redrawn, so that row shows as selected.
        int index = lista_drawer.getPositionForView(row);
        ((AdapterListDrawer) lista_drawer.getAdapter()).setPositionMarcada(index);
        ((AdapterListDrawer) lista_drawer.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // sectionNumber is a string resource id, not a count, and becomes the toolbar title
            // here. This needs a live Main to have set the static toolbar first.
            toolbar.setTitle(sectionNumber);
            PlaceholderFragment fragment;

            // Each drawer id picks a fragment class. Nine of the ids use FragmentListadoNoticias,
            // and those instances differ only in their section_number argument.
            switch (sectionNumber) {
                case R.string.drawer_ultima_hora:
                    fragment = new FragmentListadoNoticias();
                    break;

                case R.string.drawer_noticias:
                    fragment = new FragmentEcodiarioYPortada();
                    break;

                case R.string.drawer_indices_cotizaciones:
                    fragment = new FragmentIndiceCotizaciones();
                    break;

                case R.string.drawer_economia:
                    fragment = new FragmentListadoNoticias();
                    break;

                case R.string.drawer_empresas:
                    fragment = new FragmentListadoNoticias();
                    break;

                case R.string.drawer_mercados:
                    fragment = new FragmentListadoNoticias();
                    break;

                case R.string.drawer_evasion:
                    fragment = new FragmentListadoNoticias();
                    break;

                case R.string.drawer_opininoes_blogs:
                    fragment = new FragmentListadoNoticias();
                    break;

                case R.string.drawer_ecomotor:
                    fragment = new FragmentListadoNoticias();
                    break;

                case R.string.drawer_ecodiario:
                    fragment = new FragmentListadoNoticias();
                    break;

                case R.string.drawer_tecnologia:
                    fragment = new FragmentListadoNoticias();
                    break;

                case R.string.drawer_fotos:
                    fragment = new FragmentImagenes();
                    break;

                case R.string.drawer_videos:
                    fragment = new FragmentVideos();
                    break;

                case R.string.drawer_web_ecotrader:
                    fragment = new FragmentWebView();
                    break;

                case R.string.drawer_info:
                    fragment = new FragmentInfoWelmelio();
                    break;

                // Any id not listed, including -1 from a missing resource, gets a plain
                // PlaceholderFragment that inflates fragment_main.
                default:
                    fragment = new PlaceholderFragment();
                    break;
            }

            Bundle args = new Bundle();
            // The resource id is stored under section_number for whichever fragment class was
            // chosen.
            args.putInt("section_number", sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_main, container, false);
            return rootView;
        }
    }

    /**
     * Positive in the quit alert closes the activity.
     */
    @Override
    public void onPossitiveClick(DialogAlert dialog) {
        dialog.dismiss();
        finish();
    }

    /**
     * Negative only dismisses the alert and leaves the current section shown.
     */
    @Override
    public void onNegativeClick(DialogAlert dialog) {
        dialog.dismiss();
    }
}
