/*
 * Binds each Question label into a row, inflating through the Activity that must be the context,
 * and hands row clicks to the ClickListener field inherited from Adapter.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Question;

import java.util.List;

/**
 * Lists the questionnaire questions by label; tapping a row selects it.
 */
public class QuestionAdapter extends Adapter<Question> {

    public QuestionAdapter(Context context, int resource, List<Question> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = ((Activity) context).getLayoutInflater().inflate(resource, parent, false);
        }
        ((TextView) row.findViewById(R.id.libelle)).setText(objects.get(position).getLibelle());
        View ligne = row.findViewById(R.id.row);
        // Tagging the inner row view with its position on each bind lets the single shared
        // listener tell rows apart, even after a row view is recycled for another question.
        ligne.setTag(position);
        ligne.setOnClickListener(ClickListener);
        return row;
    }
}
