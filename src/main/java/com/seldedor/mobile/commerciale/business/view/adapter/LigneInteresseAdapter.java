/*
 * ListView-style adapter that shows each LigneInteresse with its label and a check box, and saves
 * every change of selection at once. getView reuses rows through an InteresseHolder stored as the
 * row tag, binds the label, and installs two click handlers, one on the check box and one on the
 * whole row. Both handlers write the selection to the item and call update on the
 * LigneInteresseService. If update throws ServiceException, each handler rolls the item and the
 * check box back and shows a toast, so screen and item agree again. The check box state is set
 * from the item last, after the listeners are in place.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInteresse;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;

import java.util.List;

public class LigneInteresseAdapter extends Adapter<LigneInteresse> {

    public LigneInteresseAdapter(Context context, int resource, List<LigneInteresse> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final InteresseHolder holder;
        if (row == null) {
            // context is cast to Activity to get its inflater, so the adapter must be built with
            // an Activity. Any other Context throws ClassCastException on the first new row.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);
            holder = new InteresseHolder();
            holder.libelle = (TextView) row.findViewById(R.id.libelle);
            holder.checkBox = (CheckBox) row.findViewById(R.id.checkBox1);
            holder.relativeLayout = (RelativeLayout)row.findViewById(R.id.row);
            row.setTag(holder);
        } else {
            // Recycled row: its holder was stored as tag when the row was first created.
            holder = (InteresseHolder) row.getTag();
        }
        final LigneInteresse ligneInteresse = objects.get(position);
        holder.libelle.setText(ligneInteresse.getInteresse().getLibelle());
        holder.checkBox.setTag(position);
        // A new listener is set on every bind and replaces the one from the row's previous item,
        // so a click always acts on the item now shown.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                // The check box has already toggled itself when onClick runs, so its new state is
                // the wanted selection.
                ligneInteresse.setSelected(cb.isChecked());
                try {
                    FactoryService.getInstance().getLigneInteresseService(context).update(ligneInteresse);
                } catch (ServiceException e) {
                    e.printStackTrace();
                    // On failure the toggle is undone on screen and in the item. A box just
                    // checked is unchecked, and the item goes back to not selected.
                    cb.setChecked(!cb.isChecked());
                    ligneInteresse.setSelected(cb.isChecked());
                    Toast.makeText(context, "Enregistrement impossible", Toast.LENGTH_SHORT).show();
                }
                Log.e("ID", "" + objects.get(position).getIdLigneInteresse());
            }
        });
        final InteresseHolder finalHolder = holder;
        holder.relativeLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // A click on the row does not toggle the box, so the handler flips the item's
                // selection and the box together.
                if(ligneInteresse.isSelected())
                {
                    finalHolder.checkBox.setChecked(false);
                    ligneInteresse.setSelected(false);
                }
                else
                {
                    finalHolder.checkBox.setChecked(true);
                    ligneInteresse.setSelected(true);
                }
                try {
                    FactoryService.getInstance().getLigneInteresseService(context).update(ligneInteresse);
                } catch (ServiceException e) {
                    e.printStackTrace();
                    // Rollback flips the item's selection back and then copies it onto the box.
                    ligneInteresse.setSelected(!ligneInteresse.isSelected());
                    finalHolder.checkBox.setChecked(ligneInteresse.isSelected());
                    Toast.makeText(context, "Enregistrement impossible", Toast.LENGTH_SHORT).show();
                }
                Log.e("ID", "" + objects.get(position).getIdLigneInteresse());
            }
        });
        // setChecked does not fire the OnClickListeners, so restoring the state on bind saves
        // nothing. It has to run on every bind because a recycled check box still shows the
        // previous item's state.
        holder.checkBox.setChecked(ligneInteresse.isSelected());
        return row;
    }

    /**
     * Holds a row's views; it is stored as the row tag so that reused rows skip findViewById.
     */
    static class InteresseHolder {
        TextView libelle;
        CheckBox checkBox;
        RelativeLayout relativeLayout ;
    }

}
