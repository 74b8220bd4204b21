/*
 * Lists PDF logo choices as rows with a title, an icon and a radio button; the icon set follows
 * the "pdfcolor" parameter and the checked row follows the "logo" parameter. Clicking a radio
 * button stores that row's position as the logo parameter, rebinds every row so only the new
 * choice is checked, and starts CreateFilePdfModele with a progress dialog. The logo parameter is
 * created with value "0" the first time a row is bound without it.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;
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

import java.util.Arrays;
import java.util.List;

public class LogoPdfAdapter extends  AdapterCard<String,LogoPdfAdapter.MyViewHolder> {


    /**
     * Each constant pairs a main and a light hex colour as "main,light" and is matched against the
     * stored pdfcolor value; they must stay compile-time constants to be used as switch case
     * labels.
     */
    private final String Pink = "#E91E63,#F8BBD0";
    private final String Blue = "#2196F3,#BBDEFB";
    private final String Red = "#F44336,#FFCDD2";
    private final String BlueGrey = "#607D8B,#CFD8DC";
    private final String Teal = "#009688,#B2DFDB";
    private final String Indigo = "#3F51B5,#C5CAE9";
    private final String Purple = "#9C27B0,#E1BEE7";
    private final String Amber = "#FF9800,#FFE082";

    /**
     * Indexed by row position, so the objects list must not have more rows than the chosen set has
     * icons: four, or five for Teal.
     */
    private List<Integer> icones = null;
    /**
     * Index of the chosen logo; it stays 0 until the stored parameter is read.
     */
    private int logo ;
    private int selectedPosition = 0;

    public LogoPdfAdapter(Context context, List<String> objects, int resource) {
        super(context, objects, resource);
    }

    @Override
    public void onBind(MyViewHolder holder, final int position) {
        String item = objects.get(position);

        String color = PresentationUtils.getParametre(context,"pdfcolor").getValeur();

        Parametre parametreLogo = PresentationUtils.getParametre(context,"logo");

        // With no stored logo, a "0" entry is saved and the field keeps its current value, so row
        // 0 is checked.
        if (parametreLogo == null) {
            Parametre param = new Parametre();
            param.setCle("logo");
            param.setValeur("0");
            try {
                FactoryService.getInstance().getParametreService(context).save(param);
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        } else {
            // The value must be a decimal integer; parseInt throws NumberFormatException
            // otherwise.
            logo = Integer.parseInt(PresentationUtils.getParametre(context,"logo").getValeur());
        }

        holder.title.setText(item);

        // The switch needs a non-null colour string; a value matching no case leaves icones as it
        // was after the previous bind.
        switch (color) {
            case Blue :
                icones = Arrays.asList(R.drawable.ic_logoblanc, R.drawable.work_blue, R.drawable.taxi_blue, R.drawable.location_blue);
                break;

            case Red:
                icones = Arrays.asList(R.drawable.ic_logoblanc, R.drawable.work_red, R.drawable.taxi_red, R.drawable.location_red);
                break;

            case Teal:
                icones = Arrays.asList(R.drawable.ic_logoblanc, R.drawable.work_teal, R.drawable.taxi_teal, R.drawable.location_teal, R.drawable.location_teal);
                break;

            case Pink:
                icones = Arrays.asList(R.drawable.ic_logoblanc, R.drawable.work_pink, R.drawable.taxi_pink, R.drawable.location_pink);
                break;

            case BlueGrey:
                icones = Arrays.asList(R.drawable.ic_logoblanc, R.drawable.work_bluegrey, R.drawable.taxi_bluegery, R.drawable.location_bluegrey);
                break;

            case Indigo:
                icones = Arrays.asList(R.drawable.ic_logoblanc, R.drawable.work_indigo, R.drawable.taxi_indigo, R.drawable.location_indigo);
                break;

            case Purple:
                icones = Arrays.asList(R.drawable.ic_logoblanc, R.drawable.work_purple, R.drawable.taxi_purple, R.drawable.location_purple);
                break;
            case Amber:
                icones = Arrays.asList(R.drawable.ic_logoblanc, R.drawable.work_amber, R.drawable.taxi_amber, R.drawable.location_amber);

            default:
                break;
        }


        holder.img.setImageResource(icones.get(position));
        // Only the row whose position equals the stored logo index is checked; the others are
        // unchecked, which clears recycled rows.
        holder.rdb.setChecked(position == logo);
        holder.rdb.setTag(position);
        holder.rdb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = (Integer) v.getTag();
                // The position is persisted before notifyDataSetChanged, so the rebind reads the
                // new value; picking row 2 stores "2" and leaves only row 2 checked.
                checkedLogo(position);
                notifyDataSetChanged();

                CreateFilePdfModele createFilePdfModele = new CreateFilePdfModele(context,
                PresentationUtils.progressDialog(context,
                                context.getString(R.string.pdffile),
                                R.style.progressDialogStyle));
                // The PDF model is regenerated in the background after each pick, with a progress
                // dialog titled by the pdffile string.
                createFilePdfModele.execute();
            }
        });
    }

    @Override
    public MyViewHolder onCreateView(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Expects the logo parameter to exist already, which onBind ensures by saving a default when
     * it is missing.
     */
    private void checkedLogo(int position) {
       Parametre parametreLogo = PresentationUtils.getParametre(context,"logo");
        parametreLogo.setValeur(String.valueOf(position));
        try {
            FactoryService.getInstance().getParametreService(context).update(parametreLogo);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView img;
        private RadioButton rdb;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            img = (ImageView) view.findViewById(R.id.image);
            rdb = (RadioButton) view.findViewById(R.id.rd);
        }
    }
}
