/*
 * Loads the news list for one drawer section and shows it in a vertical RecyclerView, plus an ad
 * view. The section id from the "section_number" argument picks either the latest-news connection
 * or a front-page connection with a URL chosen by a switch. The data filter stores the raw
 * response, onConnectionFinish passes it to getInfoNoticias, which branches on its runtime type to
 * build the adapter. On error a non-cancelable dialog offers a retry that re-requests the same
 * connection; the ad view is hidden on pause and full-screen ad changes hide or show the action
 * bar.
 */
package welmelio.com.eleconomistanew.Fragments;

import android.app.ProgressDialog;
import android.content.res.TypedArray;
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
import welmelio.com.eleconomistanew.Connection.AbstractConnection;
import welmelio.com.eleconomistanew.Connection.ConnectionPortadas;
import welmelio.com.eleconomistanew.Connection.ConnectionUltimasNoticias;
import welmelio.com.eleconomistanew.Connection.GeneralConnectionListener;
import welmelio.com.eleconomistanew.Dialog.DialogAlert;
import welmelio.com.eleconomistanew.Model.Noticias;
import welmelio.com.eleconomistanew.Model.ResponsePortadas;
import welmelio.com.eleconomistanew.Model.ResponseUltimasNoticias;
import welmelio.com.eleconomistanew.R;
import welmelio.com.eleconomistanew.Utils.Constants;

/**
 * Fragment que muestra una lista de las diferentes portadas.
 */
