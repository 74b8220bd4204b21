/*
 * Supplies the rows of an expandable navigation drawer. Group headers come from a list of strings,
 * and each header's children come from a map keyed by that same header text. The list widget asks
 * for counts and items through getGroupCount, getChildrenCount, getGroup and getChild, then calls
 * getGroupView and getChildView to build or refill each row. When a row is first inflated, both
 * view methods read the "langue" parameter to choose a French or an alternate layout. Group icons
 * are then picked by position from an array chosen by the "menu" parameter, and child icons by
 * matching their exact label text.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter for an ExpandableListView whose positions are plain indexes into the header list and
 * into each header's child list. Every header string must be a key in the child map, or getChild
 * and getChildrenCount get a null list and throw NullPointerException.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Icon array for group rows. It is reloaded from resources on every getGroupView call
     * according to the current "menu" parameter, so it carries no state from one call to the next.
     */
    private TypedArray navMenuIcons;
    /**
     * Icon array for child rows. It is reloaded from nav_child_icons on every getChildView call
     * and indexed by the hard-coded numbers in the label switch.
     */
    private TypedArray childIcons;

    /**
     * Used to reach resources and the layout inflater, and to read the "langue" and "menu"
     * parameters through PresentationUtils.
     */
    private Context _context;
    /**
     * Group labels in display order. A group's position is its index here and also the index of
     * its icon in the chosen drawer icon array.
     */
    private List<String> _listDataHeader;
    /**
     * Child labels per group, keyed by the header text rather than by position, so two groups with
     * identical header text share one child list.
     */
    private HashMap<String, List<String>> _listDataChild;

    /**
     * Keeps the caller's list and map references as given, so any later change the caller makes to
     * them is what the adapter reads on its next call.
     */
    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<String>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Two-step lookup: the group position gives the header string, the header string gives the
        // child list, and the child position indexes into that list. For example, if group 0's
        // list is [a, b], child position 1 returns b and position 2 throws
        // IndexOutOfBoundsException.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    /**
     * The id is only the position within its group, so the same ids repeat across groups; this
     * matches hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Builds a child row. It inflates a layout only when no recycled view is offered, sets the
     * label, then picks the icon from the label text.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Read on every call, but it only matters when a new view is inflated; a recycled
        // convertView keeps whichever layout it was created with.
        String langue = PresentationUtils.getParametre(_context, "langue").getValeur();

        // The cast holds because every child list in the map is a List<String>.
        final String childText = (String) getChild(groupPosition, childPosition);

        // convertView is a row the widget hands back for reuse. Inflating only when it is null
        // avoids building a new view for every row that scrolls into sight.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The match is exact and case-sensitive: only "FR" selects the French layout, and any
            // other value, such as "fr", selects the _ar layout.
            if (langue.equals("FR")) {
                convertView = infalInflater.inflate(R.layout.list_item_child, null);
            } else {
                convertView = infalInflater.inflate(R.layout.list_item_child_ar, null);

            }
        }

        // The lookups below assume both child layouts contain lblListItem and ic_icon, since
        // nothing checks which layout was inflated.
        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);

        txtListChild.setText(childText);

        ImageView imgListGroup = (ImageView) convertView
                .findViewById(R.id.ic_icon);

        // Loaded on each child bind. The numeric indexes in the switch below are positions in this
        // resource array, so the array must hold at least index 43.
        childIcons = this._context.getResources().obtainTypedArray(
                R.array.nav_child_icons);
        // Switches on the text just set, which equals childText. Matching is exact, so a label
        // that differs in case, accents or spacing matches no case and the ImageView keeps
        // whatever drawable it already had; on a recycled row that is the previous row's icon.
        switch (txtListChild.getText().toString()) {
            // The French and Arabic labels for one entry are separate cases pointing at the same
            // index; for example, "Facture" and its Arabic counterpart both select index 10. A new
            // menu entry needs a case for each language's label and an index that exists in
            // nav_child_icons.
            case "Accueil":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(0));
                break;
            case "Inventaire":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(1));
                break;
            case "جرد المخزون":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(1));
                break;
            case "وصل الاستلام":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(2));
                break;
            case "Bon réception":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(2));
                break;
            case "وصل الطلبية":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(3));
                break;
            case "Bon de commande":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(3));
                break;
            case "المنتجات":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(4));
                break;
            case "Produit":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(4));
                break;
            case "زبون":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(5));
                break;
            case "Client":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(5));
                break;
            case "مزود":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(6));
                break;
            case "Fournisseur":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(6));
                break;
            case "مزامنة":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(7));
                break;
            case "Synchronisation":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(7));
                break;
            // Index 7 is shared by several labels: these two lines, "Synchronisation", and
            // "Verification" with its Arabic form all show the same icon. Each label must match
            // the child text character for character, spelling included.
            case "Synchronosation Detailler":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(7));
                break;
            case "Synchronisation générale":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(7));
                break;
            case "إعدادات":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(8));
                break;
            case "Paramètres":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(8));
                break;
            case "وصل التسليم":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(9));
                break;
            case "Bon de livraison":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(9));
                break;
            case "فاتورة":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(10));
                break;
            case "Facture":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(10));
                break;
            case "دفع":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(11));
                break;
            case "Paiement":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(11));
                break;
            // Only one label string has a case for this entry, so it gets an icon only when the
            // child text is exactly this string; "Theme" below works the same way.
            case "Paramètres importation":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(12));
                break;
            case "فئة المنتج":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(13));
                break;
            case "Famille article":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(13));
                break;
            case "ض ق م":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(14));
                break;
            case "TVA":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(14));
                break;
            case "إحصاء":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(15));
                break;
            case "Statistiques":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(15));
                break;
            case "فاتورة الانقاص":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(16));
                break;
            case "Facture Avoir":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(16));
                break;
            case "وصل الارجاع":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(17));
                break;
            case "Bon de retour":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(17));
                break;
            case "فاتورة الشراء":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(18));
                break;
            case "Facture Achat":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(18));
                break;
            case "Theme":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(19));
                break;
            case "Société":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(20));
                break;
            case "شركة":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(20));
                break;
            case "التسعير":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(21));
                break;
            case "Devis":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(21));
                break;
            case "زبون محتمل":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(22));
                break;
            case "Prospect":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(22));
                break;
            case "رخصة":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(23));
                break;
            case "Licence":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(23));
                break;
            case "خادم الويب":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(24));
                break;
            case "Serveur":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(24));
                break;
            case "جولة":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(25));
                break;
            case "Tournées":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(25));
                break;
            case "تحميل":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(26));
                break;
            case "Chargement":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(26));
                break;
            case "تفريغ":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(27));
                break;
            case "Déchargement":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(27));
                break;
            case "تقويم":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(28));
                break;
            case "Calendrier":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(28));
                break;
            case "دعوة الأصدقاء":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(29));
                break;
            case "Inviter amis":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(29));
                break;
            case "انتهز الفرصة":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(30));
                break;
            case "Opportunité":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(30));
                break;
            case "رسالة مجموعة":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(31));
                break;
            case "Message groupé":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(31));
                break;
            case "نسخة احتياطية":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(32));
                break;
            case "Backup":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(32));
                break;
            case "استعادة":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(33));
                break;
            case "Restauration":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(33));
                break;
            case "المستندات المحمولة":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(34));
                break;
            case "Etat de sortie":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(34));
                break;
            case "ب. نقل الملفات":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(35));
                break;
            case "FTP":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(35));
                break;
            case "قائمة":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(36));
                break;
            case "Menu":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(36));
                break;
            case "مستودع":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(37));
                break;
            case "Depôt":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(37));
                break;
            case "شاملة":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(38));
                break;
            case "Global":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(38));
                break;
            case "حول":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(39));
                break;
            case "À propos":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(39));
                break;
            case "محتوى البريد الإلكتروني":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(40));
                break;
            case "Contenu email":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(40));
                break;
            case "سعر متعدد":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(41));
                break;
            case "Multi prix":
                imgListGroup
                        .setImageDrawable(childIcons.getDrawable(41));
                break;
            case "التحقق":
                imgListGroup.setImageDrawable(childIcons.getDrawable(7));
                break;
            case "Verification":
                imgListGroup.setImageDrawable(childIcons.getDrawable(7));
                break;
            // Fall-through puts both labels under one case body. The effect is the same as the
            // paired separate cases above, here selecting index 42; the next pair selects 43.
            case "بضاعة تالفة":
            case "Avarie":
                imgListGroup.setImageDrawable(childIcons.getDrawable(42));
                break;
            case "خسارة":
            case "Perte":
                imgListGroup.setImageDrawable(childIcons.getDrawable(43));
                break;

        }

        // The returned view is the one the widget displays, and the widget may pass it back later
        // as convertView.
        return convertView;
    }

    /**
     * Size of the header's child list. A header mapped to an empty list gives 0, which
     * getGroupView uses to hide the expand arrow.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    /**
     * Returns the header string itself; getGroupView casts it back to String and uses it as the
     * title.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    /**
     * The number of top-level rows equals the header list size, whatever the child map holds; map
     * keys with no matching header are never shown.
     */
    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    /**
     * Same position-as-id scheme as getChildId.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Builds a group row. The layout is chosen by "langue", the arrow by child count and expansion
     * state, the title comes from the header list, and the icon is taken by position from an array
     * selected by "menu".
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        // Same rule as in getChildView: only the exact value "FR" selects drawer_list_item and
        // anything else selects drawer_list_item_ar, and it applies only when a new view is
        // inflated.
        String langue = PresentationUtils.getParametre(_context, "langue").getValeur();
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (langue.equals("FR")) {
                convertView = infalInflater.inflate(R.layout.drawer_list_item, null);
            } else {
                convertView = infalInflater.inflate(R.layout.drawer_list_item_ar, null);
            }
        }
        // The arrow and the views found below must exist in both drawer layouts, since the result
        // of each lookup is used without a check.
        ImageView imgarrow = (ImageView) convertView
                .findViewById(R.id.plus_txt);
        // For a group with children, the arrow is shown and its image follows isExpanded, which
        // the widget supplies: up when expanded, down when collapsed.
        if (getChildrenCount(groupPosition) > 0) {
            imgarrow.setVisibility(ImageView.VISIBLE);
            if (isExpanded)
                imgarrow.setImageResource(R.drawable.ic_keyboard_arrow_up_white_24dp);
            else
                imgarrow.setImageResource(R.drawable.ic_keyboard_arrow_down_white_24dp);
        } else if (getChildrenCount(groupPosition) == 0) {
            // A child count is never negative, so this branch covers every childless group. The
            // tag is set to the group position only in this branch, and GONE removes the arrow
            // from the layout rather than just hiding it.
            convertView.setTag(groupPosition);
            imgarrow.setVisibility(ImageView.GONE);
        }


        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.title);
        lblListHeader.setText(headerTitle);

        ImageView imgListGroup = (ImageView) convertView
                .findViewById(R.id.icon);

        // The "menu" value picks which icon array the group icons come from. Each array must list
        // icons in header order and have at least as many entries as there are groups, because the
        // drawable is taken at index groupPosition.
        String menu = PresentationUtils.getParametre(_context, "menu").getValeur();
        // Comparisons are exact, and a value matching none of the seven branches leaves the group
        // icon unchanged. For example, with "crm" the third header gets entry 2 of
        // nav_drawer_icons_crm.
        if (menu.equals("Menugenerale")) {
            navMenuIcons = this._context.getResources().obtainTypedArray(
                    R.array.nav_drawer_icons);
            imgListGroup
                    .setImageDrawable(navMenuIcons.getDrawable(groupPosition));
        } else if (menu.equals("inv")) {
            navMenuIcons = this._context.getResources().obtainTypedArray(
                    R.array.nav_drawer_icons_menu_invantaire);
            imgListGroup
                    .setImageDrawable(navMenuIcons.getDrawable(groupPosition));
        } else if (menu.equals("achat")) {
            // "achat" loads the same array as "inv", so those two menus show the same group icons,
            // position for position.
            navMenuIcons = this._context.getResources().obtainTypedArray(
                    R.array.nav_drawer_icons_menu_invantaire);
            imgListGroup
                    .setImageDrawable(navMenuIcons.getDrawable(groupPosition));
        } else if (menu.equals("livraison")) {
            navMenuIcons = this._context.getResources().obtainTypedArray(
                    R.array.nav_drawer_icons_livraison);
            imgListGroup
                    .setImageDrawable(navMenuIcons.getDrawable(groupPosition));

        } else if (menu.equals("livraisonlight")) {
            navMenuIcons = this._context.getResources().obtainTypedArray(
                    R.array.nav_drawer_icons_livraisonlight);
            imgListGroup
                    .setImageDrawable(navMenuIcons.getDrawable(groupPosition));

        } else if (menu.equals("crm")) {
            navMenuIcons = this._context.getResources().obtainTypedArray(
                    R.array.nav_drawer_icons_crm);
            imgListGroup
                    .setImageDrawable(navMenuIcons.getDrawable(groupPosition));

        } else if (menu.equals("stock")) {
            navMenuIcons = this._context.getResources().obtainTypedArray(
                    R.array.nav_drawer_icons_stock);
            imgListGroup
                    .setImageDrawable(navMenuIcons.getDrawable(groupPosition));

        }

        // On a recycled view, the arrow visibility, title and, when a menu branch matched, the
        // icon have all been rewritten above.
        return convertView;
    }

    /**
     * Ids are positions, not values tied to the data, so the widget cannot use them to follow an
     * item across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Every child row is reported as selectable, so clicks on any child reach the widget's child
     * click handling.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
