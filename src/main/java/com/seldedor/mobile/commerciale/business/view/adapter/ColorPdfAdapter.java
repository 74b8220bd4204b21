/*
 * Lists the PDF colour themes, each row showing a name, a colour swatch and a radio button. A row
 * is checked when the stored "pdfcolor" parameter maps to its position. Tapping a radio button
 * saves that position's colour pair to the parameter and redraws the list. It then runs
 * CreateFilePdfModele under a progress dialog. The colors array, the map indexes and the list
 * order must all follow the same sequence: pink, red, purple, blue, indigo, teal, blue grey,
 * amber.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CreateFilePdfModele;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColorPdfAdapter extends AdapterCard<String,ColorPdfAdapter.MyViewHolder>{
    /**
     * Position n draws the swatch colors[n], so the list must not have more than these eight
     * entries.
     */
    private int[] colors= new int[] {R.color.pdfPink1,R.color.pdfRed1,R.color.pdfPurple1,R.color.pdfBlue1,
            R.color.pdfIndigo1,R.color.pdfTeal1,R.color.pdfBlueGrey1,R.color.pdfAmber1};
    /**
     * Set from the tapped radio button's tag; it chooses which pair in list is saved.
     */
    private int selectedPosition = 0;
    /**
     * Each theme value is a primary and a light colour in hex separated by a comma, and this exact
     * string is what gets stored in "pdfcolor".
     */
    private final String Pink="#E91E63,#F8BBD0";
    private final String Blue="#2196F3,#BBDEFB";
    private final String Red="#F44336,#FFCDD2";
    private final String BlueGrey="#607D8B,#CFD8DC";
    private final String Teal="#009688,#B2DFDB";
    private final String Indigo="#3F51B5,#C5CAE9";
    private final String Purple="#9C27B0,#E1BEE7";
    private final String Amber="#FF9800,#FFE082";
    private Map<String,Integer> map=new HashMap<String,Integer >();
    private List<String> list=new ArrayList<String>();
    public ColorPdfAdapter(Context context, List<String> objects, int resource) {
        super(context, objects, resource);
    }

    /**
     * Rebuilds the theme-to-position map and the position-to-theme list. Clearing list first keeps
     * it at eight entries even though this runs on every bind, and put simply overwrites the same
     * keys.
     */
    private void initMapDonnes(){
        map.put(Pink,0); map.put(Red,1); map.put(Purple,2); map.put(Blue,3); map.put(Indigo,4); map.put(Teal,5);
        map.put(BlueGrey,6); map.put(Amber,7);
        list.clear(); list.add(Pink);list.add(Red); list.add(Purple); list.add(Blue);list.add(Indigo);list.add(Teal);list.add(BlueGrey);list.add(Amber);
    }

    @Override
    public void onBind(MyViewHolder holder, final int position) {
        String item = objects.get(position);
        initMapDonnes();
        holder.title.setText(item);
        holder.img.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(colors[position])));
        String color= PresentationUtils.getParametre(context,"pdfcolor").getValeur();
        // The stored value must be one of the eight theme strings, because map.get returns null
        // for any other value and unboxing null throws. For example, the Blue pair maps to 3, so
        // only row 3 is checked.
        if(position==map.get(color)){
            holder.rdb.setChecked(true);
        }else{
            holder.rdb.setChecked(false);
        }
        holder.rdb.setTag(position);
        holder.rdb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking row 2 stores the Purple pair. notifyDataSetChanged then rebinds every
                // row, so row 2 becomes the only checked button.
                selectedPosition = (Integer) view.getTag();
                checkedColor(list.get(selectedPosition));
                notifyDataSetChanged();
                // Once the new colour is saved, the PDF model is created again in the background
                // while a progress dialog shows the pdffile message.
                CreateFilePdfModele pdf = new CreateFilePdfModele(context,
                        PresentationUtils.progressDialog(context,
                                context.getString(R.string.pdffile), R.style.progressDialogStyle));
                pdf.execute();
            }
        });
    }
    /**
     * Reads the current "pdfcolor" parameter, changes its value and saves it through the parameter
     * service. If the update fails, the trace is printed and the stored colour stays as it was.
     */
    private void checkedColor(String valeur){
        Parametre p=PresentationUtils.getParametre(context,"pdfcolor");
        p.setValeur(valeur);
        try {
            FactoryService.getInstance().getParametreService(context).update(p);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    @Override
    public MyViewHolder onCreateView(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        return new MyViewHolder(itemView);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView img;
        private RadioButton rdb;
        /**
         * The title and image ids come from the support design library's R class, while the radio
         * button id comes from the app's own R.
         */
        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(android.support.design.R.id.title);
            img = (ImageView) view.findViewById(android.support.design.R.id.image);
            rdb = (RadioButton) view.findViewById(R.id.rd);

        }
    }

}
