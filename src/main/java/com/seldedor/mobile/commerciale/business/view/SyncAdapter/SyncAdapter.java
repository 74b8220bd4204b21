package com.seldedor.mobile.commerciale.business.view.SyncAdapter;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.seldedor.mobile.commerciale.business.model.bo.Multiprix;
import com.seldedor.mobile.commerciale.business.model.bo.Secteur;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.model.dto.ClientDTO;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.RestService.ConstantREST;
import com.seldedor.mobile.commerciale.business.view.RestService.RESTFactory;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Define a sync adapter for the app.
 * <p/>
 * <p>This class is instantiated in {@link SyncService}, which also binds SyncAdapter to the system.
 * SyncAdapter should only be initialized in SyncService, never anywhere else.
 * <p/>
 * <p>The system calls onPerformSync() via an RPC call through the IBinder object supplied by
 * SyncService.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    /**
     * Tag TAG
     */
    private static final String TAG = "SYNC_ADAPTER";

    /**
     * ContentResolver instance
     */
    private final ContentResolver resolver;

    /**
     * Constructor
     *
     * @param context
     * @param autoInitialize
     */
    public SyncAdapter(Context context, boolean autoInitialize) {
        this(context, autoInitialize, false);
    }

    /**
     * @param context            The application context
     * @param autoInitialize     If true, then sync requests that have
     *                           {@link ContentResolver#SYNC_EXTRAS_INITIALIZE} set will be internally
     *                           handled by {@link AbstractThreadedSyncAdapter} by calling
     *                           {@link ContentResolver#setIsSyncable} with 1 if it is currently
     *                           set to "not syncable" -1. If false, then those requests will be
     *                           ignored.
     * @param allowParallelSyncs If true, then multiple sync requests on
     */
    public SyncAdapter(Context context, boolean autoInitialize,
                       boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);

        resolver = context.getContentResolver();
        this.context = context;
    }


    private Context context;

    /**
     * Perform a sync with remote server
     *
     * @param account    current account
     * @param extras
     * @param authority
     * @param provider
     * @param syncResult
     */
    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        try {
            syncTiers(syncResult);
        } catch (IOException ex) {
            Log.e(TAG, "Error synchronizing!", ex);
            syncResult.stats.numIoExceptions++;
        } catch (RemoteException | OperationApplicationException e) {
            Log.e(TAG, "Error synchronizing!", e);
            syncResult.stats.numAuthExceptions++;
        }
        Log.w(TAG, "Finished synchronization!");
    }

    /**
     * Synchronize with remote server
     *
     * @param syncResult
     */
    private void syncTiers(SyncResult syncResult)
            throws IOException, RemoteException, OperationApplicationException {
        String url = PresentationUtils.getURL(context);
        Log.i(TAG, "Fetching server entries...");
        Map<String, Tier> networkEntries = new HashMap<>();
        ArrayList<Tier> tierArrayList = listTierFromREST(url);
        for (Tier t : tierArrayList) {
            networkEntries.put(t.getCode(), t);
        }
        // Compute merge strategy
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
        Log.i(TAG, "Fetching local entries...");
        // Only the clients: the server's list holds no suppliers or prospects to match
        Cursor c = resolver.query(TierContract.Tiers.CONTENT_URI,
                null, TierContract.Tiers.COL_TYPE + " = ?", new String[]{"1"}, null, null);
        assert c != null;
        try {
        c.moveToFirst();
        int id;
        String code;       // Local record code
        String nom_prenom;     // Local record name
        for (int i = 0; i < c.getCount(); i++) {
            syncResult.stats.numEntries++;
            id = c.getInt(c.getColumnIndex(TierContract.Tiers.COL_ID));
            code = c.getString(c.getColumnIndex(TierContract.Tiers.COL_CODE));
            nom_prenom = c.getString(c.getColumnIndex(TierContract.Tiers.COL_NOM));
            Tier match = networkEntries.get(code);
            if (match != null) {
                // networkEntries (remote entry) exists in our DB, so remove
                // it from network
                networkEntries.remove(code);

                if (nom_prenom == null ? match.getNom_prenom() != null : !(nom_prenom.equals(match.getNom_prenom()))) {
                    // Update existing record if remote nom_prenom was changed
                    batch.add(ContentProviderOperation.newUpdate(TierContract.Tiers.CONTENT_URI)
                            .withSelection(TierContract.Tiers.COL_ID + "='" + id + "'", null)
                            .withValue(TierContract.Tiers.COL_NOM, match.getNom_prenom())
                            .build());
                    syncResult.stats.numUpdates++;
                }
            } else {
                // Entry doesn't exist. Remove from local DB because it doesn't exist on REST
                // server
                batch.add(ContentProviderOperation.newDelete(TierContract.Tiers.CONTENT_URI)
                        .withSelection(TierContract.Tiers.COL_ID + "='" + id + "'", null)
                        .build());
                syncResult.stats.numDeletes++;
            }
            c.moveToNext();
        }
        } finally {
            c.close();
        }
        TypeTier typeTier = new TypeTier();
        typeTier.setIdType(1);
        // Add new items
        for (Tier newEntry : networkEntries.values()) {
            newEntry.setTypeTier(typeTier);
            batch.add(ContentProviderOperation.newInsert(TierContract.Tiers.CONTENT_URI)
                    .withValue(TierContract.Tiers.COL_CODE, newEntry.getCode())
                    .withValue(TierContract.Tiers.COL_NOM, newEntry.getNom_prenom())
                    .withValue(TierContract.Tiers.COL_TYPE, newEntry.getTypeTier().getIdType())
                    .withValue(TierContract.Tiers.COL_ACTIVATE, true)
                    .build());
            syncResult.stats.numInserts++;
        }
        Log.i(TAG, "Merge solution ready, applying batch update...");
        resolver.applyBatch(TierContract.CONTENT_AUTHORITY, batch);
        resolver.notifyChange(
                TierContract.Tiers.CONTENT_URI, // URI where data was modified
                null,                           // No local observer
                false);                         // IMPORTANT: Do not sync to network
    }


    private ArrayList<Tier> listTierFromREST(String urlserver) throws IOException {

        StringBuilder url = new StringBuilder();
        url.append(urlserver)
                .append(ConstantREST.URL_LIST_CLIENT);
        ArrayList<Tier> listTier = new ArrayList<Tier>();
        ClientDTO[] clientDTOs = RESTFactory.getInctance().getAbstractREST(context).getObject(ClientDTO[].class, url.toString());
        if (clientDTOs == null) {
            // No list from the server (network down, server error): nothing local is deleted
            throw new IOException("No client list from " + url);
        }
        if (clientDTOs!=null && clientDTOs.length>0) {
            for(ClientDTO clientDTO: clientDTOs) {
                Tier tier = new Tier();
                TypeTier type = new TypeTier();
                type.setIdType(1);
                tier.setSelected(false);
                tier.setNouveau(false);
                tier.setTypeTier(type);
                tier.setNom_prenom(clientDTO.getNom_prenom());
                tier.setAdresse(clientDTO.getAdresse());
                tier.setCode(clientDTO.getCode_client());
                tier.setEmail(clientDTO.getEmail());
                tier.setFax(clientDTO.getFax());
                tier.setNumeroFiscale(clientDTO.getNumeroFiscale());
                tier.setNumeroRegistre(clientDTO.getNumeroRegistre());
                tier.setNumero_compte(clientDTO.getNumero_compte());
                tier.setPortable(clientDTO.getPortable());
                tier.setRaison_sociale(clientDTO.getRaison_sociale());
                tier.setTelephone(clientDTO.getTelephone());
                tier.setVille(clientDTO.getVille());
                tier.setPhotopath("");
                tier.setCreance(clientDTO.getCreance());
                tier.setSoldeinitial(clientDTO.getCreanceInitial());
                tier.setLatitude(clientDTO.getLat());
                tier.setLongtitude(clientDTO.getLng());
                tier.setActivate(clientDTO.isEtat());
                if(clientDTO.getMultiprix()!=null)
                    tier.setMultiprix(getMultiprixById(clientDTO.getMultiprix().getIdMultiprix()));
                if(clientDTO.getSecteur()!=null)
                    tier.setSecteur(getSecteurById(clientDTO.getSecteur().getIdSecteur()));
                else
                    tier.setSecteur(getSecteurById(1000));
                listTier.add(tier);
            }
        }

        return listTier;
    }


    private Multiprix getMultiprixById(int idMultiprix){
        Multiprix multiprix = null;
        try {
            multiprix = FactoryService.getInstance().getMultiprixService(context).findById(idMultiprix);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return multiprix;
    }


    private Secteur getSecteurById(int idSecteur){
        Secteur secteur = null;
        try {
            secteur = FactoryService.getInstance().getSecteurService(context).findById(idSecteur);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return secteur;
    }


    /**
     * Manual force sync
     */
    public static void performSync() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(AccountGeneral.getAccount(),
                TierContract.CONTENT_AUTHORITY,
                bundle);
    }
}
