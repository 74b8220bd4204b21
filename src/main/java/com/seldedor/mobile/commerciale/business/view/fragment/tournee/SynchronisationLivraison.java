/*
 * Fragment that only turns on options-menu participation and returns its rootView field, which
 * nothing here sets, as the view.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.tournee;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SynchronisationLivraison extends Fragment{

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);

        return  rootView;
    }
}
