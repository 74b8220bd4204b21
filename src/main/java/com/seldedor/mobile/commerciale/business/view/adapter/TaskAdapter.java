/*
 * Shows Task objects as cards in a RecyclerView through the AdapterCard base. onCreateView
 * inflates the constructor's layout id into a TaskViewHolder. onBind writes the label and the
 * tier's name, then tags the card and its delete button with the position before attaching the
 * inherited click and delete listeners.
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
import com.seldedor.mobile.commerciale.business.model.bo.Task;

import java.util.List;

public class TaskAdapter extends AdapterCard<Task,TaskAdapter.TaskViewHolder> {

    public TaskAdapter(Context context, List<Task> objects, int resource)
    {
        super(context, objects, resource);
    }


    /**
     * The holder is static, so it holds no reference to the adapter and only caches the four
     * widgets found in the inflated view.
     */
    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView libelle;
        TextView tier;
        ImageButton delete;
        TaskViewHolder(View itemView) {
            super(itemView);
            cv = (CardView)itemView.findViewById(R.id.cv);
            libelle = (TextView)itemView.findViewById(R.id.libelle);
            tier = (TextView)itemView.findViewById(R.id.tier);
            delete = (ImageButton)itemView.findViewById(R.id.delete);

        }
    }

    @Override
    public void onBind(TaskViewHolder holder, int position) {

        holder.libelle.setText(objects.get(position).getLibelle());
        // Every task must carry a tier here, since getTier() is used without a null check.
        holder.tier.setText(objects.get(position).getTier().getNom_prenom());

        // The delete button and the card carry the same position but get different inherited
        // listeners, so a tap on the card and a tap on delete lead to different actions.
        holder.delete.setTag(position);
        holder.delete.setOnClickListener(DeleteListener);

        holder.cv.setTag(position);
        holder.cv.setOnClickListener(ClickListener);

    }

    @Override
    public TaskViewHolder onCreateView(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params of the row are applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        return new TaskViewHolder(v);
    }
}
