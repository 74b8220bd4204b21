/*
 * Lists Contacte entries as selectable cards in a RecyclerView and reports taps to registered
 * listeners. onCreateViewHolder picks the row layout from the "langue" parameter. onBindViewHolder
 * shows the name, a check or dot icon based on isSelected and an optional icon background, and
 * tags the check button and the row with the position. The shared ClickListener turns that tag
 * back into the contact and passes it to every AdapterListner through sendListener.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.dto.Contacte;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.ArrayList;

public class ConatactesCardAdapter extends RecyclerView.Adapter<ConatactesCardAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<Contacte> contactes;
    private  ArrayList<AdapterListner> listners = new ArrayList<AdapterListner>();
    /**
     * Callback for a tap on a row or on its check button; it receives the contact and its
     * position.
     */
    public interface AdapterListner{
        public void onClickItem(Contacte object, int position);
    }
    /**
     * Optional drawable id for the icon background; it is null with the two-argument constructor,
     * and then the background stays as inflated.
     */
    private Integer resourses = null;
    public Animation rotation;
    public ConatactesCardAdapter(Context context, ArrayList<Contacte> contactes) {
        this.context = context;
        this.contactes = contactes;
    }

    public ConatactesCardAdapter(Context context, ArrayList<Contacte> contactes,int resourses) {
        this.context = context;
        this.contactes = contactes;
        this.resourses=resourses;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // "FR" selects amis_item_carde_row and any other value selects amis_item_carde_row_ar; the
        // parameter is read for every holder created.
        String langue = PresentationUtils.getParametre(context,"langue").getValeur();
        View itemView ;
        if(langue.equals("FR")){
            itemView =LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.amis_item_carde_row, parent, false);
        }else {
            itemView =LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.amis_item_carde_row_ar, parent, false);
        }

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Contacte c = contactes.get(position);
        holder.contact.setText(c.getNom());
        // The icon is set in both branches because holders are reused and would otherwise keep the
        // previous contact's check state.
        if (!c.isSelected()) {
            holder.check.setImageResource(R.drawable.ic_fiber_manual_record_white_24dp);

        }else {
            holder.check.setImageResource(R.drawable.ic_check_white_24dp);
        }

        if(resourses !=null){
            holder.icone.setBackgroundResource(resourses);
        }
        holder.icone.setImageResource(R.drawable.ic_phone_white_24dp);
        holder.check.setTag(position);
        holder.check.setOnClickListener(ClickListener);
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView contact;
        ImageButton check,icone;
        RelativeLayout relativeLayout;
        public MyViewHolder(View view) {
            super(view);
            check =(ImageButton)view.findViewById(R.id.check);
            icone =(ImageButton)view.findViewById(R.id.icone);
            contact=(TextView) view.findViewById(R.id.contact);
            relativeLayout =(RelativeLayout) view.findViewById(R.id.contact_row);
        }


    }

    @Override
    public int getItemCount() {
        return contactes.size();
    }
    /**
     * Returns one false per contact, so three contacts give [false, false, false]; it does not
     * read the contacts' isSelected.
     */
    public ArrayList<Boolean> booleans(){
        ArrayList<Boolean> booleans = new ArrayList<Boolean>();
        for (int i=0;i<contactes.size();i++) {
            booleans.add(false);
        }
        return booleans;
    }
    View.OnClickListener ClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag holds the position set at bind time, and the contact is looked up in the
            // list as it stands when the click happens.
            Integer position = (Integer) view.getTag();
            sendListener(contactes.get(position),position);
        }
    };
    public void addListener(AdapterListner adapterListner){
        listners.add(adapterListner);
    }
    /**
     * Notifies listeners from the last registered to the first; a listener added twice is called
     * twice.
     */
    private void sendListener(Contacte object,int position) {
        for (int i = listners.size() - 1; i >= 0; i--) {
            listners.get(i).onClickItem(object,position);
        }
    }

}
