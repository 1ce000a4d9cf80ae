/*
 * Shows a news list for either the ecodiario section or the front page, chosen by the
 * "section_number" argument, with an ad view placed in its own layout. initComponents fetches the
 * news through ConnectionEcodiario. The data filter stores the response and clears
 * listadoNoticias, and the finish callback then builds the list from the news items followed by
 * the flash market items and gives it to a new adapter. A request error opens a dialog that can
 * repeat the request. The ad view is hidden on pause, and the full-screen callbacks hide or show
 * the support action bar.
 */
package welmelio.com.eleconomistanew.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welmelio.connection.manager.ConnectionDataFilter;
import com.welmelio.connection.manager.HttpConnection;
import com.taptap.sonata.SonataAdView;
import com.taptap.sonata.listener.OnSonataAdChangesScreenListener;

import java.util.ArrayList;

import welmelio.com.eleconomistanew.Activities.Main;
import welmelio.com.eleconomistanew.Adapters.AdapterListadoNoticias;
import welmelio.com.eleconomistanew.Connection.ConnectionEcodiario;
import welmelio.com.eleconomistanew.Connection.GeneralConnectionListener;
import welmelio.com.eleconomistanew.Dialog.DialogAlert;
import welmelio.com.eleconomistanew.Model.Noticias;
import welmelio.com.eleconomistanew.Model.ResponseEcodiario;
import welmelio.com.eleconomistanew.R;
import welmelio.com.eleconomistanew.Utils.Constants;

public class FragmentEcodiarioYPortada extends Main.PlaceholderFragment implements DialogAlert.OnAlertClickListener,
		OnSonataAdChangesScreenListener{

	private RecyclerView recyclerView;
	private HttpConnection con;

	/**
	 * SONATA
	 */
	private SonataAdView adView;
	/**
	 * The container inside this fragment's layout that the ad view is added to.
	 */
	private LinearLayout linearSoanta;

	/**
	 * Progress dialog
	 **/
	private ProgressDialog progressDialog;

	/**
	 * Contiene el id de la seccion
	 **/
	private int section;

	/**
	 * Objeto con respuesta del servicio Portada_ecodiario
	 **/
	private ResponseEcodiario response;

	/**
	 * Contiene el listado de noticias
	 **/
	private ArrayList<Noticias> listadoNoticias;

	/**
	 * Conexión para portada o ecodiario
	 **/
	private ConnectionEcodiario connectionEcodiario;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

		View view = inflater.inflate(R.layout.recycler_view, container, false);
		recyclerView = (RecyclerView) view.findViewById(R.id.rec_view);
		linearSoanta = (LinearLayout) view.findViewById(R.id.linear_sonata);

		setHasOptionsMenu(true);

		initComponents();
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// adView is created by initComponents, so the check only matters if the fragment pauses
		// before its view exists.
		if(adView != null){
			adView.hide();
		}
	}

	ConnectionDataFilter filter = new ConnectionDataFilter() {
		@Override
		public Object filter(Object obj) {
			response = (ResponseEcodiario) obj;
			// A new answer builds its own list.
			listadoNoticias = null;
			return obj;
		}
	};

	private void initComponents() {
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(llm);

		// The value is a string resource id. It is compared with R.string.drawer_ecodiario here
		// and passed to getString when the ad is shown.
		section = getArguments().getInt("section_number");

		String url;
		// Any other section number, including a missing argument that reads as 0, loads the front
		// page URL.
		if (section == R.string.drawer_ecodiario) {
			url = Constants.URL_PORTADA_ECODIARIO;
		} else {
			url = Constants.URL_PORTADA;

		}

		connectionEcodiario = new ConnectionEcodiario(getActivity(), null, url);
		connectionEcodiario.addConnectionListener(new GeneralConnectionListener() {
			@Override
			public void onConnectionStart(HttpConnection connection) {
				super.onConnectionStart(connection);
				progressDialog = new ProgressDialog(getActivity());
				progressDialog.setMessage(getActivity().getResources().getString(R.string.cargando));
				progressDialog.setCancelable(false);
				progressDialog.show();
			}

			@Override
			public void onConnectionFinish(HttpConnection connection) {
				super.onConnectionFinish(connection);
				con = connection;
				// The list is built before the progress dialog is dismissed, so the news appear as
				// the dialog closes.
				if (response != null) {
					getInfoNoticias();
				}
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			@Override
			public void onConnectionError(HttpConnection connection, Exception ex, int state) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				// The child-fragment dialog has Retry and Cancel buttons, and Retry requests the
				// same URL again.
				DialogAlert dialog = DialogAlert.newInstance(0, getString(R.string.error),
						getString(R.string.reintentar), getString(R.string.cancelar));
				dialog.setCancelable(false);
				dialog.show(getChildFragmentManager(), null);
			}
		});
		connectionEcodiario.setConnectionDataFilter(filter);
		connectionEcodiario.request();

		initSoanata();

	}

	public void initSoanata() {

		// A new ad view is added each time the view is created, since initComponents runs from
		// onCreateView.
		adView = new SonataAdView(getActivity());

		linearSoanta.addView(adView);
		// The text of the section's string resource is what gets passed to show.
		adView.show(getActivity().getResources().getString(section));

	}

	/**
	 * Obtiene arreglo con noticias y flash mercado para luego pasarselas al
	 * adapter
	 **/
	private void getInfoNoticias() {
		// The list is built once for each answer, so later calls do not append the flash items a
		// second time. A new adapter is still set on every call.
		if (listadoNoticias == null) {
			if (response != null) {
				// The cast assumes the response's news list is an ArrayList. The flash items are
				// appended after the news, so for example 10 news and 3 flash items give 13 rows
				// with the flash items last.
				listadoNoticias = (ArrayList<Noticias>) response.getRoot().getNoticia().getNoticias();
				for (Noticias noticias : (response.getRoot().getFlashMercado().getNoticias_flash())) {
					listadoNoticias.add(noticias);
				}
			}
		}
		// A new adapter is made on each call, and it always uses the list built for the current
		// response.
		recyclerView.setAdapter(new AdapterListadoNoticias(getActivity(), listadoNoticias));
		recyclerView.getAdapter().notifyDataSetChanged();
	}

	@Override
	public void onPossitiveClick(DialogAlert dialog) {
		dialog.dismiss();
		// The same connection is requested again, and its filter clears the list so that it is
		// rebuilt from the new answer.
		connectionEcodiario.request();
	}

	@Override
	public void onNegativeClick(DialogAlert dialog) {
		dialog.dismiss();
	}

	@Override
	public void onChangeToFullScreen() {
		((ActionBarActivity)getActivity()).getSupportActionBar().hide();
	}

	@Override
	public void onChangeToNormalScreen() {
		((ActionBarActivity)getActivity()).getSupportActionBar().show();
	}

}
