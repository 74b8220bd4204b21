/*
 * Builds a ten-page swipeable sales dashboard from invoice and statistics rows and shows it inside
 * a fragment. onCreateView inflates every page once, choosing portrait or landscape layouts. It
 * then runs a fixed sequence of fill methods that query the invoice and statistics services and
 * push the totals into text views and into hellocharts pie, column and line charts. The same View
 * objects are then handed to the ViewPager adapter. The quarter totals t1 to t4 and the reused
 * chart data fields are shared state, so the fill order matters. Selecting a month column animates
 * a four-point weekly line chart, and two toggle buttons animate a quick-add menu and a
 * top-clients panel.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.tableau_de_bord;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd.ShadowLayout;
import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.Statistiques;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.CircleIndicator;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.client.AddClientFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.AddFacture;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.AddBondeLivraison;
import com.seldedor.mobile.commerciale.business.view.fragment.produit.AddProduitFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.reception.AddBondereception;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.listener.DummyColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * Fragment that owns every dashboard page and chart. It registers itself as a click listener only
 * on the top-clients toggle button.
 */
public class Statistique extends Fragment implements View.OnClickListener {
    /**
     * Title for page 0. The scroll listener writes it back into the action bar whenever the pager
     * returns to the first page.
     */
    private static final String TITLE_FRAGMENT="Statistiques";
    private View rootView=null;
    private View viewLogo=null;

    /**
     * Page views. Each is replaced by an inflated layout in onCreateView, and most are placed in
     * viewList in pager order. viewStatFactures is read by statistiquesFactures and startanimate
     * rather than listed in viewList.
     */
    private View viewChartCercle=null;
    private View viewChartColumns=null;
    private View viewStatFactures=null;
    private View viewStat_a=null;
    private View viewStat_b=null;
    private View viewStat_c=null;
    private View viewStat_d=null;
    private View viewMieurTotale=null;
    private View viewTva=null;
    private View viewTvaTr=null;



