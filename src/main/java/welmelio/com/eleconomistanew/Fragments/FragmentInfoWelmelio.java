/*
 * Shows a fixed information screen: onCreateView only inflates the fragment_info_welmelio layout,
 * with no data loading, menu or state.
 */
package welmelio.com.eleconomistanew.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import welmelio.com.eleconomistanew.Activities.Main;
import welmelio.com.eleconomistanew.R;

public class FragmentInfoWelmelio extends Main.PlaceholderFragment
{
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_info_welmelio, container, false);
		return rootView;
	}

}
