/*
 * Fragment built on FragmentPrefsNOSENSOR whose onCreateView returns the rootView field, which the
 * class never assigns, so the returned view is null.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.tournee;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;

public class AddTransfert extends FragmentPrefsNOSENSOR {

    private View rootView=null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        return rootView;
    }
}