public class FragmentListadoNoticias extends Main.PlaceholderFragment implements DialogAlert.OnAlertClickListener, OnSonataAdChangesScreenListener
{
	/**
	 * Holds a string resource id of a drawer entry; it picks the URL in initComponents and is read
	 * as a string in initSoanata.
	 */
	private int secction;
	private ProgressDialog progressDialog;
	private HttpConnection http;
	private RecyclerView recyclerView;
	private ConnectionUltimasNoticias connectionUltimasNoticias;
	/**
	 * Kept as a field so a retry from the error dialog reuses the same connection with its
	 * listener and filter attached.
	 */
	private AbstractConnection connection;
	private ArrayList<Noticias> ultimasNoticias;
	private Object obj;
	private SonataAdView adView;
	private LinearLayout linearSoanta;
	/**
	 * Plain Object because it can hold either ResponseUltimasNoticias or ResponsePortadas.
	 */
	private Object response;
	private TypedArray mTittles;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.recycler_view, container, false);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.rec_view);
		mTittles = getResources().obtainTypedArray(R.array.drawer_texts);
		linearSoanta = (LinearLayout) rootView.findViewById(R.id.linear_sonata);
		setHasOptionsMenu(true);
		initComponents();
		// Only initComponents reads the section names.
		mTittles.recycle();
		return rootView;
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// adView stays null until initSoanata has run.
		if(adView != null)
		{
			
			adView.hide();
		}
	}

	private void initComponents()
	{
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(llm);
		// A missing key reads as 0; getArguments itself must be non-null.
		secction = this.getArguments().getInt("section_number");

        // Si la sección es simplemente ultimas noticias entonces hago directamente la connection.
		String url_portada;
		// getResourceId(1, 0) reads the second drawer_texts entry and gives 0 when that entry is
		// not a resource; when the section matches it, the latest-news URL is used instead of the
		// switch.
		if (secction == this.mTittles.getResourceId(1, 0))
		{
            connection = new ConnectionUltimasNoticias(getActivity(), null,
            		Constants.URL_ULTIMAS_NOTICIAS);
		}
		else // sino busco la sección correspondiente.
		{
			switch (secction)
			{
				case R.string.drawer_ecodiario:
					url_portada = Constants.URL_PORTADA_ECODIARIO;
					break;
				case R.string.drawer_ecomotor:
					url_portada = Constants.URL_PORTADA_ECOMOTOR;
					break;
				case R.string.drawer_economia:
					url_portada = Constants.URL_ECONOMIA;
					break;
				case R.string.drawer_empresas:
					url_portada = Constants.URL_EMPRESAS;
					break;
				case R.string.drawer_mercados:
					url_portada = Constants.URL_MERCADOS;
					break;

				case R.string.drawer_evasion:
					url_portada = Constants.URL_PORTADA_EVASION;
					break;
				case R.string.drawer_tecnologia:
					url_portada = Constants.URL_TECNOLOGIA;
					break;
				case R.string.drawer_opininoes_blogs:
					url_portada = Constants.URL_OPINION;
					break;
				// Any section not listed, including 0, loads the same URL as drawer_mercados.
				default:
					url_portada = Constants.URL_MERCADOS;
					break;
			}
            connection = new ConnectionPortadas(getActivity(), null, url_portada);
		}
        connection.addConnectionListener(new GeneralConnectionListener()
		{

			@Override
			public void onConnectionComplete(HttpConnection connection, Object obj)
			{
				FragmentListadoNoticias.this.obj = obj;
			}

			@Override
			public void onConnectionStart(HttpConnection connection)
			{
				super.onConnectionStart(connection);
				progressDialog = new ProgressDialog(getActivity());
				progressDialog.setMessage(getActivity().getResources().getString(R.string.cargando));
				progressDialog.setCancelable(false);
				progressDialog.show();
			}

			@Override
			public void onConnectionFinish(HttpConnection connection)
			{
				super.onConnectionFinish(connection);
				http = connection;
				// A request that produced no response skips the list, and the dialog is still
				// dismissed.
				if(response!=null){
					getInfoNoticias();
				}
				if ((progressDialog != null) && progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
			}

			@Override
			public void onConnectionError(HttpConnection connection, Exception e, int errorCode)
			{
				if ((progressDialog != null) && progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
				// Not cancelable, so the user must press retry or cancel; this fragment implements
				// DialogAlert.OnAlertClickListener for those two buttons.
				DialogAlert dialogAlert = DialogAlert.newInstance(0,
						getString(R.string.error), getString(R.string.reintentar), getString(R.string.cancelar));
				dialogAlert.setCancelable(false);
				dialogAlert.show(getChildFragmentManager(), null);
			}
		});
		connection.setConnectionDataFilter(filter);
		connection.request();
		initSoanata();
	}
	
	public void initSoanata(){
		adView = new SonataAdView(getActivity());
		linearSoanta.addView(adView);
		// secction is passed to getString, so it must be a valid string resource id or this
		// throws.
		adView.show(getActivity().getResources().getString(secction));
	}

	ConnectionDataFilter filter = new ConnectionDataFilter()
	{

		@Override
		public Object filter(Object data)
		{
			response = data;
			return data;
		}

	};

	private void getInfoNoticias()
	{
		// A response of neither type leaves ultimasNoticias as it was, and an adapter is still set
		// below.
		if (response instanceof ResponseUltimasNoticias)
		{
			ResponseUltimasNoticias resp = (ResponseUltimasNoticias) response;
			// The list is only taken once; a later successful request, such as a retry, does not
			// replace an earlier non-null list.
			if ((ultimasNoticias == null) && (resp != null))
			{
				if (resp.getRoot().getNoticia().getNoticias() != null)
				{
					ultimasNoticias = (ArrayList<Noticias>) resp.getRoot().getNoticia().getNoticias();
				}
			}
		}
		else if (response instanceof ResponsePortadas)
		{
			ResponsePortadas resp = (ResponsePortadas) response;
			if ((ultimasNoticias == null) && (resp != null))
			{
				if (resp.getRoot().getNoticia().getNoticias() != null)
				{
					ultimasNoticias = (ArrayList<Noticias>) resp.getRoot().getNoticia().getNoticias();
				}
			}
		}
		// Runs even when ultimasNoticias is null, so AdapterListadoNoticias receives null in that
		// case.
		recyclerView.setAdapter(new AdapterListadoNoticias(getActivity(), ultimasNoticias));
		recyclerView.getAdapter().notifyDataSetChanged();
	}

	@Override
	public void onPossitiveClick(DialogAlert dialog)
	{
		dialog.dismiss();
		// onConnectionStart shows a fresh progress dialog for the new attempt.
		connection.request();
		

	}
	
	@Override
	public void onNegativeClick(DialogAlert dialog)
	{
		dialog.dismiss();

	}

	/**
	 * Assumes the hosting activity is an ActionBarActivity with a support action bar;
	 * onChangeToNormalScreen shows the bar again.
	 */
	@Override
	public void onChangeToFullScreen()
	{
		((ActionBarActivity) getActivity()).getSupportActionBar().hide();
	}

	@Override
	public void onChangeToNormalScreen()
	{
		((ActionBarActivity) getActivity()).getSupportActionBar().show();
	}

}
