/*
 * Feeds a RecyclerView with product cards built from a list of Prestation objects, where a null
 * entry in the list stands for a trailing progress footer. The constructor installs a scroll
 * listener that calls the OnLoadMoreListener once the last visible row comes within five rows of
 * the end. It then blocks further calls until setLoaded is invoked. Layouts depend on the "langue"
 * parameter, thumbnails come from a per-item file in the cache directory, and thumbnail taps are
 * broadcast to registered AdapterCardListner instances. Deletion goes through a popup menu and a
 * confirm dialog, checks whether the product is in use, then calls the prestation service before
 * dropping the row.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.IconizedMenu;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.fragment.produit.InfoProduitFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.produit.UpdateProduit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProduitCrmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    /**
     * Holds the caller's list by reference, so rows removed in deleteProduit also disappear from
     * the caller's list.
     */
    private List<Prestation> objects;

    private Fragment fragment = null;
    private FragmentManager fm = null;
    private String menu=null;
    /**
     * getItemViewType returns VIEW_TYPE_LOADING for null entries and VIEW_TYPE_ITEM for everything
     * else.
     */
    private final  int VIEW_TYPE_ITEM = 0;
    private final  int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener onLoadMoreListener;
    private RecyclerView recyclerView;
    /**
     * With 40 items and last visible position 35, 40 <= 35 + 5 holds and a load is triggered; at
     * position 34 it does not.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * Set to true by the scroll listener after it fires and reset only by setLoaded; while true,
     * scrolling never triggers another load.
     */
    private boolean isLoading;
    /**
     * Duplicates are allowed, so a listener added twice is notified twice.
     */
    private   ArrayList<AdapterCardListner> listners= new ArrayList<AdapterCardListner>();

    // Position of the clicked item is carried in the view's tag
    View.OnClickListener JaimeListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // The tag must be the Integer position; a missing tag yields null, and unboxing it for
            // objects.get throws NullPointerException.
            Integer position = (Integer) view.getTag();
            jaimeListener(objects.get(position),position);

        }
    };
    View.OnClickListener CommenterListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            Integer position = (Integer) view.getTag();
            commenterListener(objects.get(position),position);

        }
    };

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface  AdapterCardListner{
        void onClickItemCard(Prestation presta);
        void onJaime(Prestation presta,int position);
        void onCommenter(Prestation presta,int position);

    }
    /**
     * Holder for null entries; it only shows the footer's progress bar.
     */
    public class LoadingViewHolder  extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }
    /**
     * Holder for a real product card; the constructor resolves every view once so binding needs no
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView  commenter ;
        public TextView  jaime ;
        public TextView  lbcommentaire;
        public TextView  lbjaime ;


        public TextView title, quantite, prix;
        public ImageButton thumbnail;
        public ImageView overflow;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            quantite = (TextView) view.findViewById(R.id.quantite);
            prix = (TextView) view.findViewById(R.id.prix);
            thumbnail = (ImageButton) view.findViewById(R.id.thumbnail);
            overflow = (ImageView) view.findViewById(R.id.overflow);
            jaime = (TextView) view.findViewById(R.id.prix);
            lbjaime= (TextView) view.findViewById(R.id.prix);
            commenter= (TextView) view.findViewById(R.id.prix);
            lbcommentaire= (TextView) view.findViewById(R.id.prix);
        }

    }

    /**
     * The RecyclerView must already have a LinearLayoutManager attached, because the cast happens
     * here and its result is reused in every scroll callback.
     */
    public ProduitCrmAdapter(Context context, List<Prestation> objets,RecyclerView recyclerView) {
        this.context=context;
        objects=objets;
        this.recyclerView=recyclerView;

        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView,
                                           int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Both values are re-read on each scroll, so rows appended after a load
                        // are taken into account on the next scroll event.
                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                            }
                            // isLoading becomes true even when no listener is registered, so
                            // nothing is triggered again until setLoaded is called.
                            isLoading = true;
                        }
                    }
                });
    }
    @Override
    public int getItemViewType(int position) {
        // Appending null to the list is how a caller shows the loading footer at the end.
        return objects.get(position) == null? VIEW_TYPE_LOADING:VIEW_TYPE_ITEM;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both parameters are read each time a holder is created; any language value other than
        // "FR" selects the _ar layouts.
        String langue = PresentationUtils.getParametre(context,"langue").getValeur();
        menu = PresentationUtils.getParametre(context,"menu").getValeur();
        View itemView;
        if (langue.equals("FR")) {
            if (viewType == VIEW_TYPE_ITEM) {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.article_card_crm, parent, false);
                return new MyViewHolder(itemView);
            } else if (viewType == VIEW_TYPE_LOADING) {

                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.footer, parent, false);
                return new LoadingViewHolder(itemView);
            } else {
                // getItemViewType only yields the two constants, so this branch is not reached
                // through normal binding.
                return null;
            }
        }else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(viewType == VIEW_TYPE_ITEM ? R.layout.article_card_ar : R.layout.footer_ar, parent, false);
        }
        // In the non-"FR" branch, any view type other than VIEW_TYPE_ITEM produces a loading
        // holder.
        return viewType == VIEW_TYPE_ITEM ? new MyViewHolder(itemView) : new LoadingViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The branch follows the holder's class, which matches the view type chosen in
        // onCreateViewHolder.
        if (holder instanceof MyViewHolder) {
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            Prestation p = objects.get(position);
            // Labels longer than 10 characters are shortened by nomProduit.
            viewHolder.title.setText(nomProduit(p.getLibelle()));
            viewHolder.quantite.setText(context.getString(R.string.QT)+" : "+PresentationUtils.formatDouble(p.getQuantiteStock()));
            viewHolder.prix.setText(context.getString(R.string.PU)+" : " +PresentationUtils.formatDouble(p.getPrix_unitaire_ht()) +" "+context.getString(R.string.DA));
            // The position tag is what click handlers read back through view.getTag().
            viewHolder.overflow.setTag(Integer.valueOf(position));
            viewHolder.overflow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            viewHolder.title.setTag(Integer.valueOf(position));
            viewHolder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // The image is looked up as <cacheDir>/Produit/img/<idPrestation>; if that file is
            // present it is loaded and stretched to fill the button.
            File f = new File(context.getCacheDir(), "Produit/img" + "/" + p.getIdPrestation());
            if (f.exists()) {
                viewHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context).load(f.getPath()).into(viewHolder.thumbnail);
            } else {
                // Clearing the pending Glide request stops a recycled holder from later receiving
                // the previous item's image before the default icon is set.
                Glide.clear(viewHolder.thumbnail);
                viewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER);
                viewHolder.thumbnail.setImageResource(R.drawable.ic_shopping_cart_white_48dp);
                viewHolder.thumbnail.setBackgroundResource(R.drawable.item_article_bluegree);
            }
            viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time; notifyDataSetChanged after a
                    // deletion rebinds rows so the captured value is refreshed.
                    sendListener(objects.get(position));
                }
            });

        }else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount() {
        // The count includes any null footer entries.
        return objects.size();
    }

    /**
     * Must be called once the loader has finished appending items; otherwise onLoadMore never
     * fires again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Strings longer than 10 characters keep indices 0 to 10 (11 characters) plus "...". For
     * example, "Chocolat noir 70%" becomes "Chocolat no...", while a 10-character string is
     * returned unchanged. A null label throws NullPointerException.
     */
    private String nomProduit(String s){
        StringBuilder nom= new StringBuilder();
        if(s.length()>10){
            for(int i=0;i<=10;i++){nom.append(s.charAt(i));}
            s=nom.append("...").toString();
        }
        return s;
    }

    /**
     * Inflates menu_setting_produit into an IconizedMenu and binds the row position through
     * MyMenuItemClickListener so the chosen action targets that item.
     */
    private void showPopupMenu(View view, int position) {
        IconizedMenu popup = new IconizedMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_setting_produit, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(position));
        popup.show();
    }
    class MyMenuItemClickListener implements IconizedMenu.OnMenuItemClickListener {
        /**
         * Position fixed when the menu was built; the actions below index objects with it.
         */
        private int position;
        public MyMenuItemClickListener(int position) {
            this.position=position;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.idModifier:
                    // The context must be an Activity; the edit fragment replaces whatever is in
                    // frame_container.
                    Fragment fragment = new UpdateProduit(objects.get(position));
                    FragmentManager fm = ((Activity) context).getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    return true;
                case R.id.idSupprimer:
                    final Dialog  dialog= new Dialog(context);
                    // Only the confirm button's handler runs doPositiveClick and then cancels the
                    // dialog.
                    PresentationUtils.confirmeDialoge(dialog,context,context.getString(R.string.message_confirmation),R.color.ab_pr,new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doPositiveClick(position);
                            dialog.cancel();
                        }
                    });
                    return true;
                default:

            }

            // Unhandled item ids return false so the click is not consumed.
            return false;
        }
    }

    /**
     * Shows the detail fragment in frame_container and keeps the fragment and manager in fields;
     * the context must be an Activity.
     */
    public void navicationToInfoProduit(Prestation prestation){
        fragment = new InfoProduitFragment(prestation);
        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    /**
     * The entry is removed from the list only when the service succeeds; an exception is only
     * printed.
     */
    private void  deleteProduit(int position){
        try {
            FactoryService.getInstance().getPrestationService(context).delete(objects.get(position).getIdPrestation());
        } catch (ServiceException e) {
            e.printStackTrace();
            return;
        }
        // notifyDataSetChanged rebinds every row, so position tags and captured positions of the
        // rows after the removed one are updated.
        objects.remove(position);
        notifyDataSetChanged();
    }
    public void doPositiveClick(int position) {
        // A true result means the product is referenced elsewhere; deletion is then refused with a
        // message dialog.
        boolean existe= VerificationObject.verificationProduit(objects.get(position).getIdPrestation(), context);
        if (!existe) {
            deleteProduit(position);
        }else {
            PresentationUtils.missageDialoge(context, "produit déjà utilisé vous pouvez pas le supprimer",R.color.ab_pr);
        }
    }


    public void addListener(AdapterCardListner adapterListner) {
        listners.add(adapterListner);
    }

    protected void sendListener(Prestation object) {
        // Listeners are notified in reverse registration order, so the most recently added one is
        // called first.
        for(int i=listners.size()-1;i>=0;i--){
            listners.get(i).onClickItemCard(object);
        }
    }

    protected void jaimeListener(Prestation object, int position) {
        for(int i=listners.size()-1;i>=0;i--){
            listners.get(i).onJaime(object,position);
        }
    }

    protected void commenterListener(Prestation object, int position) {
        for(int i=listners.size()-1;i>=0;i--){
            listners.get(i).onCommenter(object,position);
        }
    }

    /**
     * Only one load-more listener is kept; a new call replaces the previous one.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }

}
