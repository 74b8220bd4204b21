/*
 * Feeds a RecyclerView of product cards showing each product's shortened name, its stock value
 * (unit price times stock quantity) and a cached circular thumbnail, using French layouts or the
 * _ar layouts depending on the "langue" parameter. A null entry in the list stands for a loading
 * footer and gets its own view type. The constructor hooks a scroll listener that calls the
 * registered OnLoadMoreListener when the last visible item comes within five of the end, then
 * blocks further calls until setLoaded is invoked. setLoaded must be called after each load, or no
 * further loads are requested.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.io.File;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ProduitCardStatistiqueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Prestation> objects;
    /**
     * Product cards use VIEW_TYPE_ITEM; a null list entry maps to VIEW_TYPE_LOADING.
     */
    private final int VIEW_TYPE_ITEM =0, VIEW_TYPE_LOADING =1;
    /**
     * totalItemCount and lastVisibleItem are refreshed on every scroll; visibleThreshold is how
     * many items from the end a load is triggered.
     */
    private  int  totalItemCount, lastVisibleItem, visibleThreshold = 5;
    /**
     * Set true when a load is triggered and cleared only by setLoaded.
     */
    private boolean isLoading;
    private OnLoadMoreListener onLoadMoreListener;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private String menu = null;
    private RecyclerView recyclerView;


    public ProduitCardStatistiqueAdapter(Context context, List<Prestation> objects,RecyclerView recyclerView)
    {
        this.context= context;
        this.objects=objects;
        this.recyclerView = recyclerView;
        // The RecyclerView must already have a LinearLayoutManager set, or this cast fails.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();



        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount=linearLayoutManager.getItemCount();
                lastVisibleItem=linearLayoutManager.findLastVisibleItemPosition();

                // Example: with 20 items and item 15 the last visible, 20 <= 15 + 5 holds and a
                // load starts; with item 14 the last visible it waits.
                if(!isLoading && totalItemCount<=lastVisibleItem+visibleThreshold)
                {
                    if(onLoadMoreListener!=null)
                    {
                        onLoadMoreListener.onLoadMore();

                    }
                    // Set even when no listener is registered, so the trigger stays blocked until
                    // setLoaded.
                    isLoading = true;
                }
            }
        });

    }
    @Override
    public int getItemViewType(int position)
    {
        return objects.get(position)==null ? VIEW_TYPE_LOADING:VIEW_TYPE_ITEM ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = null ;
        // The language is read when a holder is created, so a recycled holder keeps the layout
        // chosen when it was made.
        String langue = PresentationUtils.getParametre(context,"langue").getValeur();
        menu = PresentationUtils.getParametre(context,"menu").getValeur();
        if(langue.equals("FR"))
        {
            if (viewType == VIEW_TYPE_ITEM)
            {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.produit_item_statistique, parent, false);
                return new MyViewHolder(itemView);
            }
            else if (viewType == VIEW_TYPE_LOADING)
            {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, parent, false);
                return new LoadingViewHolder(itemView);
            }
        }
        else
        {
            if (viewType == VIEW_TYPE_ITEM)
            {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.produit_item_statistique_ar, parent, false);
                return new MyViewHolder(itemView);
            }
            else if (viewType == VIEW_TYPE_LOADING)
            {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_ar, parent, false);
                return new LoadingViewHolder(itemView);
            }
        }

        // Reached only for a view type other than the two that getItemViewType returns.
        return null ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if(holder instanceof MyViewHolder)
        {
            MyViewHolder   viewHolder =(MyViewHolder)holder;
            Prestation p = objects.get(position);

            viewHolder.title.setText(nomProduit(p.getLibelle()));
            // Shows stock value rather than unit price: a unit price of 120.5 with 4 in stock
            // gives 482 before formatting, followed by the DA string.
            viewHolder.prix.setText(PresentationUtils.formatDouble(p.getPrix_unitaire_ht()*p.getQuantiteStock())+ " "+ context.getString(R.string.DA));
            File f = new File(context.getCacheDir(), "Produit/img/" + p.getIdPrestation());
            if (f.exists())
            {
                viewHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                viewHolder.thumbnail.setBackgroundResource(0);
                Glide.with(context).load(f.getPath()).bitmapTransform(new CropCircleTransformation(context)).into(viewHolder.thumbnail);
            }
            else
            {
                // Cancels any pending Glide load on this recycled holder before the red cart
                // placeholder is shown.
                Glide.clear(viewHolder.thumbnail);
                viewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER);
                viewHolder.thumbnail.setImageResource(R.drawable.ic_shopping_cart_white_18dp);
                viewHolder.thumbnail.setBackgroundResource(R.drawable.button_red);
            }
        }
        else if(holder instanceof LoadingViewHolder)
        {
            LoadingViewHolder loadingViewHolder =(LoadingViewHolder) holder;
            // The footer only shows an indeterminate spinner.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount()
    {
        return objects.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView title, prix;
        public CardView cv ;
        public ImageView thumbnail;

        public MyViewHolder(View view)
        {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            prix = (TextView) view.findViewById(R.id.prix);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            cv = (CardView) view.findViewById(R.id.cv);


        }
    }
    public class LoadingViewHolder extends RecyclerView.ViewHolder
    {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view)
        {
            super(view);
            // The id is resolved from the Google Play services R class, so both footer layouts
            // must use that id.
            progressBar = (ProgressBar) view.findViewById(com.google.android.gms.R.id.progressBar);

        }
    }


    public void setLoaded()
    {
        // Re-enables the scroll trigger; call it once the requested items are in the list.
        isLoading=false;
    }


//Method de nomproduit
    private String nomProduit(String s)
    {
        StringBuilder builder=new StringBuilder();
        // Names over 25 characters keep indices 0 to 22 (23 characters) plus "...", so a
        // 30-character name becomes 26 characters.
        if(s.length()>25)
        {
            for (int i=0;i<=22;i++)
            {
                builder.append(s.charAt(i));
            }
            builder.append("...");
            s=builder.toString();
        }
        return s;
    }

    /**
     * May be set after construction; the scroll listener checks for it each time a load is
     * triggered.
     */
    public  void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener)
    {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }

    public  interface OnLoadMoreListener
    {
        void onLoadMore();
    }

}
