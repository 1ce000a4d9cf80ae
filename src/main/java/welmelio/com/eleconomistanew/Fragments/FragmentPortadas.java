/*
 * Loads one fixed front page and shows its news in a vertical RecyclerView. initComponents sets up
 * the list, attaches a listener and a data filter to the connection and starts the request. The
 * filter stores the parsed response, and onConnectionFinish calls getInfoNoticias to build the
 * adapter from it. On error a non-cancelable dialog offers retry, which calls request() again on
 * the same connection.
 */
package welmelio.com.eleconomistanew.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welmelio.connection.manager.ConnectionDataFilter;
import com.welmelio.connection.manager.HttpConnection;

import java.util.ArrayList;

import welmelio.com.eleconomistanew.Activities.Main;
import welmelio.com.eleconomistanew.Adapters.AdapterListadoNoticias;
import welmelio.com.eleconomistanew.Connection.ConnectionPortadas;
import welmelio.com.eleconomistanew.Connection.GeneralConnectionListener;
import welmelio.com.eleconomistanew.Dialog.DialogAlert;
import welmelio.com.eleconomistanew.Model.Noticias;
import welmelio.com.eleconomistanew.Model.ResponsePortadas;
import welmelio.com.eleconomistanew.R;
import welmelio.com.eleconomistanew.Utils.Constants;

public class FragmentPortadas extends Main.PlaceholderFragment implements DialogAlert.OnAlertClickListener
{

	private ProgressDialog progressDialog;
	private RecyclerView recyclerView;
	private ConnectionPortadas connectionPortadas;
	private ResponsePortadas response;
	private ArrayList<Noticias> listadoNoticias;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.recycler_view, container, false);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.rec_view);
		setHasOptionsMenu(true);
		initComponents();
		
		getActivity().getIntent().getExtras().getString("portadas");
		
		return rootView;
	}

	private void initComponents()
	{
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(llm);
		// Always requests the ECODIARIO front-page URL, whatever section opened this fragment.
		connectionPortadas = new ConnectionPortadas(getActivity(), null,
				Constants.URL_PORTADA_ECODIARIO);
		connectionPortadas.addConnectionListener(new GeneralConnectionListener()
		{
			@Override
			public void onConnectionStart(final HttpConnection connection)
			{
				super.onConnectionStart(connection);
				progressDialog = new ProgressDialog(getActivity());
				progressDialog.setMessage(getActivity().getResources().getString(R.string.cargando));
				progressDialog.setCancelable(false);
				progressDialog.show();
			}

			@Override
			public void onConnectionFinish(final HttpConnection connection)
			{
				super.onConnectionFinish(connection);
				// Called even when no response arrived; getInfoNoticias then sets an adapter with
				// a null list.
				getInfoNoticias();
				if ((progressDialog != null) && progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
			}

			@Override
			public void onConnectionError(final HttpConnection connection, final Exception e, final int errorCode)
			{
				if ((progressDialog != null) && progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
				// Retry and cancel go through the DialogAlert.OnAlertClickListener methods this
				// fragment implements.
				DialogAlert dialogAlert = DialogAlert.newInstance(0, getString(R.string.error), getString(R.string.reintentar),
						getString(R.string.cancelar));
				dialogAlert.setCancelable(false);
				dialogAlert.show(getChildFragmentManager(), null);
			}
		});
		connectionPortadas.setConnectionDataFilter(filter);
		connectionPortadas.request();
	}

	ConnectionDataFilter filter = new ConnectionDataFilter()
	{

		@Override
		public Object filter(final Object data)
		{
			// The cast requires the connection to deliver ResponsePortadas.
			response = (ResponsePortadas) data;
			return data;
		}

	};

	private void getInfoNoticias()
	{
		// Only the first non-null news list is kept; later responses are ignored once it is set.
		if (listadoNoticias == null)
		{
			if ((response != null) && (response.getRoot().getNoticia().getNoticias() != null))
			{
				listadoNoticias = (ArrayList<Noticias>) response.getRoot().getNoticia().getNoticias();
			}
		}
		recyclerView.setAdapter(new AdapterListadoNoticias(getActivity(), listadoNoticias));
		recyclerView.getAdapter().notifyDataSetChanged();
	}

	@Override
	public void onPossitiveClick(final DialogAlert dialog)
	{
		dialog.dismiss();
		// Reuses the same connection, so the listener and filter set in initComponents apply again
		// and a new progress dialog is shown.
		connectionPortadas.request();

	}

	@Override
	public void onNegativeClick(final DialogAlert dialog)
	{
		dialog.dismiss();

	}

}
