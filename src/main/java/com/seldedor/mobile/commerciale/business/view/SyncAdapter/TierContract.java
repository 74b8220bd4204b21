package com.seldedor.mobile.commerciale.business.view.SyncAdapter;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Field and table name constants for
 * Tier table in the database
 */
public final class TierContract {

    /**
     * Content provider authority, the app's Java package name.
     */
    public static final String CONTENT_AUTHORITY = "com.seldedor.mobile.commerciale.business";

    /**
     * The content:// style URL' base for the content provider
     */
    static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    /**
     * Name of the database file
     */
    static final String DB_NAME = "commerciale";

    /**
     * Database version
     */
    static final int DB_VERSION = 57;

    /**
     * Path component for "content_type" style URL : tier
     */
    static final String PATH_TIERS = "Tier";
    /**
     * Table contents for "tiers" table
     */
    public static abstract class Tiers {

        /**
         * Table name and content provider URI for the Tiers table
         */
        public static final String NAME = PATH_TIERS;
        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(NAME).build();

        /**
         * "Content_type" constants for the {@link Tiers} table
         */
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + CONTENT_AUTHORITY + "." + NAME;
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd." + CONTENT_AUTHORITY + "." + NAME;

        /**
         * Column name
         */
        public static final String COL_ID = "idTier";
        public static final String COL_CODE = "code";
        public static final String COL_NOM = "nom_prenom";
        public static final String COL_TYPE = "typetier";
        public static final String COL_ACTIVATE = "activate";
    }
}
