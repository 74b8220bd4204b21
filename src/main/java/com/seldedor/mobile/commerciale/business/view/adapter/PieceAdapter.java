/*
 * Abstract RecyclerView adapter for document rows that share one holder type, leaving the binding
 * to subclasses. onCreateViewHolder picks one of two row layouts from the stored langue parameter.
 * onBindViewHolder hands every row to the abstract init, which a subclass implements to fill the
 * holder. The public fields keep the context, the item list and optional total text views for
 * subclasses to use.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.ArrayList;

public abstract class PieceAdapter<T> extends RecyclerView.Adapter<PieceAdapter.LigneHolder> {


    public Context context;
    public ArrayList<T> objects;
    /**
     * Set only by the varargs constructor, so with the two-argument constructor it stays null.
     */
    public TextView[] tvtotal;

    /**
     * Reloaded on every onCreateViewHolder call, so the field holds the animation instance loaded
     * most recently.
     */
    public Animation rotation;

    public Fragment fragment = null;

    public FragmentManager fm = null;


    public PieceAdapter(Context context, ArrayList<T> objects) {
        this.context = context;
        this.objects = objects;
    }

    public PieceAdapter(Context context, ArrayList<T> objects, TextView... tvtotal) {
        this.context = context;
        this.objects = objects;
        this.tvtotal = tvtotal;
    }

    public static class LigneHolder extends RecyclerView.ViewHolder {

        CardView cv;
        TextView title, nonregle;
        ImageButton imageButton;
        RelativeLayout relativeLayout;

        LigneHolder(View itemView) {
            super(itemView);
            cv = (CardView) itemView.findViewById(R.id.cv);
            // The title view is looked up with the design support library's id, so both row
            // layouts must use that id and not one from the app's R class.
            title = (TextView) itemView.findViewById(android.support.design.R.id.title);
            nonregle = (TextView) itemView.findViewById(R.id.nonregle);
            imageButton = (ImageButton) itemView.findViewById(R.id.icone);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.piec_row);
        }

    }


    @Override
    public LigneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Read each time a row is created; the exact value "FR" selects piece_item_row, and any
        // other value, including other casing, selects piece_item_row_ar.
        String langue = PresentationUtils.getParametre(context, "langue").getValeur();
        rotation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.rotation360);
        if (langue.equals("FR"))
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.piece_item_row, parent, false);
        else
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.piece_item_row_ar, parent, false);
        return new LigneHolder(v);
    }

    @Override
    public void onBindViewHolder(LigneHolder holder, int position) {
        init(holder, position);
    }

    public abstract void init(LigneHolder holder, int position);

    @Override
    public int getItemCount() {
        return objects.size();
    }



    public ArrayList<Boolean> booleans() {
        // Returns a new list with one false value per item, so three items give [false, false,
        // false], and the adapter keeps no reference to it.
        ArrayList<Boolean> booleans = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++)
            booleans.add(false);
        return booleans;
    }

}
