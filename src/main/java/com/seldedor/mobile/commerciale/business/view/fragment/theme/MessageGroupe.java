/*
 * Builds a form with a group spinner and a message field. On send, it reads the tiers of the
 * chosen type from the tier service and collects one number per tier. It then hands both the
 * numbers and the message to the system SMS app through an Intent. The back key returns to
 * InviterAmis.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.theme;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends one SMS to a whole group of stored tiers: the clients, the suppliers or the prospects
 * (typetier 1, 2, 3, in the spinner's order). It opens the SMS app with every mobile number of
 * the group and the message, as InviterAmisParSMS does for phone contacts.
 */
public class MessageGroupe extends FragmentPrefsNOSENSOR {

    private Spinner groupe;
    private EditText msg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.message_groupe, container, false);
        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.Message), R.color.ab_prs);
        groupe = (Spinner) rootView.findViewById(R.id.spinner);
        // The order of these entries matters: sendSMS turns the selected position into the
        // typetier value.
        List<String> groupes = new ArrayList<>();
        groupes.add(getString(R.string.Clients));
        groupes.add(getString(R.string.Fournisseur));
        groupes.add(getString(R.string.Prospect));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_jours_item, groupes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        groupe.setAdapter(adapter);
        msg = (EditText) rootView.findViewById(R.id.msg);
        // The message field starts pre-filled with the Message label followed by " .".
        msg.setText(getString(R.string.Message) + " .");
        rootView.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSMS();
            }
        });
        return rootView;
    }

    /**
     * Numbers are joined with ';' (the portable, else the telephone); tiers without a number are
     * left out.
     */
    private void sendSMS() {
        StringBuilder sb = new StringBuilder();
        try {
            List<Tier> tiers = FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder()
                    .where().eq("typetier", groupe.getSelectedItemPosition() + 1).query();
            for (Tier t : tiers) {
                // The portable is used when validationChamp accepts it, else the telephone; a tier
                // where neither passes adds nothing.
                String numero = PresentationUtils.validationChamp(t.getPortable()) ? t.getPortable() : t.getTelephone();
                if (PresentationUtils.validationChamp(numero)) {
                    // Each number is followed by ';', so portables P1 and P2 give "P1;P2;",
                    // trailing separator included.
                    sb.append(numero).append(";");
                }
            }
        } catch (SQLException e) {
            // If the query fails, the SMS app still opens, with whatever numbers were collected
            // before the failure.
            e.printStackTrace();
        }
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.setData(Uri.parse("smsto:"));
        it.setType("vnd.android-dir/mms-sms");
        // The numbers go in the "address" extra and the text in "sms_body", where the messaging
        // app reads them.
        it.putExtra("address", sb.toString());
        it.putExtra("sms_body", msg.getText().toString());
        startActivity(it);
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Replaces the fragment directly instead of popping the back stack.
                    getFragmentManager().beginTransaction().replace(R.id.frame_container, new InviterAmis()).commit();
                    return true;
                }
                return false;
            }
        });
    }
}
