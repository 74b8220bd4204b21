/*
 * Lists Bluetooth devices by name and address on top of the shared Adapter base, which supplies
 * context, resource, objects and ClickListener. A row is inflated once and its three views are
 * cached in a BTDeviceHolder kept as the row's tag. Each later getView call refills them from the
 * device at that position.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;

import java.util.List;

/**
 * Adapter to show Devices avaliable.
 */
public class BTDeviceAdapter extends  Adapter<BluetoothDevice>{


    public BTDeviceAdapter(Context context, int resource, List<BluetoothDevice> objects) {
        super(context, resource, objects);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        BTDeviceHolder holder = null;

        if(row == null)
        {
            // Casts context to Activity, so the adapter must be built with an Activity context or
            // this throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);

            holder = new BTDeviceHolder();
            holder.nom = (TextView) row.findViewById(R.id.nom);
            holder.adresse = (TextView) row.findViewById(R.id.adresse);
            holder.relativeLayout = (RelativeLayout) row.findViewById(R.id.row);


            row.setTag(holder);
        }
        else
        {
            holder = (BTDeviceHolder) row.getTag();
        }

        BluetoothDevice device = objects.get(position);
        holder.nom.setText(device.getName());
        holder.adresse.setText(device.getAddress());
        // The row index goes in the tag of the clicked layout, the same pattern the other list
        // adapters here use with ClickListener.
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);


        return row;
    }

    static class BTDeviceHolder
    {
        TextView nom;
        TextView adresse;
        RelativeLayout relativeLayout;
    }
}
