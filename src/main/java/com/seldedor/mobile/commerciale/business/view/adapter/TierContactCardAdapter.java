/*
 * Shows tiers as contact rows, each with a name, a selection mark, and an icon chosen by the
 * adapter's type. onCreateViewHolder picks the layout from the stored "langue" parameter.
 * onBindViewHolder marks the row from isSelected() and tags the check button and the row with
 * their position. Taps on either go through the single ClickListener, which turns the tag back
 * into a tier and hands it to every registered TierListner, the most recently added first. The
 * adapter only reads isSelected() and never changes it, so selection changes come from outside.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.ArrayList;

public class TierContactCardAdapter extends RecyclerView.Adapter<TierContactCardAdapter.MyViewHolder> {

    /**
     * Stays null with the three-argument constructor; when set, it is used as the icon's
     * background drawable on every bind.
     */
    private Integer resourses = null;
    private Context context;
    private ArrayList<Tier> tiers;
    private ArrayList<TierListner> listners = new ArrayList<>();
    /**
     * Picks the icon: 1, 2 and 3 each map to one drawable, and any other value leaves the icon
     * from the layout.
     */
    private int type;

    public TierContactCardAdapter(Context context, ArrayList<Tier> tiers,int type) {
        this.context = context;
        this.tiers = tiers;
        this.type = type;
    }

    public TierContactCardAdapter(Context context, ArrayList<Tier> tiers,int type,int resourses) {
        this.context = context;
        this.tiers = tiers;
        this.type = type;
        this.resourses = resourses;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Read on each call; equals is case-sensitive, so only exactly "FR" gets
        // amis_item_carde_row, and any other value, including "fr", gets amis_item_carde_row_ar.
        String langue = PresentationUtils.getParametre(context, "langue").getValeur();
        if (langue.equals("FR")) {
            View itemView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.amis_item_carde_row, parent, false);

            return new MyViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.amis_item_carde_row_ar, parent, false);

            return new MyViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        Tier tier = tiers.get(position);
        holder.contact.setText(tier.getNom_prenom());

        // Both branches set an image, so a reused holder never shows the previous tier's mark.
        if (!tier.isSelected()) {
            holder.check.setImageResource(R.drawable.ic_fiber_manual_record_white_24dp);
        } else
            holder.check.setImageResource(R.drawable.ic_check_white_24dp);

        // icon depends on the kind of tier shown (1, 2 or 3)
        switch (type) {
            case 1:
                holder.icone.setImageResource(R.drawable.ic_person_white_24dp);
                break;
            case 2:
                holder.icone.setImageResource(R.drawable.ic_perm_identity_white_24dp);
                break;
            case 3:
                holder.icone.setImageResource(R.drawable.ic_people_white_24dp);
                break;
            default:
                break;

        }

        // Because resourses is fixed for the adapter's life, every row either gets this background
        // or none, so reused holders stay consistent.
        if (resourses != null)
            holder.icone.setBackgroundResource(resourses);

        // The check button and the whole row share one listener, so tapping either sends the same
        // tier and position.
        holder.check.setTag(position);
        holder.check.setOnClickListener(ClickListener);

        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);


    }

    @Override
    public int getItemCount() {
        return tiers.size();
    }

    /**
     * The tag read here is the position set in onBindViewHolder; for example, tapping the row
     * bound at position 3 sends tiers.get(3) and 3 to the listeners.
     */
    View.OnClickListener ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Integer position = (Integer) v.getTag();
            sendListener(tiers.get(position), position);
        }
    };

    public void addListener(TierListner adapterListner) {
        this.listners.add(adapterListner);
    }

    /**
     * Walks the list from the last index down to 0, so with listeners A then B added, B is called
     * before A.
     */
    private void sendListener(Tier object, int position) {
        for (int i = listners.size() - 1; i >= 0; i--)
            listners.get(i).onClickItem(object, position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageButton icone;
        TextView contact;
        ImageButton check;
        RelativeLayout relativeLayout;

        public MyViewHolder(View view) {
            super(view);

            check = (ImageButton) view.findViewById(R.id.check);
            icone = (ImageButton) view.findViewById(R.id.icone);
            contact = (TextView) view.findViewById(R.id.contact);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.contact_row);
        }
    }

    /**
     * Implemented by callers of addListener to get the tapped tier with its position in the list.
     */
    public interface TierListner {
        public void onClickItem(Tier tier, int position);
    }

}
