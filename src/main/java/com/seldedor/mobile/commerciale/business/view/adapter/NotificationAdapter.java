/*
 * Shows notification messages as cards with their date and body, each with a delete button. A
 * click deletes the message by id through the notification service, removes it from the adapter's
 * list and rebinds every card.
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
import com.seldedor.mobile.commerciale.business.model.bo.MessageNotification;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;

import java.util.List;

public class NotificationAdapter extends AdapterCard<MessageNotification,NotificationAdapter.MyViewHolder> {


    public NotificationAdapter(Context context, List<MessageNotification> objects, int resource) {
        super(context, objects, resource);
    }

    @Override
    public void onBind(MyViewHolder holder, final int position) {

        MessageNotification message = objects.get(position);

        // DateUtiles.dateEvenement fills the date view from the notification's date.
        DateUtiles.dateEvenement(holder.date,message.getDatenotification());
        holder.text.setText(message.getBody());

        holder.delete.setTag(position);
        // The position is captured at bind time; notifyDataSetChanged after each removal rebinds
        // every card, so the listeners get the shifted positions.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // The list entry is removed even when the service delete throws; with three
                    // messages, deleting position 1 leaves the former position 2 at position 1.
                    FactoryService.getInstance().getNotificationService(context).delete(objects.get(position).getId());
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                objects.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public MyViewHolder onCreateView(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        return new MyViewHolder(itemView);
    }
    /**
     * Looks up the card's views once per inflated item for onBind to fill.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cv;
        TextView date;
        TextView title;
        TextView text;
        ImageButton delete;

        public MyViewHolder(View view) {
            super(view);

            date = (TextView) view.findViewById(R.id.date);
            title = (TextView) view.findViewById(R.id.titlenotification);
            text = (TextView) view.findViewById(R.id.text);
            delete = (ImageButton)view.findViewById(R.id.delete);
            cv = (CardView)view.findViewById(R.id.cv);
        }
    }
}
