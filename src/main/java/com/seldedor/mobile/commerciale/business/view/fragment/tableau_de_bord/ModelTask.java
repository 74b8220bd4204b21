/*
 * Empty fragment with only a no-argument constructor and no view.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.tableau_de_bord;

import android.app.Fragment;

public class ModelTask extends Fragment {
    public ModelTask() {
    }
}
