/*
 * Shows a list of plain strings in a RecyclerView, one name per conacte_name_item row, with the
 * row count taken straight from the list size.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;

import java.util.List;

public class ContactNameItemCardeAdapter extends RecyclerView.Adapter<ContactNameItemCardeAdapter.MyViewHolder> {
    private Context context;
    private List<String> contactes;

    public ContactNameItemCardeAdapter(Context context, List<String> contactes) {
        this.context = context;
        this.contactes = contactes;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView =LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.conacte_name_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String name = contactes.get(position);
        holder.contact.setText(name);
    }


    /**
     * Holds each row's name text and clear button; onBindViewHolder only sets the text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView contact;
        ImageButton clear;
        public MyViewHolder(View view) {
            super(view);
            contact=(TextView) view.findViewById(R.id.ednom);
            clear =(ImageButton)view.findViewById(R.id.icone);

        }


    }

    /**
     * The list is read live, so after changing it the caller must notify the adapter before the
     * rows update.
     */
    @Override
    public int getItemCount() {
        return contactes.size();
    }


}
