/*
 * Shows the CRM shortcut tiles in a RecyclerView and turns a tap on a tile's image button into
 * navigation. Each tile takes its label and icon from a RaccourciItem and a background drawable
 * chosen by its position. The position alone, not the item, decides the destination in navigation,
 * so the list order must match that switch. Positions 0 to 6 replace the fragment in the hosting
 * Activity's frame_container, and position 7 opens the system calendar instead.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.dto.RaccourciItem;
import com.seldedor.mobile.commerciale.business.view.fragment.client.ClientFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.devis.DevisFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.paiment.ChargeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.produit.ProduitFragmentCRM;
import com.seldedor.mobile.commerciale.business.view.fragment.prospect.ProspectFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.InviterAmis;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.SocieteFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class RaccorciCrmAdapter extends RecyclerView.Adapter<RaccorciCrmAdapter.MyViewHolder> {
    /**
     * Cast to Activity for the FragmentManager and for startActivity, so it must be an Activity.
     */
    private Context context;
    private List<RaccourciItem> raccourciItems;
    /**
     * fragment and fm keep the last screen opened and its manager; each navigation method
     * overwrites both.
     */
    private Fragment fragment = null;
    private FragmentManager fm = null;

    /**
     * Backgrounds are indexed by position, so binding relies on position being between 0 and 7,
     * the eight entries of this array.
     */
    int[] backgroundes = new int[]{
            R.drawable.item_a, R.drawable.item_a2, R.drawable.item_b, R.drawable.item_b2,
            R.drawable.item_c, R.drawable.item_c2, R.drawable.item_d,R.drawable.item_d2
    };

    /**
     * Holds the tile's title, its image button and the LinearLayout around them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageButton thumbnail;
        public LinearLayout ll;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            thumbnail = (ImageButton) view.findViewById(R.id.thumbnail);
            ll=(LinearLayout)view.findViewById(R.id.ll);
        }
    }

    public RaccorciCrmAdapter(Context context, List<RaccourciItem> raccourciItems) {
        this.context = context;
        this.raccourciItems = raccourciItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raccourci_card_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        RaccourciItem raccourciItem = raccourciItems.get(position);
        holder.title.setText(raccourciItem.getLibelleItem());
        holder.thumbnail.setImageResource(raccourciItem.getIconeItem());
        // The same drawable backs both the button and the surrounding layout, so the tile appears
        // as one coloured block.
        holder.thumbnail.setBackgroundResource(backgroundes[position]);
        holder.ll.setBackgroundResource(backgroundes[position]);
        // Only the image button reacts to taps; the title and layout have no listener.
        holder.thumbnail.setTag(position);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
              navigation(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return raccourciItems.size();
    }
    /**
     * Positions map to screens: 0 ProspectFragment, 1 ProduitFragmentCRM, 2 DevisFragment, 3
     * ChargeFragment, 4 InviterAmis, 5 SocieteFragment, 6 ClientFragment and 7 the calendar; any
     * other position does nothing.
     */
    private void navigation(int position){
        switch (position) {
            case 0:
                navigationToProspect();
                break;
            case 1:
                navigationToProduit();
                break;
            case 2:
                navigationToDevis();
                break;
            case 3:
                navigationToCharge();
                break;
            case 4:
                navigationToMarkuting();
                break;
            case 5:
                navigationToSetting();
                break;
            case 6:
                navigationToClient();
                break;
            case 7:
                navigationToAganda();
                break;
            default:
                break;
        }
    }
    /**
     * Each fragment navigation method replaces frame_container with a new instance, using the
     * gla_there_come and gla_there_gone animations. None of them adds the transaction to the back
     * stack.
     */
    private void navigationToSetting(){
        fragment = new SocieteFragment();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.gla_there_come, R.anim.gla_there_gone).replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToMarkuting(){
        fragment = new InviterAmis();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.gla_there_come, R.anim.gla_there_gone).replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToProduit(){
        fragment = new ProduitFragmentCRM();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.gla_there_come, R.anim.gla_there_gone).replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToProspect(){
        fragment = new ProspectFragment();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.gla_there_come, R.anim.gla_there_gone).replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToCharge(){
        fragment = new ChargeFragment();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.gla_there_come, R.anim.gla_there_gone).replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToDevis(){
        fragment = new DevisFragment();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.gla_there_come, R.anim.gla_there_gone).replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToClient(){
        fragment = new ClientFragment();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.gla_there_come, R.anim.gla_there_gone).replace(R.id.frame_container, fragment).commit();
    }
    // Opens the calendar app at the current time.
    private void navigationToAganda(){

        // epoch is the current time in milliseconds. The URI becomes CalendarContract.CONTENT_URI
        // with time/<epoch> appended, the form the calendar app opens at a given moment.
        Calendar cal = new GregorianCalendar();
        cal.setTime(new Date());
        long epoch = cal.getTime().getTime();
        Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
        builder.appendPath("time");
        builder.appendPath(Long.toString(epoch));
        Intent intent = new Intent(Intent.ACTION_VIEW,
                builder.build());
        ((Activity) context).startActivity(intent);

    }

}
