package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ProduitCardeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Prestation> objects;
    private RecyclerView recyclerView;

    private Fragment fragment = null;
    private FragmentManager fm = null;
    private String menu = null;

    private OnLoadMoreListener onLoadMoreListener;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private boolean isLoading;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;

    private ArrayList<AdapterCardListner> listners = new ArrayList<AdapterCardListner>();

    public ProduitCardeItemAdapter(Context activity, List<Prestation> objects, RecyclerView recyclerView) {
        this.context = activity;
        this.objects = objects;
        this.recyclerView = recyclerView;
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();


                if (!isLoading
                        && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        return objects.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, quantite, prix;
        public ImageView thumbnail, overflow;
        public CardView cv;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(android.support.design.R.id.title);
            quantite = (TextView) view.findViewById(R.id.quantite);
            prix = (TextView) view.findViewById(R.id.prix);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            overflow = (ImageView) view.findViewById(R.id.overflow);
            cv = (CardView) view.findViewById(R.id.cv);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(com.google.android.gms.R.id.progressBar);
        }
    }

    /**
     * create new views
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View itemView = null;
        String langue = PresentationUtils.getParametre(context, "langue").getValeur();
        // Both parameters are read each time a holder is created. The menu value is kept in the
        // field that the overflow click handler checks later.
        menu = PresentationUtils.getParametre(context, "menu").getValeur();
        // Only the exact value FR picks the French item and footer layouts. Any other language
        // value picks the _ar layouts.
        if (langue.equals("FR")) {
            if (viewType == VIEW_TYPE_ITEM) {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.article_card_item, parent, false);
                return new MyViewHolder(itemView);

            } else if (viewType == VIEW_TYPE_LOADING) {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.footer, parent, false);

                return new LoadingViewHolder(itemView);
            }
        } else {
            if (viewType == VIEW_TYPE_ITEM) {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.article_card_item_ar, parent, false);

                return new MyViewHolder(itemView);

            } else if (viewType == VIEW_TYPE_LOADING) {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.footer_ar, parent, false);

                return new LoadingViewHolder(itemView);
            }
        }
        // Reached only for a view type other than the item and loading constants.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            final Prestation p = objects.get(position);
            viewHolder.title.setText(nomProduit(p.getLibelle()));
            viewHolder.quantite.setText(context.getString(R.string.QT) +
                    " : " + PresentationUtils.formatDouble(p.getQuantiteStock()));
            viewHolder.prix.setText(context.getString(R.string.PU) +
                    " : " + PresentationUtils.formatDouble(p.getPrix_unitaire_ht()) +
                    " " + context.getString(R.string.DA));
            viewHolder.overflow.setTag(position);
            viewHolder.overflow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is not offered when the menu parameter is livraison or stock. Any
                    // other value, null included, allows it.
                    if ((!"livraison".equals(menu)) && (!"stock".equals(menu))) {
                        showPopupMenu(view, position);
                    }
                }
            });
            // The cached image for a product is looked up by its id at Produit/img/<id> under the
            // app cache directory.
            File f = new File(context.getCacheDir(), "Produit/img/" + p.getIdPrestation());
            if (f.exists()) {
                viewHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                // A recycled view may still carry the placeholder background from a row without an
                // image, so that background is removed before the real image loads.
                viewHolder.thumbnail.setBackgroundResource(0);
                // The image is cropped to a circle by the Glide transformation before it is shown.
                Glide.with(context).load(f.getPath())
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(viewHolder.thumbnail);
            } else {
                // Cancels any Glide load still pending for this recycled view, so an image for the
                // row bound earlier cannot overwrite the placeholder.
                Glide.clear(viewHolder.thumbnail);
                viewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER);
                viewHolder.thumbnail.setImageResource(R.drawable.ic_shopping_cart_white_18dp);
                viewHolder.thumbnail.setBackgroundResource(R.drawable.button_blue2_default);

            }
            // A tap anywhere on the card reports the row's Prestation to the listeners. The list
            // is read at click time, using the position captured when the row was bound.
            viewHolder.cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendListener(objects.get(position));
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }

    }


    @Override
    public int getItemCount() {
        return objects.size();
    }

    /**
     * The paging code must call this once new rows are in place, or onLoadMore will not be called
     * again.
     */
    public void setLoaded() {
        isLoading = false;
    }


    /**
     * Names longer than 30 characters are cut to their first 28 characters plus an ellipsis. For a
     * 40-character name the loop copies indices 0 to 27, which gives a 31-character result. A
     * non-null name is expected.
     */
    private String nomProduit(String s) {
        StringBuilder sb = new StringBuilder();
        if (s.length() > 30) {
            for (int i = 0; i <= 27; i++) sb.append(s.charAt(i));
            s = sb.append("...").toString();
        }
        return s;
    }


    /**
     * Builds the edit/delete popup anchored to the tapped icon. Its actions are tied to the
     * position of this row.
     */
    private void showPopupMenu(View view, int position) {
        IconizedMenu popup = new IconizedMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_setting_produit, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(position));
        popup.show();
    }

    /**
     * Replaces frame_container with the product detail fragment. This needs the adapter's context
     * to be an Activity.
     */
    public void navicationToInfoProduit(Prestation prestation) {
        fragment = new InfoProduitFragment(prestation);
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * on menu action
     */
    class MyMenuItemClickListener implements IconizedMenu.OnMenuItemClickListener {
        private int position;

        public MyMenuItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Modifier opens UpdateProduit in frame_container for this row. Supprimer asks for
            // confirmation through a dialog. Any other item returns false and is left unhandled.
            switch (menuItem.getItemId()) {
                case R.id.idModifier:
                    Fragment fragment = new UpdateProduit(objects.get(position));
                    FragmentManager fm = ((Activity) context).getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    return true;
                case R.id.idSupprimer:
                    Dialog dialog = new Dialog(context);
                    PresentationUtils.confirmeDialoge(dialog, context, context.getString(R.string.message_confirmation), R.color.ab_pr, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doPositiveClick(position);
                            // The dialog is closed after the delete attempt, whether or not the
                            // product was removed.
                            dialog.cancel();
                        }
                    });
                    return true;
                default:
            }
            return false;
        }
    }

    /**
     * A ServiceException from the delete is only printed, and the row is then kept in the list.
     */
    private void deleteProduit(int position) {
        try {
            FactoryService.getInstance().getPrestationService(context).delete(objects.get(position).getIdPrestation());
        } catch (ServiceException e) {
            e.printStackTrace();
            return;
        }
        // refreshing recycler view
        objects.remove(position);
        notifyDataSetChanged();
    }

    public void doPositiveClick(int position) {
        // A true result means the product is already in use. In that case nothing is deleted, and
        // a message dialog is shown instead.
        boolean existe = VerificationObject.verificationProduit(objects.get(position).getIdPrestation(), context);
        if (!existe) {
            deleteProduit(position);
        } else {
            PresentationUtils.missageDialoge(context, "produit déjà utilisé vous pouvez pas le supprimer", R.color.ab_pr);
        }

    }

    public static interface AdapterCardListner {
        void onClickItemCard(Prestation object);
    }

    public void addListener(AdapterCardListner adapterListner) {
        this.listners.add(adapterListner);
    }

    protected void sendListener(Prestation object) {
        // Walks the list backwards, so the listener added last is notified first.
        for (int i = listners.size() - 1; i >= 0; i--) {
            listners.get(i).onClickItemCard(object);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