    /**
     * Short month labels for the twelve month columns. Index i labels month i+1, and months.length
     * also sets the number of columns in both monthly charts.
     */
    public static final String months[]={"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
    public static final String days[]={"Mon","Tue","Wen","Thu","Fri","Sat","Sun"};
    private LineChartView chartLine;
    private LineChartData lineData;
    private ColumnChartView chartColum;
    private ColumnChartData columnData;
    /**
     * Pies for quarters a to d and for the top-three panel. Each is looked up once by its fill
     * method and kept so the data can be set on it.
     */
    private PieChartView charta, chartb, chartc, chartd, chart_mieur_total;

    /**
     * chart is the five-invoice pie. data is reassigned by every pie fill method, so after
     * onCreateView it holds whatever the last of them built, which is the top-three pie.
     */
    private PieChartView chart;
    private PieChartData data;

    /**
     * Quarter totals for January to March, April to June, July to September and October to
     * December. statistiquesParTrimestre writes them and the four quarter pies read them as
     * divisors, so that method must run first. While a total is still 0, every slice of that pie
     * is set to 0.
     */
    double t1=0, t2=0,t3=0,t4=0;

    /**
     * Display flags for the five-invoice pie. The fill method flips hasLabels before using it, so
     * starting from false the first call turns labels on and value selection off. It also sets a
     * fill ratio of 1.0, because hasLabelsOutside is false.
     */
    private  boolean hasLabels = false;
    private  boolean hasLabelsOutside = false;
    private  boolean hasCenterCircle = false;
    private  boolean hasCenterText1 = false;
    private  boolean hasCenterText2 = false;
    private  boolean isExploded = false;
    private  boolean hasLabelForSelected = false;


    /**
     * The same flag set for the first-quarter pie. The sets ending in _b, _c, _d and _m below play
     * the same role for the other quarters and for the top-three pie.
     */
    private  boolean hasLabels_a = false;
    private  boolean hasLabelsOutside_a = false;
    private  boolean hasCenterCircle_a = false;
    private  boolean hasCenterText1_a = false;
    private  boolean hasCenterText2_a = false;
    private  boolean isExploded_a = false;
    private  boolean hasLabelForSelected_a = false;

    private  boolean hasLabels_b = false;
    private  boolean hasLabelsOutside_b = false;
    private  boolean hasCenterCircle_b = false;
    private  boolean hasCenterText1_b = false;
    private  boolean hasCenterText2_b = false;
    private  boolean isExploded_b = false;
    private  boolean hasLabelForSelected_b = false;

    private  boolean hasLabels_c = false;
    private  boolean hasLabelsOutside_c = false;
    private  boolean hasCenterCircle_c = false;
    private  boolean hasCenterText1_c = false;
    private  boolean hasCenterText2_c = false;
    private  boolean isExploded_c = false;
    private  boolean hasLabelForSelected_c = false;

    private  boolean hasLabels_d = false;
    private  boolean hasLabelsOutside_d = false;
    private  boolean hasCenterCircle_d = false;
    private  boolean hasCenterText1_d = false;
    private  boolean hasCenterText2_d = false;
    private  boolean isExploded_d= false;
    private  boolean hasLabelForSelected_d = false;



    private  boolean hasLabels_m = false;
    private  boolean hasLabelsOutside_m = false;
    private  boolean hasCenterCircle_m = false;
    private  boolean hasCenterText1_m = false;
    private  boolean hasCenterText2_m = false;
    private  boolean isExploded_m = false;
    private  boolean hasLabelForSelected_m = false;



    /**
     * Colour resource per month, indexed by month minus 1. The quarter pies take colors[i-1] for
     * month i, so April uses colors[3].
     */
    private int colors[]={R.color.jan,R.color.fev,R.color.mar,R.color.avr,R.color.mai,R.color.jun,R.color.jul
                         ,R.color.aut,R.color.sep,R.color.oct,R.color.nov,R.color.dec};
    /**
     * Invoice count and grand total on the invoice summary layout. The TextView fields below hold
     * the month totals, quarter totals and year label of each of the four quarter pages.
     */
    private  TextView nbr_factures, total_factures;
    private TextView total_jan,total_fev,total_mar,total_tra,anne_a;
    private TextView total_avr,total_mai,total_jun,total_trb,anne_b;
    private TextView total_jul,total_aut,total_sep,total_trc,anne_c;
    private TextView total_oct,total_nov,total_dec,total_trd,anne_d;

    /**
     * add is the button that opens and closes the quick-add menu. The animations are loaded once
     * in onCreateView and shared by many views; for example, fab_open plays on the top-three pie,
     * on the client rows and on the chart container.
     */
    private ImageButton add;
    private Animation fab_open, fab_close,rotate_forward, rotate_backward, retation,
                      fab_open1, fab_close1,
                      fab_open2, fab_close2,
                      fab_open3, fab_close3,
                      fab_open4, fab_close4;

    /**
     * Open state of the quick-add menu in startanimate. The top-clients toggle in
     * startanimateFAB keeps its own state in isClientsOpen.
     */
    private Boolean isFabOpen = false;
    private Boolean isClientsOpen = false;

    /**
     * Pager that shows viewList, and the dot indicator bound to it after the adapter is set.
     */
    private ViewPager viewPager;
     private CircleIndicator circleIndicator;

    /**
     * f1 to f5 are the legend labels of the five-invoice pie. The v, cl, tvcl, tcl and sh fields
     * hold the three rows of the top-clients panel that startanimateFAB animates.
     */
    private TextView f1,f2,f3,f4,f5;
    private View v1,v2,v3;
    private TextView cl1,cl2,cl3;
    private TextView tvcl1, tvcl2, tvcl3;
    private TextView tcl1,tcl2,tcl3;
    private ShadowLayout sh1,sh2,sh3;
    private RelativeLayout layout_chart;
     /**
      * Adapter over the prebuilt page views; it creates no views itself. instantiateItem attaches
      * viewList.get(position) and returns that same view as the page key, and destroyItem detaches
      * it again, so a page keeps its view and charts for as long as the fragment view lives.
      * viewList must be filled before setAdapter, because getCount reads its size.
      */
     PagerAdapter pagerAdapter = new PagerAdapter() {

        // The key returned by instantiateItem is the page view itself, so an identity comparison
        // is enough.
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        // The inherited default reports POSITION_UNCHANGED, so the pager keeps its pages where
        // they are once laid out.
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        // The pager's own title is the same for every page. The title the user sees is set on the
        // action bar by the scroll listener in onCreateView.
        @Override
        public CharSequence getPageTitle(int position) {
            return "title";
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    };
    /**
     * Pages in pager order, built by indicateurPages. Each index matches a case in the title
     * switch.
     */
    private List<View> viewList;
    /**
     * Toggle button on the top-clients page. Its click reaches onClick, which calls
     * startanimateFAB.
     */
    private ImageButton buttonAnimation;
    /**
     * Inflates the root layout and every page, fills each page from the services, then wires up
     * the pager and the indicator. All data queries run here on the main thread, so each page
     * shows the values as they were when this call ran.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.statistiques, container, false);
        setHasOptionsMenu(true);



        // Passes TITLE_FRAGMENT, so the first title matches the one page 0 restores while
        // scrolling.
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.colorPrimary);


        // Staggered open and close animations for the five quick-add entries. startanimate pairs
        // each entry with its numbered animation; for example, the product entry uses fab_open1
        // and fab_close1.
        fab_open = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fab_open);
        fab_open1 = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fab_open1);
        fab_open2 = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fab_open2);
        fab_open3 = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fab_open3);
        fab_open4 = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fab_open4);

        fab_close = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fab_close);
        fab_close1 = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fab_close1);
        fab_close2 = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fab_close2);
        fab_close3 = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fab_close3);
        fab_close4 = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fab_close4);

        // rotate_forward and rotate_backward turn the top-clients toggle. retation spins the
        // quick-add button in both directions.
        rotate_forward = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.rotate_forward);
        rotate_backward = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.rotate_backward);
        retation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.rotation360);




        // Placeholder views. In both orientations each one is replaced by an inflated layout below
        // before anything reads it.
        viewLogo = new View(getActivity());
        viewStatFactures = new View(getActivity());
        viewChartColumns = new View(getActivity());
        viewChartCercle = new View(getActivity());
        viewStat_a = new View(getActivity());
        viewStat_b = new View(getActivity());
        viewStat_c = new View(getActivity());
        viewStat_d = new View(getActivity());
        viewMieurTotale = new View(getActivity());
        viewTva=new View(getActivity());
        viewTvaTr=new View(getActivity());
        // The five-invoice pie page uses one layout in both orientations, so it is inflated before
        // the orientation check.
        viewChartCercle = inflater.inflate(R.layout.chart_cercle, container, false);
        // Both branches must inflate layouts that carry the same view ids, because the fill
        // methods below look those ids up without checking the orientation.
        if ((getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT)) {
            viewLogo = inflater.inflate(R.layout.lyout_protid_verticale, container, false);
            viewChartColumns = inflater.inflate(R.layout.chart_columns, container, false);
            viewStatFactures = inflater.inflate(R.layout.stat_factures, container, false);
            viewMieurTotale = inflater.inflate(R.layout.stat_cl, container, false);
            viewStat_a = inflater.inflate(R.layout.stat_a, container, false);
            viewStat_b = inflater.inflate(R.layout.stat_b, container, false);
            viewStat_c = inflater.inflate(R.layout.stat_c, container, false);
            viewStat_d = inflater.inflate(R.layout.stat_d, container, false);
            viewTva = inflater.inflate(R.layout.stat_tva_mois,container,false);
            viewTvaTr = inflater.inflate(R.layout.stat_tva_tr,container,false);
        }
        else
        {
            viewLogo = inflater.inflate(R.layout.lyout_protid_verticale, container, false);
            viewChartColumns = inflater.inflate(R.layout.chart_columns_horizontale, container, false);
            viewStatFactures = inflater.inflate(R.layout.stat_facture_horizontale, container, false);
            viewMieurTotale = inflater.inflate(R.layout.stat_cl_horizontale, container, false);
            viewStat_a = inflater.inflate(R.layout.stat_a_horizontale, container, false);
            viewStat_b = inflater.inflate(R.layout.stat_b_horizontale, container, false);
            viewStat_c = inflater.inflate(R.layout.stat_c_horizontale, container, false);
            viewStat_d = inflater.inflate(R.layout.stat_d_horizontale, container, false);
            viewTva = inflater.inflate(R.layout.stat_tva_mois_horizontale,container,false);
            viewTvaTr = inflater.inflate(R.layout.stat_tva_tr_horizontale,container,false);
        }

        // Order matters here. statistiquesParTrimestre sets t1 to t4 before the quarter pies
        // divide by them, and every fill method needs the page views inflated above.
        statistiquesFactures();
        generatePieChatData();
        generateColumnData();
        generateInitialLineData();
        statistiquesParTrimestre();
        generatePieChatData_a();
        generatePieChatData_b();
        generatePieChatData_c();
        generatePieChatData_d();
        statistiquesMieurTotal();
        generateColumnTvaData();
        generateColumnTvaParTrData();

        // viewList must exist before setAdapter, because the adapter's getCount reads its size.
        indicateurPages();

        viewPager = (ViewPager)rootView.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            // Runs on every scroll step, and position is the first page on screen. Swiping back
            // from page 3 to page 2 therefore changes the title at once, while swiping forward
            // keeps the old title until the next page fills the screen.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Action bar title follows the page being scrolled.
                switch (position){

                    // Cases follow the viewList order: 0 logo, 1 five-invoice pie, 2 monthly
                    // columns and weekly line, 3 to 6 the quarters, 7 top clients, 8 monthly TVA
                    // and 9 quarterly TVA. Adding or reordering a page needs a matching case here.
                    case 0 :  ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>"+ TITLE_FRAGMENT+"</font>"));

                        break;
                    case 1 :   ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>"+ "Les 5 mieurs factures"+"</font>"));

                        break;
                    case 2 :   ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>"+ "les factures par mois"+"</font>"));

                        break;
                    case 3 :   ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>"+ "1ere trimestre"+"</font>"));

                        break;
                    case 4 :   ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>"+ "2eme trimestre"+"</font>"));

                        break;
                    case 5 :   ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>"+ "3eme trimestre"+"</font>"));

                        break;
                    case 6 :   ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>"+ "4eme trimestre"+"</font>"));

                        break;
                    case 7 :  ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>"+ "Les 3 mieurs paiements"+"</font>"));

                        break;
                    // Pages 8 and 9 share the TVA title. The cast requires the hosting activity to
                    // be an ActionBarActivity.
                    case 8 :
                        ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>"+ "TVA"+"</font>"));

                        break;
                    case 9 :
                        ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>"+ "TVA"+"</font>"));

                        break;


                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }});


        circleIndicator=(CircleIndicator)rootView.findViewById(R.id.indicator);

        circleIndicator.setViewPager(viewPager);



        return rootView;
    }

    /**
     * Lists the pages in the order the pager shows them. The title switch and the page positions
     * both rely on this order.
     */
    private void indicateurPages() {

        viewList = new ArrayList<View>();
        viewList.add(viewLogo);
        viewList.add(viewChartCercle);
        viewList.add(viewChartColumns);
        viewList.add(viewStat_a);
        viewList.add(viewStat_b);
        viewList.add(viewStat_c);
        viewList.add(viewStat_d);
        viewList.add(viewMieurTotale);
        viewList.add(viewTva);
        viewList.add(viewTvaTr);

    }

    /**
     * Fills the top-clients page from the first three invoices after sorting. Their names and
     * amounts go into the rows and the legend, and a pie shows each invoice's share of the three
     * amounts combined. It also registers this fragment as the toggle's click listener. With fewer
     * than three invoices, the text views keep their layout text and the pie gets no slices.
     */
    private void statistiquesMieurTotal() {

        v1 = viewMieurTotale.findViewById(R.id.view1);
        v2 = viewMieurTotale.findViewById(R.id.view2);
        v3 = viewMieurTotale.findViewById(R.id.view3);

        cl1=(TextView)viewMieurTotale.findViewById(R.id.client1);
        cl2=(TextView)viewMieurTotale.findViewById(R.id.client2);
        cl3=(TextView)viewMieurTotale.findViewById(R.id.client3);

        tcl1=(TextView)viewMieurTotale.findViewById(R.id.total_client1);
        tcl2=(TextView)viewMieurTotale.findViewById(R.id.total_client2);
        tcl3=(TextView)viewMieurTotale.findViewById(R.id.total_client3);

        sh1=(ShadowLayout)viewMieurTotale.findViewById(R.id.sh1);
        sh2=(ShadowLayout)viewMieurTotale.findViewById(R.id.sh2);
        sh3=(ShadowLayout)viewMieurTotale.findViewById(R.id.sh3);

        tvcl1 = (TextView)viewMieurTotale.findViewById(R.id.tvcl1);
        tvcl2 = (TextView)viewMieurTotale.findViewById(R.id.tvcl2);
        tvcl3 = (TextView)viewMieurTotale.findViewById(R.id.tvcl3);

        buttonAnimation=(ImageButton)viewMieurTotale.findViewById(R.id.bt_v_total);
        buttonAnimation.setOnClickListener(this);
        chart_mieur_total = (PieChartView)viewMieurTotale.findViewById(R.id.chart_mieurtotal);
        layout_chart = (RelativeLayout)viewMieurTotale.findViewById(R.id.relative_chart);




        List<Facture> factures =null;
        try {
             factures = FactoryService.getInstance().getFactureService(getActivity()).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // Sorted by Facture's own compareTo. The first three after sorting are the ones shown, and
        // the same ordering picks the five invoices for the second page.
        Collections.sort(factures);


        List<SliceValue> values = new ArrayList<SliceValue>();
        if (factures.size()>=3){
            // t is the sum of the three amounts and the divisor of each slice. Amounts of 600, 300
            // and 100 give t = 1000 and slices of 60, 30 and 10, which add up to 100.
            double t = factures.get(0).getMontant_ttc()+ factures.get(1).getMontant_ttc()+ factures.get(2).getMontant_ttc();

            cl1.setText(factures.get(0).getTier().getNom_prenom());
            cl2.setText(factures.get(1).getTier().getNom_prenom());
            cl3.setText(factures.get(2).getTier().getNom_prenom());

            tvcl1.setText(factures.get(0).getTier().getNom_prenom());
            tvcl2.setText(factures.get(1).getTier().getNom_prenom());
            tvcl3.setText(factures.get(2).getTier().getNom_prenom());

            tcl1.setText(PresentationUtils.formatDouble(factures.get(0).getMontant_ttc())+" DA");
            tcl2.setText(PresentationUtils.formatDouble(factures.get(1).getMontant_ttc())+" DA");
            tcl3.setText(PresentationUtils.formatDouble(factures.get(2).getMontant_ttc())+" DA");


        // The double is turned into a Float through its decimal string; for example, 1234.5
        // becomes "1234.5" and then 1234.5f. Float precision applies from here on.
        Float pourssentage1 = Float.valueOf(String.valueOf(factures.get(0).getMontant_ttc()));
        Float pourssentage2 = Float.valueOf(String.valueOf(factures.get(1).getMontant_ttc()));
        Float pourssentage3 = Float.valueOf(String.valueOf(factures.get(2).getMontant_ttc()));

        // Slice values are percentages of t. These three fixed colours are separate from the
        // resource colours used by the other pies.
        SliceValue sliceValue1 = new SliceValue((float) (pourssentage1*100/t), Color.parseColor("#00bcd4"));
        SliceValue sliceValue2 = new SliceValue((float) (pourssentage2*100/t), Color.parseColor("#EF5350"));
        SliceValue sliceValue3 = new SliceValue((float) (pourssentage3*100/t), Color.parseColor("#009688"));

        values.add(sliceValue1);
        values.add(sliceValue2);
        values.add(sliceValue3);
    }


        // Flipped once per call, so this first call turns labels on. Value selection is switched
        // off and, since labels are inside, the pie fills its whole circle.
        hasLabels_m=!hasLabels_m;
        if (hasLabels_m) {
            hasLabelForSelected_m = false;
            chart_mieur_total.setValueSelectionEnabled(hasLabelForSelected_m);
            if (hasLabelsOutside_m) {
                chart_mieur_total.setCircleFillRatio(0.7f);
            } else {
                chart_mieur_total.setCircleFillRatio(1.0f);
            }
        }

        // Reuses the shared data field. Because this is the last pie built, the field holds this
        // pie's data after onCreateView.
        data = new PieChartData(values);
        data.setHasLabels(hasLabels_m);
        data.setHasLabelsOnlyForSelected(hasLabelForSelected_m);
        data.setHasLabelsOutside(hasLabelsOutside_m);
        data.setHasCenterCircle(hasCenterCircle_m);

        // Slice spacing and the two centre texts below apply only when their flags are set, and
        // all of these fields start at false.
        if (isExploded_m) {
            data.setSlicesSpacing(24);
        }

        if (hasCenterText1_m) {
            data.setCenterText1("Hello!");

            // Get roboto-italic font.
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Italic.ttf");
            data.setCenterText1Typeface(tf);

            // Get font size from dimens.xml and convert it to sp(library uses sp values).
            data.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.pie_chart_text1_size)));
        }

        if (hasCenterText2_m) {
            data.setCenterText2("Charts (Roboto Italic)");

            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Italic.ttf");

            data.setCenterText2Typeface(tf);
            data.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.pie_chart_text2_size)));
        }
        // After the data is attached, the shared fab_open animation plays on the pie as the page
        // is built.
        chart_mieur_total.setPieChartData(data);
        chart_mieur_total.startAnimation(fab_open);

    }

    /**
     * Toggles the top-clients panel between the pie and the three client rows. Closing plays
     * fab_close4 on every row element and fab_open on the chart container; opening does the
     * reverse and turns the button forward. isClientsOpen records which state the next click will
     * reverse.
     */
    private void startanimateFAB() {
        if (isClientsOpen) {
            buttonAnimation.startAnimation(rotate_backward);
            // All twelve row views share one Animation instance and are started together, so they
            // move as one block.
            sh3.startAnimation(fab_close4);
            v3.startAnimation(fab_close4);
            cl3.startAnimation(fab_close4);
            tcl3.startAnimation(fab_close4);

            sh2.startAnimation(fab_close4);
            v2.startAnimation(fab_close4);
            cl2.startAnimation(fab_close4);
            tcl2.startAnimation(fab_close4);

            sh1.startAnimation(fab_close4);
            v1.startAnimation(fab_close4);
            cl1.startAnimation(fab_close4);
            tcl1.startAnimation(fab_close4);
            layout_chart.startAnimation(fab_open);
            isClientsOpen = false;
        } else {
            buttonAnimation.startAnimation(rotate_forward);
            layout_chart.startAnimation(fab_close4);
            sh3.startAnimation(fab_open);
            v3.startAnimation(fab_open);
            cl3.startAnimation(fab_open);
            tcl3.startAnimation(fab_open);

            sh2.startAnimation(fab_open);
            v2.startAnimation(fab_open);
            cl2.startAnimation(fab_open);
            tcl2.startAnimation(fab_open);

            sh1.startAnimation(fab_open);
            v1.startAnimation(fab_open);
            cl1.startAnimation(fab_open);
            tcl1.startAnimation(fab_open);
            isClientsOpen = true;
        }

    }

    /**
     * Toggles the quick-add menu of five shortcuts on the invoice summary layout; the five shadow
     * layouts and their buttons are looked up on every call. Opening plays the staggered fab_open
     * to fab_open4 animations, attaches a navigation listener to each button and switches the main
     * button to a settings icon. Closing plays the matching close animations and restores the add
     * icon, and isFabOpen carries the state between calls.
     */
    private void startanimate() {
        ShadowLayout cl = (ShadowLayout) viewStatFactures.findViewById(R.id.sh_newcl);
        ShadowLayout pr = (ShadowLayout) viewStatFactures.findViewById(R.id.sh_newpr);
        ShadowLayout fc = (ShadowLayout) viewStatFactures.findViewById(R.id.sh_newfc);
        ShadowLayout bl = (ShadowLayout) viewStatFactures.findViewById(R.id.sh_newbl);
        ShadowLayout br = (ShadowLayout) viewStatFactures.findViewById(R.id.sh_newbr);


        ImageButton bcl = (ImageButton) viewStatFactures.findViewById(R.id.newcl);
        ImageButton bpr = (ImageButton) viewStatFactures.findViewById(R.id.newpr);
        ImageButton bfc = (ImageButton) viewStatFactures.findViewById(R.id.newfc);
        ImageButton bbl = (ImageButton) viewStatFactures.findViewById(R.id.newbl);
        ImageButton bbr = (ImageButton) viewStatFactures.findViewById(R.id.newbr);

        if (isFabOpen) {
            add.startAnimation(retation);
            cl.startAnimation(fab_close);
            pr.startAnimation(fab_close1);
            fc.startAnimation(fab_close2);
            bl.startAnimation(fab_close3);
            br.startAnimation(fab_close4);
            add.setImageResource(R.drawable.ic_add_white_36dp);
            isFabOpen = false;
        } else {
            add.startAnimation(retation);
            cl.startAnimation(fab_open);
            pr.startAnimation(fab_open1);
            fc.startAnimation(fab_open2);
            bl.startAnimation(fab_open3);
            br.startAnimation(fab_open4);

            // Listeners are attached each time the menu opens. setOnClickListener replaces the
            // previous listener, so repeated opens still leave one per button, and the close
            // branch leaves them in place.
            bcl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigationToAddClient();
                }
            });

            bpr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigationToAddProduit();
                }
            });

            bfc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigationToAddFacture();
                }
            });

            bbl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigationToAddBonLivraison();
                }
            });

            bbr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigationToAddBonReception();
                }
            });

            // The settings icon marks the open state; the close branch puts the add icon back.
            add.setImageResource(R.drawable.ic_settings_white_36dp);
            isFabOpen = true;
        }

    }

    /**
     * Grand total of montantFc over every statistics row, with no month or year filter. It is
     * shown on the invoice summary.
     */
    private double totalFactures() {
        List<Statistiques> list=null;
        double total=0;
        try {
             list = FactoryService.getInstance().getStatistiquesService(getActivity()).getAll();
        }catch (ServiceException e) {
            e.printStackTrace();
        }
        for (Statistiques s:list){
            total=total + s.getMontantFc();
        }
        return total;
    }
    /**
     * Sum of the first five invoice amounts after sorting, used as the divisor of the five-invoice
     * pie. It reloads and re-sorts the invoices itself. Its only caller calls it inside
     * generatePieChatData's check for at least five invoices.
     */
    private double total_5_Factures() {
        List<Facture> list=null;
        double total=0;
        try {
             list = FactoryService.getInstance().getFactureService(getActivity()).getAll();
        }catch (ServiceException e) {
            e.printStackTrace();
        }
        // Sorted the same way as the pie's own list, so the five amounts summed here are the five
        // that are charted.
        Collections.sort(list);

        for (int i=0;i<5;i++){
            total=total + list.get(i).getMontant_ttc();
        }
        return total;
    }


    /**
     * Sums montantFc over the statistics rows whose mois equals the given month and whose annee
     * matches the current value, and returns 0 when no rows match. Month numbers run from 1 to 12,
     * as passed by the quarter and column builders.
     */
    private double totalFacturesParMois(int mois) {
        // annee comes from Date.getYear(), which counts years from 1900. Every monthly and weekly
        // query in this class compares the annee column with that same value.
        int annee = new Date().getYear();
        double total=0;
        List<Statistiques> list=null;
        try {
             // Columns are named by strings here, so renaming a column of the statistics table
             // needs the same change in each query of this class.
             list = FactoryService.getInstance().getStatistiquesService(getActivity()).getQueryBuilder().where().eq("mois",mois).and().eq("annee",annee).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        if(list.size()>0) {
            for (Statistiques s : list) {
                total = total + s.getMontantFc();
            }
        }
        else{total=0;}

        return total;
    }
    /**
     * Purchase TVA for one month: same filter as totalFacturesParMois, but summing tvafcac.
     */
    private double tvaAchatParMois(int mois) {
        int annee = new Date().getYear();
        double total=0;
        List<Statistiques> list=null;
        try {
           list = FactoryService.getInstance().getStatistiquesService(getActivity()).getQueryBuilder().where().eq("mois", mois).and().eq("annee", annee).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        if(list.size()>0) {
            for (Statistiques s : list) {
                total = total + s.getTvafcac();
            }
        }
        else{total=0;}

        return total;
    }
    /**
     * Sales TVA for one month: same filter again, summing tvafc.
     */
    private double tvaVenteParMois(int mois) {
        int annee = new Date().getYear();
        double total=0;
        List<Statistiques> list=null;
        try {
             list = FactoryService.getInstance().getStatistiquesService(getActivity()).getQueryBuilder().where().eq("mois", mois).and().eq("annee", annee).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        if(list.size()>0) {
            for (Statistiques s : list) {
                total = total + s.getTvafc();
            }
        }
        else{total=0;}

        return total;
    }
    /**
     * Adds the three monthly purchase TVA totals of quarter tr; for example, tr 2 sums months 4, 5
     * and 6. A tr outside 1 to 4 returns 0, and each call runs three queries.
     */
    private double tva_achat_parTr(int tr) {

        double tva=0;

        switch (tr){

            case 1 :    tva = tvaAchatParMois(1)+ tvaAchatParMois(2)+ tvaAchatParMois(3);
                break;
            case 2 :    tva = tvaAchatParMois(4)+ tvaAchatParMois(5)+ tvaAchatParMois(6);
                break;
            case 3 :    tva = tvaAchatParMois(7)+ tvaAchatParMois(8)+ tvaAchatParMois(9);
                break;
            case 4 :    tva = tvaAchatParMois(10)+ tvaAchatParMois(11)+ tvaAchatParMois(12);
                break;

        }
        return tva;
    }
    /**
     * Sales counterpart of tva_achat_parTr, with the same month grouping and the same 0 for an
     * unknown quarter.
     */
    private double tva_vente_parTr(int tr) {

        double tva=0;

        switch (tr){

            case 1 :    tva = tvaVenteParMois(1)+ tvaVenteParMois(2)+ tvaVenteParMois(3);
                break;
            case 2 :    tva = tvaVenteParMois(4)+ tvaVenteParMois(5)+ tvaVenteParMois(6);
                break;
            case 3 :    tva = tvaVenteParMois(7)+ tvaVenteParMois(8)+ tvaVenteParMois(9);
                break;
            case 4 :    tva = tvaVenteParMois(10)+ tvaVenteParMois(11)+ tvaVenteParMois(12);
                break;

        }
        return tva;
    }
    /**
     * Sums invoice amounts for one "week" of a month, split by day of month: 1 to 8, 9 to 15, 16
     * to 22 and 23 to 31. The first bucket is eight days wide and the last covers whatever
     * remains. Rows are filtered by mois and the current year, as in totalFacturesParMois. A
     * week number outside 1 to 4 returns 0, and so does a bucket with no rows.
     */
    private double totalParSumene(int mois,int sumene) {
        int annee = new Date().getYear();
        double total=0;
        List<Statistiques> list=null;

        // generateLineData passes each line point's x value, 1 to 4, as sumene, so the four points
        // show the four buckets of the chosen month. SQL BETWEEN includes both ends, so day 8
        // falls in bucket 1 and day 9 in bucket 2.
        switch (sumene){

            case 1 :
                try {
                     list = FactoryService.getInstance().getStatistiquesService(getActivity()).getQueryBuilder().where().eq("mois", mois).and().eq("annee", annee).and().between("jour",1,8).query();

                } catch (SQLException e) {
                    e.printStackTrace();
                }
                if(list.size()>0) {
                    for (Statistiques s : list) {
                        total = total + s.getMontantFc();
                    }
                }
                else{total=0;}
                break;
            case 2 :
                try {
                     list = FactoryService.getInstance().getStatistiquesService(getActivity()).getQueryBuilder().where().eq("mois", mois).and().eq("annee", annee).and().between("jour",9,15).query();

                } catch (SQLException e) {
                    e.printStackTrace();
                }
                if(list.size()>0) {
                    for (Statistiques s : list) {
                        total = total + s.getMontantFc();
                    }
                }
                else{total=0;}
                break;
            case 3 :
                try {
                    list = FactoryService.getInstance().getStatistiquesService(getActivity()).getQueryBuilder().where().eq("mois", mois).and().eq("annee", annee).and().between("jour",16,22).query();

                } catch (SQLException e) {
                    e.printStackTrace();
                }
                if(list.size()>0) {
                    for (Statistiques s : list) {
                        total = total + s.getMontantFc();
                    }
                }
                else{total=0;}
                break;
            case 4 :
                try {
                     list = FactoryService.getInstance().getStatistiquesService(getActivity()).getQueryBuilder().where().eq("mois", mois).and().eq("annee", annee).and().between("jour",23,31).query();

                } catch (SQLException e) {
                    e.printStackTrace();
                }
                if(list.size()>0) {
                    for (Statistiques s : list) {
                        total = total + s.getMontantFc();
                    }
                }
                else{total=0;}
                break;

        }

        return total;
    }




    /**
     * Fills the invoice summary. The count shows whatever LastAndNextObject's nombreFactures
     * returns, the total comes from totalFactures with a DA suffix, and the add button opens or
     * closes the quick-add menu through startanimate.
     */
    private void statistiquesFactures() {
        nbr_factures =(TextView)viewStatFactures.findViewById(R.id.nombre_factures);
        nbr_factures.setText(String.valueOf(LastAndNextObject.getObject(getActivity()).nombreFactures()));
        total_factures =(TextView)viewStatFactures.findViewById(R.id.total);
        total_factures.setText(PresentationUtils.formatDouble(totalFactures())+" DA");
        add=(ImageButton)viewStatFactures.findViewById(R.id.newpc);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startanimate();
            }
        });

    }

    /**
     * Each navigation method swaps the fragment in frame_container for a new form fragment. No
     * back stack entry is added in these transactions.
     */
    private void navigationToAddFacture() {
        Fragment fragment = new AddFacture();
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }


    private void navigationToAddClient() {
        Fragment fragment = new AddClientFragment();
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddProduit() {
        Fragment fragment = new AddProduitFragment();
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddBonLivraison() {
        Fragment fragment = new AddBondeLivraison();
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }


    private void navigationToAddBonReception() {
        Fragment fragment = new AddBondereception();
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }


    /**
     * Fills the four quarter pages with month totals carrying a DA suffix, a year label through
     * DateUtiles, and the quarter sums t1 to t4, which are also kept in fields for the quarter
     * pies. Each month is queried once for its label and again for its quarter sum, and the pies
     * query it a third time.
     */
    private void statistiquesParTrimestre() {


        total_jan =(TextView)viewStat_a.findViewById(R.id.total_jan);
        total_fev =(TextView)viewStat_a.findViewById(R.id.total_fev);
        total_mar =(TextView)viewStat_a.findViewById(R.id.total_mar);
        total_tra =(TextView)viewStat_a.findViewById(R.id.total);
        anne_a=(TextView)viewStat_a.findViewById(R.id.annee);


        total_avr =(TextView)viewStat_b.findViewById(R.id.total_avr);
        total_mai =(TextView)viewStat_b.findViewById(R.id.total_mai);
        total_jun =(TextView)viewStat_b.findViewById(R.id.total_juin);
        total_trb =(TextView)viewStat_b.findViewById(R.id.total);
        anne_b=(TextView)viewStat_b.findViewById(R.id.annee);

        total_jul =(TextView)viewStat_c.findViewById(R.id.total_juil);
        total_aut =(TextView)viewStat_c.findViewById(R.id.total_aout);
        total_sep =(TextView)viewStat_c.findViewById(R.id.total_sep);
        total_trc =(TextView)viewStat_c.findViewById(R.id.total);
        anne_c=(TextView)viewStat_c.findViewById(R.id.annee);

        total_oct =(TextView)viewStat_d.findViewById(R.id.total_oct);
        total_nov =(TextView)viewStat_d.findViewById(R.id.total_nov);
        total_dec =(TextView)viewStat_d.findViewById(R.id.total_dec);
        total_trd =(TextView)viewStat_d.findViewById(R.id.total);
        anne_d=(TextView)viewStat_d.findViewById(R.id.annee);

        DateUtiles.annee(anne_a);
        total_jan.setText(PresentationUtils.formatDouble(totalFacturesParMois(1))+" DA");
        total_fev.setText(PresentationUtils.formatDouble(totalFacturesParMois(2))+ " DA");
        total_mar.setText(PresentationUtils.formatDouble(totalFacturesParMois(3))+ " DA");
        DateUtiles.annee(anne_b);
        total_avr.setText(PresentationUtils.formatDouble(totalFacturesParMois(4))+" DA");
        total_mai.setText(PresentationUtils.formatDouble(totalFacturesParMois(5))+ " DA");
        total_jun.setText(PresentationUtils.formatDouble(totalFacturesParMois(6))+ " DA");
        DateUtiles.annee(anne_c);
        total_jul.setText(PresentationUtils.formatDouble(totalFacturesParMois(7))+ " DA");
        total_aut.setText(PresentationUtils.formatDouble(totalFacturesParMois(8))+ " DA");
        total_sep.setText(PresentationUtils.formatDouble(totalFacturesParMois(9))+ " DA");
        DateUtiles.annee(anne_d);
        total_oct.setText(PresentationUtils.formatDouble(totalFacturesParMois(10))+ " DA");
        total_nov.setText(PresentationUtils.formatDouble(totalFacturesParMois(11))+ " DA");
        total_dec.setText(PresentationUtils.formatDouble(totalFacturesParMois(12))+ " DA");

        // Quarter sums. For example, months of 10000, 20000 and 0 give t1 = 30000, and the
        // first-quarter pie then splits that into slices of about 33.3, 66.7 and 0.
        t1 =totalFacturesParMois(1)+ totalFacturesParMois(2)+ totalFacturesParMois(3);
        t2 =totalFacturesParMois(4)+ totalFacturesParMois(5)+ totalFacturesParMois(6);
        t3 =totalFacturesParMois(7)+ totalFacturesParMois(8)+ totalFacturesParMois(9);
        t4 =totalFacturesParMois(10)+ totalFacturesParMois(11)+ totalFacturesParMois(12);

        total_tra.setText(PresentationUtils.formatDouble(t1)+ " DA");
        total_trb.setText(PresentationUtils.formatDouble(t2)+ " DA");
        total_trc.setText(PresentationUtils.formatDouble(t3)+ " DA");
        total_trd.setText(PresentationUtils.formatDouble(t4)+ " DA");

    }

    /**
     * Builds the five-invoice pie. The first five invoices after sorting become slices sized by
     * their share of the five amounts combined, and their codes fill the legends f1 to f5. With
     * fewer than five invoices, the pie has no slices and the legends keep their layout text.
     */
    private void generatePieChatData(){


        chart = (PieChartView)viewChartCercle.findViewById(R.id.chart);
        chart.setOnValueTouchListener(new ValueTouchListener());

        f1=(TextView)viewChartCercle.findViewById(R.id.txtf1);
        f2=(TextView)viewChartCercle.findViewById(R.id.txtf2);
        f3=(TextView)viewChartCercle.findViewById(R.id.txtf3);
        f4=(TextView)viewChartCercle.findViewById(R.id.txtf4);
        f5=(TextView)viewChartCercle.findViewById(R.id.txtf5);

        List<Facture> factures =null;
        try {
                factures = FactoryService.getInstance().getFactureService(getActivity()).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
         Collections.sort(factures);

        List<SliceValue> values = new ArrayList<SliceValue>();
        // This local array named Color hides android.graphics.Color inside the method, so Color[i]
        // here is the i-th legend colour resource, resolved through getResources().getColor.
        int Color[] ={R.color.f1,R.color.f2,R.color.f3,R.color.f4,R.color.f5} ;

        if (factures.size()>=5){
         for (int i=0;i<5;i++){
            Float pourssentage = Float.valueOf(String.valueOf(factures.get(i).getMontant_ttc()));
            // Each slice is the amount times 100 divided by the five-invoice total; for example,
            // amounts of 400, 300, 150, 100 and 50 give 40, 30, 15, 10 and 5. total_5_Factures is
            // called inside the loop, so the invoices are reloaded and summed again for each
            // slice.
            SliceValue sliceValue = new SliceValue((float) (pourssentage*100/total_5_Factures()),getResources().getColor(Color[i]));
            values.add(sliceValue);
           }

            f1.setText("Facture "+factures.get(0).getCode());
            f2.setText("Facture "+factures.get(1).getCode());
            f3.setText("Facture "+factures.get(2).getCode());
            f4.setText("Facture "+factures.get(3).getCode());
            f5.setText("Facture "+factures.get(4).getCode());
        }

        // As for the other pies, the first call turns labels on and value selection off.
        hasLabels = !hasLabels;
        if (hasLabels) {
            hasLabelForSelected = false;
            chart.setValueSelectionEnabled(hasLabelForSelected);
            if (hasLabelsOutside) {
                chart.setCircleFillRatio(0.7f);
            } else {
                chart.setCircleFillRatio(1.0f);
            }
        }
        data = new PieChartData(values);

        data.setHasLabels(hasLabels);
        data.setHasLabelsOnlyForSelected(hasLabelForSelected);
        data.setHasLabelsOutside(hasLabelsOutside);
        data.setHasCenterCircle(hasCenterCircle);


        if (isExploded) {data.setSlicesSpacing(24);}

        if (hasCenterText1) {
            data.setCenterText1("Hello!");

            // Get roboto-italic font.
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Italic.ttf");

            data.setCenterText1Typeface(tf);

            // Get font size from dimens.xml and convert it to sp(library uses sp values).
            data.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.pie_chart_text1_size)));
        }

        if (hasCenterText2) {
            data.setCenterText2("Charts (Roboto Italic)");

            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Italic.ttf");

            data.setCenterText2Typeface(tf);
            data.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.pie_chart_text2_size)));
        }

        // Attaching the data draws the pie with the flags chosen above.
        chart.setPieChartData(data);

    }

    /**
     * Builds the first-quarter pie from January to March. Each slice is a month total as a
     * percentage of t1, coloured from colors by month number.
     */
    private void generatePieChatData_a(){

        charta = (PieChartView)viewStat_a.findViewById(R.id.charta);
        charta.setOnValueTouchListener(new ValueTouchListener());
        List<SliceValue> values = new ArrayList<SliceValue>();

        // i is the month number, and colors[i-1] turns it into a zero-based index.
        for (int i=1;i<=3;i++){
            Float pourssentage = Float.valueOf(String.valueOf(totalFacturesParMois(i)));
            // The t1 == 0 check keeps every slice at 0 for a quarter with no sales instead of
            // dividing by 0. With t1 = 50000 and a January total of 20000, the January slice is
            // 40.
            SliceValue sliceValue = new SliceValue((float) (t1 == 0 ? 0 : pourssentage*100/t1),getResources().getColor(colors[i-1]));
            values.add(sliceValue);
        }

        hasLabels_a = !hasLabels_a;
        if (hasLabels_a) {
            hasLabelForSelected_a = false;
            charta.setValueSelectionEnabled(hasLabelForSelected_a);
            if (hasLabelsOutside_a) {
                charta.setCircleFillRatio(0.7f);
            } else {
                charta.setCircleFillRatio(1.0f);
            }
        }
        data = new PieChartData(values);

        data.setHasLabels(hasLabels_a);
        data.setHasLabelsOnlyForSelected(hasLabelForSelected_a);
        data.setHasLabelsOutside(hasLabelsOutside_a);
        data.setHasCenterCircle(hasCenterCircle_a);


        if (isExploded_a) {data.setSlicesSpacing(24);}

        if (hasCenterText1_a) {
            data.setCenterText1("Hello!");

            // Get roboto-italic font.
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Italic.ttf");

            data.setCenterText1Typeface(tf);

            // Get font size from dimens.xml and convert it to sp(library uses sp values).
            data.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.pie_chart_text1_size)));
        }

        if (hasCenterText2_a) {
            data.setCenterText2("Charts (Roboto Italic)");

            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Italic.ttf");

            data.setCenterText2Typeface(tf);
            data.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.pie_chart_text2_size)));
        }

        charta.setPieChartData(data);

    }

    /**
     * Second-quarter pie: months 4 to 6 as shares of t2, using colors[3] to colors[5].
     */
    private void generatePieChatData_b(){


        chartb = (PieChartView)viewStat_b.findViewById(R.id.chartb);
        chartb.setOnValueTouchListener(new ValueTouchListener());

        List<SliceValue> values = new ArrayList<SliceValue>();
        for (int i=4;i<=6;i++){
            Float pourssentage = Float.valueOf(String.valueOf(totalFacturesParMois(i)));
            SliceValue sliceValue = new SliceValue((float) (t2 == 0 ? 0 : pourssentage*100/t2),getResources().getColor(colors[i-1]));
            values.add(sliceValue);
        }


        hasLabels_b = !hasLabels_b;
        if (hasLabels_b) {
            hasLabelForSelected_b = false;
            chartb.setValueSelectionEnabled(hasLabelForSelected_b);
            if (hasLabelsOutside_b) {
                chartb.setCircleFillRatio(0.7f);
            } else {
                chartb.setCircleFillRatio(1.0f);
            }
        }
        data = new PieChartData(values);

        data.setHasLabels(hasLabels_b);
        data.setHasLabelsOnlyForSelected(hasLabelForSelected_b);
        data.setHasLabelsOutside(hasLabelsOutside_b);
        data.setHasCenterCircle(hasCenterCircle_b);


        if (isExploded_b) {data.setSlicesSpacing(24);}

        if (hasCenterText1_b) {
            data.setCenterText1("Hello!");

            // Get roboto-italic font.
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Italic.ttf");

            data.setCenterText1Typeface(tf);

            // Get font size from dimens.xml and convert it to sp(library uses sp values).
            data.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.pie_chart_text1_size)));
        }

        if (hasCenterText2_b) {
            data.setCenterText2("Charts (Roboto Italic)");

            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Italic.ttf");

            data.setCenterText2Typeface(tf);
            data.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.pie_chart_text2_size)));
        }

        chartb.setPieChartData(data);

    }

    /**
     * Third-quarter pie: months 7 to 9 as shares of t3, using colors[6] to colors[8].
     */
    private void generatePieChatData_c(){


        chartc = (PieChartView)viewStat_c.findViewById(R.id.chartc);
        chartc.setOnValueTouchListener(new ValueTouchListener());

        List<SliceValue> values = new ArrayList<SliceValue>();
        for (int i=7;i<=9;i++){
            Float pourssentage = Float.valueOf(String.valueOf(totalFacturesParMois(i)));
            SliceValue sliceValue = new SliceValue((float) (t3 == 0 ? 0 : pourssentage*100/t3),getResources().getColor(colors[i-1]));
            values.add(sliceValue);
        }

        hasLabels_c = !hasLabels_c;
        if (hasLabels_c) {
            hasLabelForSelected_c = false;
            chartc.setValueSelectionEnabled(hasLabelForSelected_c);
            if (hasLabelsOutside_c) {
                chartc.setCircleFillRatio(0.7f);
            } else {
                chartc.setCircleFillRatio(1.0f);
            }
        }
        data = new PieChartData(values);

        data.setHasLabels(hasLabels_c);
        data.setHasLabelsOnlyForSelected(hasLabelForSelected_c);
        data.setHasLabelsOutside(hasLabelsOutside_c);
        data.setHasCenterCircle(hasCenterCircle_c);


        if (isExploded_c) {data.setSlicesSpacing(24);}

        if (hasCenterText1_c) {
            data.setCenterText1("Hello!");

            // Get roboto-italic font.
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Italic.ttf");

            data.setCenterText1Typeface(tf);

            // Get font size from dimens.xml and convert it to sp(library uses sp values).
            data.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.pie_chart_text1_size)));
        }

        if (hasCenterText2_c) {
            data.setCenterText2("Charts (Roboto Italic)");

            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Italic.ttf");

            data.setCenterText2Typeface(tf);
            data.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.pie_chart_text2_size)));
        }

        chartc.setPieChartData(data);

    }

    /**
     * Fourth-quarter pie: months 10 to 12 as shares of t4, using colors[9] to colors[11].
     */
    private void generatePieChatData_d(){


        chartd = (PieChartView)viewStat_d.findViewById(R.id.chartd);
        chartd.setOnValueTouchListener(new ValueTouchListener());

        List<SliceValue> values = new ArrayList<SliceValue>();
        for (int i=10;i<=12;i++){
            Float pourssentage = Float.valueOf(String.valueOf(totalFacturesParMois(i)));
            SliceValue sliceValue = new SliceValue((float) (t4 == 0 ? 0 : pourssentage*100/t4),getResources().getColor(colors[i-1]));
            values.add(sliceValue);

        }

        hasLabels_d = !hasLabels_d;
        if (hasLabels_d) {
            hasLabelForSelected_d = false;
            chartd.setValueSelectionEnabled(hasLabelForSelected_d);
            if (hasLabelsOutside_d) {
                chartd.setCircleFillRatio(0.7f);
            } else {
                chartd.setCircleFillRatio(1.0f);
            }
        }
        data = new PieChartData(values);

        data.setHasLabels(hasLabels_d);
        data.setHasLabelsOnlyForSelected(hasLabelForSelected_d);
        data.setHasLabelsOutside(hasLabelsOutside_d);
        data.setHasCenterCircle(hasCenterCircle_d);


        if (isExploded_d) {data.setSlicesSpacing(24);}

        if (hasCenterText1_d) {
            data.setCenterText1("Hello!");

            // Get roboto-italic font.
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Italic.ttf");

            data.setCenterText1Typeface(tf);

            // Get font size from dimens.xml and convert it to sp(library uses sp values).
            data.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.pie_chart_text1_size)));
        }

        if (hasCenterText2_d) {
            data.setCenterText2("Charts (Roboto Italic)");

            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Italic.ttf");

            data.setCenterText2Typeface(tf);
            data.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.pie_chart_text2_size)));
        }

        chartd.setPieChartData(data);

    }
    /**
     * Builds the twelve-month column chart on the columns page. Each month gets one column with a
     * single bar equal to that month's total divided by 100, so 25000 plots at 250. Columns show
     * labels only when selected, and selecting one drives the weekly line chart through
     * ValueColumnTouchListener.
     */
    private void generateColumnData() {

        chartColum=(ColumnChartView)viewChartColumns.findViewById(R.id.chart_column);

        int numSubcolumns = 1;


        int numColumns = months.length;

        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        for (int i = 0; i < numColumns; ++i) {

            values = new ArrayList<SubcolumnValue>();

            for (int j = 0; j < numSubcolumns; ++j) {
                // pickColor gives each column a colour from the chart library's palette. The
                // listener passes that colour on, so the line takes the colour of the selected
                // month.
                values.add(new SubcolumnValue((float) totalFacturesParMois(i+1)/100f,ChartUtils.pickColor()));

            }

            // Axis value i matches column index i, so column 0 is labelled Jan.
            axisValues.add(new AxisValue(i).setLabel(months[i]));


            // Value labels stay hidden until a column is selected.
            columns.add(new Column(values).setHasLabelsOnlyForSelected(true));
        }

        columnData = new ColumnChartData(columns);

            Axis axisX = new Axis(axisValues).setHasLines(true);

            columnData.setAxisXBottom(axisX);



            // setMaxLabelChars(2) sizes the Y axis label area for two characters.
            Axis axisY = new Axis().setHasLines(true).setMaxLabelChars(2);

            columnData.setAxisYLeft(axisY);

        chartColum.setColumnChartData(columnData);

        chartColum.setOnValueTouchListener(new ValueColumnTouchListener());

        // Set selection mode to keep selected month column highlighted.
        chartColum.setValueSelectionEnabled(true);

        chartColum.setZoomType(ZoomType.HORIZONTAL);

    }
    /**
     * Builds the weekly line chart with four points at x 1 to 4, all at y 0, so the first
     * selection animates them up from the axis.
     */
    private void generateInitialLineData() {


        int numValues = 4;
        chartLine=(LineChartView)viewChartColumns.findViewById(R.id.chart_line);
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        List<PointValue> values = new ArrayList<PointValue>();
        for (int i = 0; i < numValues; ++i) {
            // x runs from 1 to 4 because generateLineData reads each point's x as the week bucket
            // number.
            values.add(new PointValue(i+1, 0));
            axisValues.add(new AxisValue(i+1).setLabel(String.valueOf(i+1)));
        }

        Line line = new Line(values);
        // Cubic drawing smooths the line between the four weekly points.
        line.setColor(ChartUtils.COLOR_GREEN).setCubic(true);

        List<Line> lines = new ArrayList<Line>();
        lines.add(line);

        lineData = new LineChartData(lines);
            Axis axisX = new Axis(axisValues).setHasLines(true);
            lineData.setAxisXBottom(axisX);
            lineData.setAxisYLeft(new Axis().setHasLines(true).setMaxLabelChars(3));

        chartLine.setLineChartData(lineData);
        // For build-up animation you have to disable viewport recalculation.
        chartLine.setViewportCalculationEnabled(false);
        // And set initial max viewport and current viewport- remember to set viewports after data.
        Viewport v = new Viewport(0, 110, 6, 0);
        // The viewport has left 0, top 110, right 6 and bottom 0, and it is not recalculated from
        // the data. A scaled weekly value must therefore be under 110 to appear inside it; with a
        // range of 1000, that means a week below 110000.
        chartLine.setMaximumViewport(v);
        chartLine.setCurrentViewport(v);
        chartLine.setZoomType(ZoomType.HORIZONTAL);

    }

    /**
     * Animates the line towards the weekly totals of mois, using the colour of the selected
     * column. For a month, each point's target is its bucket total divided by range. For mois 0
     * the second branch multiplies by range instead, and the deselect call passes a range of 0, so
     * every target becomes 0 and no division by 0 happens.
     */
    private void generateLineData(int color, float range,int mois) {
        // Cancel last animation if not finished.
        chartLine.cancelDataAnimation();
        // Modify data targets
        Line line = lineData.getLines().get(0);// There is always only one line.
        line.setColor(color);
        if (mois>0) {
            for (PointValue value : line.getValues()) {
                // Change target only for Y value.
                value.setTarget(value.getX(), (float) totalParSumene(mois, (int) value.getX()) / range);
            }
        }
        else{
            for (PointValue value : line.getValues()) {
                // Change target only for Y value.
                value.setTarget(value.getX(), (float) totalParSumene(mois, (int)value.getX())* range);
            }

        }
        // Start new data animation with 300ms duration;
        chartLine.startDataAnimation(300);
    }

    /**
     * Builds the monthly TVA chart on viewTva, where each month gets a purchase bar and a sales
     * bar, both divided by 100, so 1900 plots at 19. It reuses chartColum and columnData, so after
     * onCreateView those fields point at the last column chart built rather than at the monthly
     * sales chart.
     */
    private void generateColumnTvaData() {

        chartColum=(ColumnChartView)viewTva.findViewById(R.id.chart_tva);

        int numColumns = months.length;

        // Each month has two subcolumns: purchase VAT and sales VAT.
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        for (int i = 0; i < numColumns; ++i) {

            values = new ArrayList<SubcolumnValue>();

            // Purchase TVA is the first subcolumn and sales TVA the second, so subcolumn indexes 0
            // and 1 pick them in that order.
            values.add(new SubcolumnValue((float) tvaAchatParMois(i + 1) / 100f, Color.parseColor("#FF5722")));
            values.add(new SubcolumnValue((float) tvaVenteParMois(i + 1) / 100f, Color.parseColor("#4CAF50")));

            axisValues.add(new AxisValue(i).setLabel(months[i]));


            columns.add(new Column(values).setHasLabelsOnlyForSelected(true));
        }

        columnData = new ColumnChartData(columns);

        Axis axisX = new Axis(axisValues).setHasLines(true);

        columnData.setAxisXBottom(axisX);



        Axis axisY = new Axis().setHasLines(true).setMaxLabelChars(2);

        columnData.setAxisYLeft(axisY);

        // A selection here redraws the line chart with that month's weekly invoice totals, in the
        // colour of the bar picked.
        chartColum.setColumnChartData(columnData);

        chartColum.setOnValueTouchListener(new ValueColumnTouchListener());

        // Set selection mode to keep selected month column highlighted.
        chartColum.setValueSelectionEnabled(true);

        chartColum.setZoomType(ZoomType.HORIZONTAL);

    }

    /**
     * Builds the quarterly TVA chart on viewTvaTr. It has four columns, each with the quarter's
     * purchase and sales TVA divided by 150, so 30000 plots at 200.
     */
    private void generateColumnTvaParTrData() {

        // This layout uses the same chart_tva id as the monthly TVA page. The two are separate
        // inflated views, so each lookup finds its own chart.
        chartColum=(ColumnChartView)viewTvaTr.findViewById(R.id.chart_tva);

        int numColumns = 4;

        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        for (int i = 0; i < numColumns; ++i) {

            values = new ArrayList<SubcolumnValue>();

            values.add(new SubcolumnValue((float) tva_achat_parTr(i + 1) / 150f, Color.parseColor("#FF5722")));
            values.add(new SubcolumnValue((float) tva_vente_parTr(i + 1) / 150f, Color.parseColor("#4CAF50")));
            // Labels Tr 1 to Tr 4 for axis values 0 to 3.
            axisValues.add(new AxisValue(i).setLabel("Tr "+(i+1)));
            columns.add(new Column(values).setHasLabelsOnlyForSelected(true));
        }

        columnData = new ColumnChartData(columns);

        Axis axisX = new Axis(axisValues).setHasLines(true);
        columnData.setAxisXBottom(axisX);
        Axis axisY = new Axis().setHasLines(true).setMaxLabelChars(2);
        columnData.setAxisYLeft(axisY);
        chartColum.setColumnChartData(columnData);
        // The library's dummy listener does nothing, so picking a quarter leaves the line chart as
        // it is.
        chartColum.setOnValueTouchListener(new DummyColumnChartOnValueSelectListener());
        chartColum.setValueSelectionEnabled(true);
        chartColum.setZoomType(ZoomType.HORIZONTAL);

    }
    /**
     * Only the top-clients toggle registers this fragment as its listener, so every click that
     * arrives here toggles that panel.
     */
    @Override
    public void onClick(View v) {
        startanimateFAB();
    }

    /**
     * Listener for all five pies. Both callbacks are empty, so a touch only changes what the chart
     * view itself draws.
     */
    private class ValueTouchListener implements PieChartOnValueSelectListener {

        @Override
        public void onValueSelected(int arcIndex, SliceValue value) {
        }

        @Override
        public void onValueDeselected() {

        }
    }

    /**
     * Listener for the monthly sales and monthly TVA column charts. It drives the line chart
     * through generateLineData.
     */
    private class ValueColumnTouchListener implements ColumnChartOnValueSelectListener {

        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
            // The column index is zero-based and is passed on as a one-based month (column 0
            // becomes January, column 11 becomes December). The listener class is also attached to
            // the monthly TVA chart, and there the index is read as month columnIndex+1 in the same
            // way.
            // A range of 1000 scales the weekly totals to the line chart, so a week worth 45000
            // plots at 45.
            generateLineData(value.getColor(), 1000,columnIndex+1);
        }

        /**
         * Deselecting passes mois 0 and range 0. This takes generateLineData's multiplying branch
         * and sends every point to 0 in green.
         */
        @Override
        public void onValueDeselected() {

            generateLineData(ChartUtils.COLOR_GREEN, 0,0);
        }
    }

}
