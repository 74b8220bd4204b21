/*
 * Lists LigneTierQuestion lines as cards. onCreateView inflates the given layout into a
 * LigneHolder, and onBind writes a numbered title, the question label and the answer text. Only
 * the add button is wired for clicks; it carries the row position as a tag, so the inherited
 * ClickListener can find the line to answer.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierQuestion;

import java.util.List;

public class LigneTierQuestionAdapter extends AdapterCard<LigneTierQuestion, LigneTierQuestionAdapter.LigneHolder> {

    public LigneTierQuestionAdapter(Context context, List<LigneTierQuestion> objects, int resource) {
        super(context, objects, resource);
    }

    @Override
    public void onBind(LigneHolder holder, int position) {
        LigneTierQuestion l = objects.get(position);
        StringBuilder sb = new StringBuilder();
        // Titles are numbered from one, so position 0 reads "Question N° 1" and position 4 reads
        // "Question N° 5". The number follows list order, not any id of the question.
        sb.append("Question N° ").append(position+1);
        holder.titlequestion.setText(sb.toString());
        // Each line needs a question, since its label is read without a null check.
        holder.question.setText(l.getQuestion().getLibelle());
        holder.reponse.setText(l.getReponse());
        // The tag must be set on every bind because holders are reused for other positions.
        holder.addreponse.setTag(position);
        holder.addreponse.setOnClickListener(ClickListener);
    }

    @Override
    public LigneHolder onCreateView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        return new LigneHolder(v);
    }

    public static class LigneHolder extends RecyclerView.ViewHolder {

        CardView cv;
        TextView question;
        TextView titlequestion;
        TextView reponse;
        ImageButton addreponse;

        LigneHolder(View itemView) {
            super(itemView);
            cv = (CardView) itemView.findViewById(R.id.cv);
            question = (TextView) itemView.findViewById(R.id.question);
            titlequestion = (TextView) itemView.findViewById(R.id.titlequestion);
            reponse = (TextView) itemView.findViewById(R.id.reponse);
            addreponse = (ImageButton)itemView.findViewById(R.id.add);
        }
    }
}
