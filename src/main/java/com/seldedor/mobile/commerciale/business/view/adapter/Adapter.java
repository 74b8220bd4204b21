package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for ListView adapters: subclasses build the rows in getView, and the shared click listeners
 * turn a tapped view back into its item and pass it to every registered listener.
 */
public abstract class Adapter<T> extends ArrayAdapter<T> {

    /**
     * Held by reference, the same list the ArrayAdapter shows.
     */
    protected List<T> objects;
    protected int resource;
    protected Context context;

    public Adapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        this.objects = objects;
    }

    /**
     * One false per current item: whether each row shows its action buttons, all closed at first.
     */
    public ArrayList<Boolean> booleans() {
        ArrayList<Boolean> booleans = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++)
            booleans.add(false);
        return booleans;
    }

    /**
     * Listeners are notified last registered first.
     */
    private ArrayList<AdapterListner<T>> listners = new ArrayList<>();

    /**
     * Each of these listeners reads the position from the view tag, so subclasses must tag the
     * view with an Integer position before attaching one.
     */
    protected View.OnClickListener ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();
            sendListener(objects.get(position), position);
        }
    };
    protected View.OnClickListener DeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();
            for (int i = listners.size() - 1; i >= 0; i--) {
                listners.get(i).onDeleteItem(objects.get(position), position);
            }
        }
    };
    protected View.OnClickListener PrintListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();
            for (int i = listners.size() - 1; i >= 0; i--) {
                listners.get(i).printItem(objects.get(position), position);
            }
        }
    };

    public interface AdapterListner<T> {
        void onClickItem(T object, int postion);

        void onLongClickItem(T object, int postion);

        void onDeleteItem(T object, int postion);

        void printItem(T object, int postion);
    }

    public void addListener(AdapterListner adapterListner) {
        listners.add(adapterListner);
    }

    /**
     * Tells every listener that this item was clicked.
     */
    protected void sendListener(T object, int position) {
        for (int i = listners.size() - 1; i >= 0; i--) {
            listners.get(i).onClickItem(object, position);
        }
    }
}
