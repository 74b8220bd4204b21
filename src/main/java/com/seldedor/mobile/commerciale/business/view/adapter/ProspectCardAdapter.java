/*
 * Shows each prospect (a Tier) as a card in a RecyclerView and wires the card's buttons to actions
 * on that prospect. onBindViewHolder fills the text fields and attaches one listener per button.
 * Each listener does one of three things: it swaps the fragment in frame_container of the hosting
 * Activity, it starts another app through an Intent, or it changes the stored record through the
 * services from FactoryService and then calls notifyDataSetChanged. The list given to the
 * constructor is the one the adapter reads and edits, so a deleted prospect also leaves the
 * caller's list. Deletion and conversion go through a confirmation dialog before doPositiveClick
 * or doPositiveConvertClick run.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.CalendarContract;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInteresse;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierQuestion;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.fragment.prospect.ProfileProspect;
import com.seldedor.mobile.commerciale.business.view.fragment.prospect.QuestionaireProspect;
import com.seldedor.mobile.commerciale.business.view.fragment.prospect.UpdateProspect;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ProspectCardAdapter extends RecyclerView.Adapter<ProspectCardAdapter.MyViewHolder> {

    /**
     * Used for the services, dialogs and Intents, and cast to Activity to reach the
     * FragmentManager. It must therefore be an Activity for the update, preview, card and
     * questionnaire buttons to work.
     */
    private Context context;
    /**
     * Backing list, kept by reference: getItemCount reads its size and deleteProspect removes from
     * it, so the caller's list changes along with the cards.
     */
    private List<Tier> objects;

    /**
     * Holds the card's four text fields, its ten action buttons and the CardView itself, looked up
     * once for each inflated item view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nom, telephone, date,ville;
        private ImageButton update, delete, phone, convert, star,apercu,rapelle,sms,email,sitting;
        private CardView cv;


        public MyViewHolder(View view) {
            super(view);
            nom = (TextView) view.findViewById(R.id.nom);
            telephone = (TextView) view.findViewById(R.id.telephone);
            date = (TextView) view.findViewById(R.id.date);
            ville = (TextView) view.findViewById(R.id.ville);
            update = (ImageButton) view.findViewById(R.id.update);
            delete = (ImageButton) view.findViewById(R.id.delete);
            phone = (ImageButton) view.findViewById(R.id.phone);
            convert = (ImageButton) view.findViewById(R.id.convert);
            star = (ImageButton) view.findViewById(R.id.star);
            apercu = (ImageButton) view.findViewById(R.id.apercu);
            rapelle = (ImageButton) view.findViewById(R.id.rapelle);
            sms = (ImageButton) view.findViewById(R.id.sms);
            email = (ImageButton) view.findViewById(R.id.email);
            sitting = (ImageButton) view.findViewById(R.id.sitting);
            cv = (CardView) view.findViewById(R.id.cv);}

    }
    public ProspectCardAdapter(Context context, List<Tier> objects) {
        this.context = context;
        this.objects = objects;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the view itself; the parent is
        // passed only so the layout params of prospect_card_item apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.prospect_card_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The listeners below capture this tier and the bind-time position. Some use tier
        // directly, while others look the prospect up again with objects.get(position).
        final Tier tier = objects.get(position);
        // The card shows the shortened name from nomTier and the getTelephone value, while the
        // phone and SMS buttons use getPortable instead.
        holder.nom.setText(nomTier(tier.getNom_prenom()));
        holder.telephone.setText(tier.getTelephone());
        // A prospect with no date is shown with the current date.
        if(tier.getDate() != null){
            DateUtiles.dateEvenement(holder.date, tier.getDate());
        }else {DateUtiles.dateEvenement(holder.date, new Date());}

        holder.ville.setText(tier.getVille());
        // A filled star marks an opportunity and an outline star marks the rest; the star click
        // toggles this same flag.
        if(tier.isOpportunite()==true){
            holder.star.setImageResource(R.drawable.ic_star_gree_24dp);
        }else {holder.star.setImageResource(R.drawable.ic_star_border_gree_24dp);}
        holder.star.setTag(position);
        holder.star.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is flipped on the shared Tier object before saving and flipped back,
                // with a message, when the update fails, so the card keeps the stored state.
                if(tier.isOpportunite()==true){
                    tier.setOpportunite(false);
                }else {tier.setOpportunite(true);}

                try {
                    FactoryService.getInstance().getTierService(context).update(tier);
                } catch (ServiceException e) {
                    e.printStackTrace();
                    tier.setOpportunite(!tier.isOpportunite());
                    PresentationUtils.missageDialoge(context, "la mise à jour du prospect a échoué",R.color.ab_prs);
                }
                // Rebinds the cards so the star is redrawn from the flag, whether the save
                // succeeded or was rolled back.
                notifyDataSetChanged();
            }
        });
        holder.update.setTag(position);
        // Opens UpdateProspect for this prospect in frame_container with slide animations. The
        // replace is not added to the back stack.
        holder.update.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UpdateProspect pr = new UpdateProspect(objects.get(position));
                FragmentManager fm = ((Activity) context).getFragmentManager();
                fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left,
                        R.anim.slide_out_left,
                        R.anim.slide_out_right,
                        R.anim.slide_in_right).replace(R.id.frame_container,
                        pr).commit();
            }
        });
        holder.delete.setTag(position);
        holder.delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The delete only happens from the dialog's confirm button, which runs
                // doPositiveClick and then cancels the dialog.
                final Dialog dialog = new Dialog(context);
                PresentationUtils.confirmeDialoge(dialog, context, context.getString(R.string.message_confirmation), R.color.ab_prs, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doPositiveClick(position);
                        dialog.cancel();
                    }
                });
            }
        });
        holder.convert.setTag(position);
        holder.convert.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same confirmation flow as delete, with its own message, leading to
                // doPositiveConvertClick.
                final Dialog dialog = new Dialog(context);
                PresentationUtils.confirmeDialoge(dialog, context, context.getString(R.string.message_confirmation_converter), R.color.ab_prs, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doPositiveConvertClick(position);
                        dialog.cancel();
                    }
                });
            }
        });

        holder.phone.setTag(position);
        holder.phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                telephone(objects.get(position));
            }
        });
        holder.sms.setTag(position);
        holder.sms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendSMS(objects.get(position));
            }
        });
        holder.email.setTag(position);
        holder.email.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendEmail(objects.get(position));
            }
        });
        holder.apercu.setTag(position);
        // The preview button and a tap on the card itself both open ProfileProspect for this
        // prospect with the same animations.
        holder.apercu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Fragment pr = new ProfileProspect(objects.get(position));
                FragmentManager fm = ((Activity) context).getFragmentManager();
                fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left,
                        R.anim.slide_out_left,
                        R.anim.slide_out_right,
                        R.anim.slide_in_right).replace(R.id.frame_container,
                        pr).commit();
            }
        });
        holder.cv.setTag(position);
        holder.cv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Fragment pr = new ProfileProspect(objects.get(position));
                FragmentManager fm = ((Activity) context).getFragmentManager();
                fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left,
                        R.anim.slide_out_left,
                        R.anim.slide_out_right,
                        R.anim.slide_in_right).replace(R.id.frame_container,
                        pr).commit();
            }
        });
        holder.rapelle.setTag(position);
        holder.rapelle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the full name, not the shortened one shown on the card.
                CalanderEvent(tier.getNom_prenom());
            }
        });
        holder.sitting.setTag(position);
        holder.sitting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Earlier answers for this prospect are read by tier_id. A SQLException leaves the
                // list null, which is handled the same as having no answers.
                ArrayList<LigneTierQuestion> ligneTierQuestions =null;
                try {
                    ligneTierQuestions= (ArrayList<LigneTierQuestion>)FactoryService.getInstance().getLigneTierQuestionService(context).getQueryBuilder().where().eq("tier_id", objects.get(position).getIdTier()).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                Fragment pr=null;
                // With stored answers the questionnaire opens pre-filled with them; otherwise it
                // opens with only the prospect.
                if(ligneTierQuestions!=null && ligneTierQuestions.size()>0){
                    pr=new QuestionaireProspect(objects.get(position),ligneTierQuestions);
                }else{
                    pr=new QuestionaireProspect(objects.get(position));
                }
                FragmentManager fm = ((Activity) context).getFragmentManager();
                fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left,
                        R.anim.slide_out_left,
                        R.anim.slide_out_right,
                        R.anim.slide_in_right).replace(R.id.frame_container,
                        pr).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }
    /**
     * Removes the interest lines that point to the tier through tier_id, then the tier record,
     * then its stored media, then the card. A ServiceException or SQLException stops the delete,
     * and the files and the list row are kept.
     */
    private void deleteProspect(final int position){
        try {
            // Collects the id of every LigneInteresse row whose tier_id matches, so they are
            // removed in one transaction; no match gives an empty id list.
            ArrayList<LigneInteresse> ligneInteresses  =(ArrayList<LigneInteresse>) FactoryService.getInstance().getLigneInteresseService(context).getQueryBuilder().where().eq("tier_id",objects.get(position).getIdTier()).query();
            ArrayList<Integer> list=new ArrayList();
            for (LigneInteresse l:ligneInteresses) {
                list.add(l.getIdLigneInteresse());
            }
            FactoryService.getInstance().getLigneInteresseService(context).deleteWithTransaction(list);
            FactoryService.getInstance().getTierService(context).delete(objects.get(position).getIdTier());
        } catch (ServiceException e) {
            e.printStackTrace();
            return;
        } catch (SQLException e) {
            e.printStackTrace();
            return;
        }
        // Media sit under external storage in Prospect/img/<id> and Prospect/mp3/<id>; for id 12
        // these are Prospect/img/12 and Prospect/mp3/12.
        File Prospect = new File(Environment.getExternalStorageDirectory(), "Prospect/img/"+objects.get(position).getIdTier());
        if (Prospect.exists()) {
            Prospect.delete();
        }
        File Prospectmp3 = new File(Environment.getExternalStorageDirectory(), "Prospect/mp3/"+objects.get(position).getIdTier());
        if (Prospectmp3.exists()) {
            // Only the files inside the mp3 folder are deleted; the folder itself stays.
            for (File f :Prospectmp3.listFiles()) {
                f.delete();
            }
        }
        // remove(position) shifts later items down by one, and notifyDataSetChanged rebinds every
        // card so its listeners capture the new positions.
        objects.remove(position);
        notifyDataSetChanged();

    }
    public void doPositiveClick(int position) {
        // verificationTier reports whether the tier is already used. Only a false result leads to
        // deletion; otherwise a message says it cannot be removed.
        boolean existe=VerificationObject.verificationTier(objects.get(position).getIdTier(),context);
        if(existe==false){
            deleteProspect(position);
        }else {
            PresentationUtils.missageDialoge(context,"client déjà utilisé vous pouvez pas le supprimer",R.color.ab_prs);
        }


    }
    /**
     * Called from the convert confirmation and delegates straight to convert.
     */
    public void doPositiveConvertClick(int position) {
        convert(position);

    }
    /**
     * Sets the tier's type to id 1 and clears its activate flag. The card stays in this list; only
     * the Tier object and its stored record change. On error the previous type and flag are
     * restored and a message is shown.
     */
    private void convert(int position) {
        Tier tier = objects.get(position);
        TypeTier ancienType = tier.getTypeTier();
        boolean ancienActivate = tier.isActivate();
        TypeTier typeTier = new TypeTier();
        typeTier.setIdType(1);
        tier.setTypeTier(typeTier);
        tier.setActivate(false);
        try {
            FactoryService.getInstance().getTierService(context).update(tier);
        } catch (ServiceException e) {
            e.printStackTrace();
            tier.setTypeTier(ancienType);
            tier.setActivate(ancienActivate);
            PresentationUtils.missageDialoge(context, "la conversion du prospect a échoué",R.color.ab_prs);
        }
        // Rebinds all cards after the update or after the rollback.
        notifyDataSetChanged();
    }

    private  void telephone(Tier tier){
        // A call is placed only when the mobile number is non-null and non-empty. ACTION_CALL
        // dials directly rather than opening the dialer, which requires the call permission.
        if(tier.getPortable()!=null && !tier.getPortable().equals("")){
            Intent intent = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:"+ tier.getPortable()));
            context.startActivity(intent);
        }else {
            // This helper returns a dialog that has to be shown explicitly, unlike missageDialoge
            // used elsewhere.
            PresentationUtils.MissageDialoge(context,
                    "le Prospect ne dispose pas le numero de téléphone").show();
        }
    }
    private void sendSMS(Tier tier){
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.setData(Uri.parse("smsto:"));
        it.setType("vnd.android-dir/mms-sms");
        // Without a mobile number the SMS screen opens with an empty address; the message body
        // always starts empty.
        if(tier.getPortable()!=null) {
            it.putExtra("address",tier.getPortable());
        }else { it.putExtra("address","");}
        it.putExtra("sms_body", "");
        context.startActivity(it);
    }
    private void sendEmail(Tier tier){
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("vnd.android.cursor.dir/email");
        // The recipient array holds the tier's single email, which may be null; the chooser lets
        // the user pick the mail app.
        String to[] = {tier.getEmail()};
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);

        context.startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }
    // Inserts a reminder event at the current time, then opens it in the calendar app.
    private void CalanderEvent(String nom) {
        // Both times read the clock in turn, so the event starts and ends at practically the same
        // moment.
        Calendar beginTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.DTSTART, beginTime.getTimeInMillis());
        values.put(CalendarContract.Events.DTEND, endTime.getTimeInMillis());
        values.put(CalendarContract.Events.TITLE, "Rappelle "+nom);
        values.put(CalendarContract.Events.CALENDAR_ID, 3);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // insert returns null when the provider does not create the row, and then nothing is
        // opened.
        Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
        if (uri == null) {
            return;
        }
        // The new event id is the last segment of the returned URI, e.g. .../events/57 gives 57,
        // which is appended to the events URI to view it.
        long eventID = Long.parseLong(uri.getLastPathSegment());

        // The extras repeat the times and title for the calendar app and mark the slot as busy.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setData(ContentUris.withAppendedId(CalendarContract.Events.
                        CONTENT_URI, eventID))
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTimeInMillis())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis())
                .putExtra(CalendarContract.Events.TITLE, "Rappelle "+nom)
                .putExtra(CalendarContract.Events.AVAILABILITY,
                        CalendarContract.Events.AVAILABILITY_BUSY);
        context.startActivity(intent);
    }
    // Names longer than 25 characters are cut to 22 followed by "...".
    private String  nomTier(String nom){
        StringBuilder sb =new StringBuilder();
        // For a 30-character name the first 22 characters plus "..." give 25 characters; a name of
        // exactly 25 characters is left unchanged.
        if(nom.length()>25){
            for (int i = 0; i < 22 ; i++) {
                sb.append(nom.charAt(i));
            }
            nom=sb.append("...").toString();
        }
        return nom;
    }
}
