/*
 * Generic RecyclerView adapter base that holds a list, a context and a layout id, and forwards
 * view creation and binding to the subclass's onCreateView and onBind. It also turns clicks into
 * item events. Each of the five prepared click listeners reads the position from the clicked
 * view's Integer tag, fetches that object from the list, and notifies every registered
 * AdapterCardListner through the matching callback. Subclasses must tag a view with its position
 * before attaching one of these listeners.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class AdapterCard<T,R extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<R> {


    protected List<T> objects;
    protected int resource;
    protected Context context;
    /**
     * The list is kept by reference, so getItemCount and the click handlers always read its
     * current contents.
     */
    public AdapterCard(Context context,List<T> objects,int resource){
        this.objects = objects;
        this.context = context;
        this.resource = resource;
    }


    @Override
    public int getItemCount() {
        return objects.size();
    }
    @Override
    public  R onCreateViewHolder(final ViewGroup parent, int viewType) {
        return onCreateView(parent,viewType);
    }

    public abstract R onCreateView(final ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(R holder, final int position) {
        onBind(holder,position);

    }
    public abstract void onBind(R holder, final int position);


    /**
     * Needs an Integer tag on the clicked view: a null tag fails on unboxing, and a position
     * outside the list throws. onBind must therefore set the tag to the bound position; the four
     * listeners below follow the same rule.
     */
    protected View.OnClickListener ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();
            clickListener(objects.get(position));
        }
    };
    protected View.OnClickListener UpdateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();
            updateListener(objects.get(position));
        }
    };
    protected View.OnClickListener DeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();
            deleteListener(objects.get(position));
        }
    };
    protected View.OnClickListener PrintListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();
            printListener(objects.get(position));
        }
    };

    protected View.OnClickListener PdfListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();
            pdfListener(objects.get(position));
        }
    };


    public interface AdapterCardListner<T> {
        void onClickItem(T object);
        void onUpdateItem(T object);
        void onDeleteItem(T object);
        void onPrintItem(T object);
        void onPdfItem(T object);
    }

    /**
     * Raw-typed list that accepts duplicates, so a listener added twice is called twice per event.
     * This class offers no way to remove a listener.
     */
    private ArrayList<AdapterCardListner> listners = new ArrayList<>();
    public void addListener(AdapterCardListner adapterListner){
        listners.add(adapterListner);
    }

    private void clickListener(T object){
        // Walks the list backwards, so the most recently added listener hears each event first;
        // every dispatch method here uses this order.
        for (int i = listners.size() - 1; i >= 0; i--) {
            listners.get(i).onClickItem(object);
        }
    }
    private void deleteListener(T object){

            for (int i = listners.size() - 1; i >= 0; i--) {
                listners.get(i).onDeleteItem(object);
            }

    }
    private void updateListener(T object){
        for (int i = listners.size() - 1; i >= 0; i--) {
            listners.get(i).onUpdateItem(object);
        }
    }

    private void printListener(T object){
        for (int i = listners.size() - 1; i >= 0; i--) {
            listners.get(i).onPrintItem(object);
        }
    }

    private void pdfListener(T object){
        for (int i = listners.size() - 1; i >= 0; i--) {
            listners.get(i).onPdfItem(object);
        }
    }



}
