/*
 * Binds each photo path to a row of the resource layout: the first bind of a row inflates it and
 * caches its image and label views in an ImageHolder set as the row's tag, and later binds reuse
 * that holder instead of searching the views again. The context must be an Activity, since
 * inflation goes through its layout inflater.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.io.File;
import java.util.List;

/**
 * Lists the photos of a prospect by file path: a thumbnail and the file name.
 */
public class ImageAdapter extends Adapter<String> {

    public ImageAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ImageHolder holder;
        if (row == null) {
            row = ((Activity) context).getLayoutInflater().inflate(resource, parent, false);
            holder = new ImageHolder();
            holder.img = (ImageView) row.findViewById(R.id.img);
            holder.libelle = (TextView) row.findViewById(R.id.libelle);
            row.setTag(holder);
        } else {
            holder = (ImageHolder) row.getTag();
        }
        String path = objects.get(position);
        // The thumbnail is decoded again on every bind, recycled rows included, with 80 and 80 as
        // the size arguments.
        holder.img.setImageBitmap(PresentationUtils.decodeImage(path, 80, 80));
        // getName keeps only the last path segment, so photos/p1.jpg is shown as p1.jpg.
        holder.libelle.setText(new File(path).getName());
        return row;
    }

    static class ImageHolder {
        ImageView img;
        TextView libelle;
    }
}
