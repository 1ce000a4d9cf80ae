/*
 * Loads stock indices grouped by zone and shows one zone per page of a tabbed ViewPager.
 * onCreateView finds the pager and tab strip, then initComponents starts the request and installs
 * a first pager adapter. The data filter stores the parsed response in a field, onConnectionFinish
 * reads it, and getListadoIndices copies the zones into a static list and sets a new adapter. Each
 * nested PageFragment reads that static list by its page number, so the zone order from the
 * response decides which page shows which zone.
 */
package welmelio.com.eleconomistanew.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welmelio.connection.manager.ConnectionDataFilter;
import com.welmelio.connection.manager.HttpConnection;

import java.util.ArrayList;

import welmelio.com.eleconomistanew.Activities.Main;
import welmelio.com.eleconomistanew.Adapters.AdapterListadoIndices;
import welmelio.com.eleconomistanew.Adapters.AdapterPagerIndices;
import welmelio.com.eleconomistanew.Connection.ConnectionListadoIndices;
import welmelio.com.eleconomistanew.Connection.GeneralConnectionListener;
import welmelio.com.eleconomistanew.Model.ResponseListadoIndices;
import welmelio.com.eleconomistanew.Model.RootListadoIndices;
import welmelio.com.eleconomistanew.Model.Zona;
import welmelio.com.eleconomistanew.R;
import welmelio.com.eleconomistanew.Utils.Constants;

public class FragmentIndiceCotizacionesNew extends Main.PlaceholderFragment
{

	private ProgressDialog progressDialog;
	private MenuItem searchItem;
	private ConnectionListadoIndices connectionListadoIndices;
	private ViewPager viewPager;
	private PagerTabStrip pagerTabStrip;

	/**
	 * Static so the nested static PageFragment can read them; they are shared by every instance of
	 * this fragment and survive after it is destroyed. listadoZonas stays null until the first
	 * response with data arrives.
	 */
	private static int pageActual;
	private static ArrayList<Zona> listadoZonas;
	/**
	 * Written by filter during the request and read in onConnectionFinish; it stays null if no
	 * data came through the filter.
	 */
	private ResponseListadoIndices response;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_indices_cotizacciones_new, container, false);
		// Without this the fragment's onCreateOptionsMenu is never called and the search item
		// stays in its default visibility.
		setHasOptionsMenu(true);
		viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
		pagerTabStrip = (PagerTabStrip) rootView.findViewById(R.id.pager_header);
		initComponents();
		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		// Relies on the inflated menu already containing action_search; this screen turns it on.
		searchItem = menu.findItem(R.id.action_search);
		searchItem.setVisible(true);
	}

	public void initComponents()
	{
		pagerTabStrip.setGravity(Gravity.LEFT);
		// The request starts before the first adapter is set, so the first pages are built with
		// whatever listadoZonas holds at that moment, possibly null or a previous load's zones.
		makeConnection();
		viewPager.setAdapter(new AdapterPagerIndices(getChildFragmentManager(), getActivity()));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageSelected(final int position)
			{
				// The selected page. Each PageFragment chooses its zone by its own ARG_PAGE.
				pageActual = position;
				viewPager.findViewWithTag(position);
				// Refreshes the selected page's list; the null checks cover a page whose view is
				// not created yet and a page with no adapter (page 0 or no zones).
				AdapterPagerIndices adapter = (AdapterPagerIndices) viewPager.getAdapter();
				PageFragment fragment = adapter.getItem(position);
				if (fragment != null)
				{
					if (fragment.getLista() != null)
					{
						if (fragment.getLista().getAdapter() != null)
						{
							((AdapterListadoIndices) fragment.getLista().getAdapter()).notifyDataSetChanged();
						}
					}
				}
			}

			@Override
			public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels)
			{

			}

			@Override
			public void onPageScrollStateChanged(final int state)
			{

			}
		});
	}
	
	public void makeConnection()
	{
		connectionListadoIndices = new ConnectionListadoIndices(getActivity(), null,
				Constants.URL_LISTADO_INDICES);
		connectionListadoIndices.addConnectionListener(new GeneralConnectionListener()
		{
			@Override
			public void onConnectionStart(final HttpConnection connection)
			{
				super.onConnectionStart(connection);
				// Not cancelable, so the user waits until onConnectionFinish or onConnectionError
				// dismisses it.
				progressDialog = new ProgressDialog(getActivity());
				progressDialog.setMessage(getActivity().getResources().getString(R.string.cargando));
				progressDialog.setCancelable(false);
				progressDialog.show();
			}

			@Override
			public void onConnectionFinish(final HttpConnection connection)
			{
				super.onConnectionFinish(connection);
				// Reads the response stored by filter; a failed request leaves it null.
				if (response != null)
				{
					getListadoIndices();
				}
				if ((progressDialog != null) && progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
			}

			@Override
			public void onConnectionError(final HttpConnection connection, final Exception e, final int code)
			{
				// Errors only close the dialog; unlike the news fragments, no retry dialog is
				// offered, and the pages stay as they are.
				if ((progressDialog != null) && progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}

			}
		});
		// Must be set before request() so the parsed data reaches the response field.
		connectionListadoIndices.setConnectionDataFilter(filter);
		connectionListadoIndices.request();
	}
	
	public void getListadoIndices()
	{
		// A fresh list on each load, so reloading does not append duplicate zones; index i holds
		// the zone of the i-th root entry.
		listadoZonas = new ArrayList<Zona>();
		for (RootListadoIndices root : response.getRoot())
		{
			listadoZonas.add(root.getZona());
		}
		// Setting the adapter again builds the pages already made anew, now with their zones.
		viewPager.setAdapter(new AdapterPagerIndices(getChildFragmentManager(), getActivity()));
	}

	/**
	 * Static, so it holds no reference to the outer fragment and reaches the zones only through
	 * the static listadoZonas.
	 */
	public static class PageFragment extends Fragment
	{

		public static final String ARG_PAGE = "ARG_PAGE";

		private ListView listViewIndices;

		/**
		 * Stores the page number in the arguments bundle, which the fragment manager keeps when it
		 * recreates the fragment.
		 */
		public static PageFragment create(final int page)
		{
			Bundle args = new Bundle();
			args.putInt(ARG_PAGE, page);
			PageFragment fragment = new PageFragment();
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public void onCreate(final Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
		{
			// Page n shows zone n - 1; for example, 3 uses listadoZonas.get(2). Page 0 or a null
			// list leaves the ListView without an adapter.
			int page = getArguments().getInt(ARG_PAGE);
			View view = inflater.inflate(R.layout.list_pager, container, false);
			listViewIndices = (ListView) view.findViewById(R.id.list_indices);
			if ((page > 0) && (listadoZonas != null))
			{
				listViewIndices.setAdapter(new AdapterListadoIndices(getActivity(), (ArrayList) listadoZonas.get(page - 1).getIndices()));
				((AdapterListadoIndices) listViewIndices.getAdapter()).notifyDataSetChanged();
			}
			return view;
		}

		/**
		 * Null until onCreateView has run for this page.
		 */
		public ListView getLista()
		{
			return listViewIndices;
		}

	}
	
	/**
	 * Only keeps the parsed object; the cast fails if the connection delivers anything other than
	 * ResponseListadoIndices.
	 */
	ConnectionDataFilter filter = new ConnectionDataFilter()
	{

		@Override
		public Object filter(final Object data)
		{
			response = (ResponseListadoIndices) data;
			return data;
		}

	};

}
