/*
 * Abstract RecyclerView adapter for document lines shown as cards, whose subclasses fill each card
 * in init. The layout is chosen by the stored "langue" parameter. Row clicks go through
 * ClickListener, which reads the position from the clicked view's tag and passes the matching
 * object and position to every registered AdapterListner, last added first.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.ArrayList;

public  abstract class LigneCardeAdapter<T> extends RecyclerView.Adapter<LigneCardeAdapter.LigneHolder> {
    private Context context;
    public FragmentManager fm=null;
    public Fragment fragment =null ;
    public ArrayList<T> objects;
    public  LigneCardeAdapter(Context context,ArrayList<T> objects) {
        this.context = context;
        this.objects=objects;
    }
    private ArrayList<AdapterListner> listners = new ArrayList<>();
    @Override
    public LigneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Only the exact value "FR" selects the French layout; any other value gets
        // ligne_item_row_carde_ar.
        if (PresentationUtils.getParametre(context, "langue").getValeur().equals("FR"))
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ligne_item_row_carde, parent, false);
        else
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ligne_item_row_carde_ar, parent, false);
        return new LigneHolder(v);
    }
    public static class LigneHolder extends RecyclerView.ViewHolder {
        TextView code;
        TextView produit;
        TextView prix_quantite;
        TextView total;

        TextView remise;
        TextView tvremise;
        RelativeLayout relativeLayout;

        LigneHolder(View view) {
            super(view);
            code=(TextView)view.findViewById(R.id.code);
            produit=(TextView)view.findViewById(R.id.nomproduit);
            prix_quantite=(TextView)view.findViewById(R.id.prix_quantite);
            total = (TextView)view.findViewById(R.id.total);
            remise=(TextView)view.findViewById(R.id.remise);
            tvremise=(TextView)view.findViewById(R.id.tvremise);
            relativeLayout=(RelativeLayout)view.findViewById(R.id.lignerow);
        }
    }
    @Override
    public int getItemCount() {
        return objects.size();
    }
    @Override
    public void onBindViewHolder(LigneHolder holder, int position) {
        // The subclass fills the holder here, and must also tag its clickable view with the
        // position for ClickListener to work.
        init(holder,position);
    }
    public abstract void init(LigneHolder holder, int position);
    public interface AdapterListner<T> {
        void onClickItem(T object, int position);
    }
    public void addListener(AdapterListner adapterListner) {
        listners.add(adapterListner);
    }
    View.OnClickListener ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag must be the Integer position set during binding; a null tag fails when it is
            // unboxed for objects.get.
            Integer position = (Integer) view.getTag();
            sendListener(objects.get(position), position);
        }
    };
    private void sendListener(T object, int position) {
        // Walks the list backwards, so listeners added last are notified first: with A then B
        // registered, B runs before A.
        for (int i = listners.size() - 1; i >= 0; i--) {
            listners.get(i).onClickItem(object, position);
        }
    }
}
