/*
 * Builds a three-page statistics screen in a ViewPager: page one shows an invoice summary filled
 * by a delayed background task, page two shows monthly and quarterly totals read from the
 * Statistiques table with one pie chart per quarter, and page three lists clients with a total
 * computed by a second delayed task. onCreateView needs a fixed order: indicateurPages must
 * inflate the pages first because every later step looks up widgets in view1, view2 or view3.
 * statistiquesFactures loads the digital typeface that later steps reuse, and
 * statistiquesParTrimestre stores the quarter totals that the pie-chart builders divide by. One
 * Handler holds both delayed posts, so onDestroy can drop them and cancel the running tasks. The
 * back key, handled in onResume, stops the spinners and swaps in a home fragment chosen by the
 * "menu" parameter read at creation.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.tableau_de_bord;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.Statistiques;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CalculeTotal;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.StatistiquesFactureAsync;
import com.seldedor.mobile.commerciale.business.view.Utiles.CircleIndicator;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.ClientStatistiquesAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.victor.loading.rotate.RotateLoading;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * Keeps the widgets of all three pages in fields so that the lifecycle and key handling can stop
 * spinners and cancel the tasks built from them.
 */
public class StatistiquesFragment extends FragmentPrefsSENSOR {
    private static final String TITLE_FRAGMENT = "Statistiques";
    private CircleIndicator circleIndicator;

    /**
     * Page-one summary widgets; StatistiquesFactureAsync receives them and writes the invoice
     * count and amounts into them.
     */
    private TextView nombrefacture,total,paye,nonpaye,title;
    /**
     * Each of these four rows is one quarter: three month totals, the quarter total and a year
     * label, all on page two.
     */
    private TextView totaljan,totalfev,totalmar,totaltra,annea;
    private TextView totalavr,totalmai,totaljun,totaltrb,anneb;
    private TextView totaljul,totalaut,totalsep,totaltrc,annec;
    private TextView totaloct,totalnov,totaldec,totaltrd,anned;

    private TextView tvtotalclients;

    private ListView listclients;

    private RotateLoading loading1;
    private RotateLoading loading2;
    private RotateLoading loading3;
    private RotateLoading loadingtotal;
    //view pager
    private ViewPager viewPager;

    private List<View> viewList;

    private View view1;
    private View view2;
    private View view3;
    //charts
    private PieChartData data;

    private PieChartView charta;
    private PieChartView chartb;
    private PieChartView chartc;
    private PieChartView chartd;
    /**
     * Slice colours indexed by a month's position inside its quarter (0, 1, 2); each pie builder
     * subtracts its first month to get that index.
     */
    private int[] colors = {R.color.pdfAmber1,R.color.pdfPurple1,R.color.ab_cl};
    /**
     * Loaded in statistiquesFactures and reused by statistiquesParTrimestre and
     * statistiquesVentesParClients, so those two must run after it.
     */
    private Typeface myTypefaceDigital;

    private View rootView = null;

    /**
     * Display flags for chart A, with the same pattern for B, C and D below; in the code shown,
     * only hasLabels and hasLabelForSelected are assigned after initialisation.
     */
    private boolean hasLabels_a = false;
    private boolean hasLabelsOutside_a = false;
    private boolean hasCenterCircle_a = false;
    private boolean hasCenterText1_a = false;
    private boolean hasCenterText2_a = false;
    private boolean isExploded_a = false;
    private boolean hasLabelForSelected_a = false;

    private boolean hasLabels_b = false;
    private boolean hasLabelsOutside_b = false;
    private boolean hasCenterCircle_b = false;
    private boolean hasCenterText1_b = false;
    private boolean hasCenterText2_b = false;
    private boolean isExploded_b = false;
    private boolean hasLabelForSelected_b = false;

    private boolean hasLabels_c = false;
    private boolean hasLabelsOutside_c = false;
    private boolean hasCenterCircle_c = false;
    private boolean hasCenterText1_c = false;
    private boolean hasCenterText2_c = false;
    private boolean isExploded_c = false;
    private boolean hasLabelForSelected_c = false;

    private boolean hasLabels_d = false;
    private boolean hasLabelsOutside_d = false;
    private boolean hasCenterCircle_d = false;
    private boolean hasCenterText1_d = false;
    private boolean hasCenterText2_d = false;
    private boolean isExploded_d = false;
    private boolean hasLabelForSelected_d = false;

    /**
     * Quarter sums written by statistiquesParTrimestre and read as denominators by the matching
     * generatePieChatData method.
     */
    private double totalQ1 = 0d;
    private double totalQ2 = 0d;
    private double totalQ3 = 0d;
    private double totalQ4 = 0d;

    /**
     * Every invoice, loaded synchronously in statistiquesVentesParClients and handed to
     * CalculeTotal when the delayed post runs.
     */
    private ArrayList<Facture> list = null;

    /**
     * Both task references are kept so that onDestroy can cancel whichever was started.
     */
    private CalculeTotal calculetotal = null;
    private StatistiquesFactureAsync async = null;
    /**
     * One shared Handler, so removeCallbacksAndMessages(null) in onDestroy removes both
     * three-second posts at once.
     */
    private final Handler handler = new Handler();

    /**
     * Read in onCreateView; navigationToHome switches on it to choose the fragment to return to.
     */
    private String menu;
    private Fragment fragment = null;
    private FragmentManager fm = null;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();

        rootView = inflater.inflate(R.layout.fragment_statistiques, container, false);
        PresentationUtils.ActionBarFragment(getActivity(),TITLE_FRAGMENT,R.color.list_background_bluegray);
        //view pager
        indicateurPages(inflater,container);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        //circle indicator
        circleIndicator = (CircleIndicator) rootView.findViewById(R.id.indicator);
        circleIndicator.setViewPager(viewPager);

        //statistiques par factures
        statistiquesFactures();

        //statistiques par trimestre
        statistiquesParTrimestre();

        // Called after statistiquesParTrimestre so that totalQ1..totalQ4 already hold the quarter
        // sums used as denominators.
        generatePieChatDataA();
        generatePieChatDataB();
        generatePieChatDataC();
        generatePieChatDataD();

        //statistiques vente par clients
        statistiquesVentesParClients();
        return rootView;
    }

    /**
     * Inflates the three page layouts with attachToRoot false, since the pager adapter adds them
     * to its container itself; list order sets page order: summary, quarters, clients.
     */
    private void indicateurPages(LayoutInflater inflater,ViewGroup container) {
        view1 = new View(getActivity());
        view1 = inflater.inflate(R.layout.view_statistiques_totalfacture,container,false);
        view2 = new View(getActivity());
        view2 = inflater.inflate(R.layout.view_one_total,container,false);
        view3 = new View(getActivity());
        view3 = inflater.inflate(R.layout.view_two_total,container,false);
        viewList = new ArrayList<>();
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
    }

    /**
     * Starts the three page-one spinners, binds the summary widgets and the title, then posts
     * StatistiquesFactureAsync to run three seconds later with those widgets and spinners.
     */
    private void statistiquesFactures() {
        //indicateur
        loading1 = (RotateLoading) view1.findViewById(R.id.loadingblue);
        loading1.start();
        loading2 = (RotateLoading) view1.findViewById(R.id.loadingvert);
        loading2.start();
        loading3 = (RotateLoading) view1.findViewById(R.id.loadinggree);
        loading3.start();

        nombrefacture = (TextView) view1.findViewById(R.id.nombre_factures);
        total = (TextView) view1.findViewById(R.id.total);
        paye = (TextView) view1.findViewById(R.id.paye);
        nonpaye = (TextView) view1.findViewById(R.id.nonpaye);
        title = (TextView) view1.findViewById(android.support.design.R.id.title);
        // The title ends with the current month as formatted by DateUtiles.dateMonth.
        title.setText("Synth\u00e8se des factures - " + DateUtiles.dateMonth(new Date()));
        //typeface
        myTypefaceDigital = Typeface.createFromAsset(getActivity().getAssets(), "digital-7.ttf");
        total.setTypeface(myTypefaceDigital);
        paye.setTypeface(myTypefaceDigital);
        nonpaye.setTypeface(myTypefaceDigital);

        // The task is created inside the runnable, so getActivity() is evaluated when the delay
        // expires, not at view creation.
        handler.postDelayed(new Runnable() {
            public void run() {
                async = new StatistiquesFactureAsync(getActivity(),nombrefacture,total,paye,nonpaye,loading1,loading2,loading3);
                async.execute();
            }
        }, 3000);

    }

    /**
     * Fills page two quarter by quarter; every totalFacturesParMois call runs its own query, so
     * each month is read once for display and again for the quarter sum. Example: monthly totals
     * of 100, 200 and 300 give totalQ1 = 600.
     */
    private void statistiquesParTrimestre() {
        totaljan = (TextView) view2.findViewById(R.id.total_jan);
        totalfev = (TextView) view2.findViewById(R.id.total_fev);
        totalmar = (TextView) view2.findViewById(R.id.total_mar);
        totaltra = (TextView) view2.findViewById(R.id.total1);
        annea = (TextView) view2.findViewById(R.id.annee1);
        DateUtiles.annee(annea);

        // Each amount is passed through PresentationUtils.formatDouble and suffixed with " DA".
        totaljan.setText(PresentationUtils.formatDouble(totalFacturesParMois(1)) + " DA");
        totalfev.setText(PresentationUtils.formatDouble(totalFacturesParMois(2)) + " DA");
        totalmar.setText(PresentationUtils.formatDouble(totalFacturesParMois(3)) + " DA");
        totalQ1 = totalFacturesParMois(1) + totalFacturesParMois(2) + totalFacturesParMois(3);
        totaltra.setText(PresentationUtils.formatDouble(totalQ1) + " DA");

        totalavr = (TextView) view2.findViewById(R.id.total_avr);
        totalmai = (TextView) view2.findViewById(R.id.total_mai);
        totaljun = (TextView) view2.findViewById(R.id.total_juin);
        totaltrb = (TextView) view2.findViewById(R.id.total2);
        anneb = (TextView) view2.findViewById(R.id.annee2);
        DateUtiles.annee(anneb);

        totalavr.setText(PresentationUtils.formatDouble(totalFacturesParMois(4)) + " DA");
        totalmai.setText(PresentationUtils.formatDouble(totalFacturesParMois(5)) + " DA");
        totaljun.setText(PresentationUtils.formatDouble(totalFacturesParMois(6)) + " DA");
        totalQ2 = totalFacturesParMois(4) + totalFacturesParMois(5) + totalFacturesParMois(6);
        totaltrb.setText(PresentationUtils.formatDouble(totalQ2) + " DA");

        totaljul = (TextView) view2.findViewById(R.id.total_juil);
        totalaut = (TextView) view2.findViewById(R.id.total_aout);
        totalsep = (TextView) view2.findViewById(R.id.total_sep);
        totaltrc = (TextView) view2.findViewById(R.id.total3);
        annec = (TextView) view2.findViewById(R.id.annee3);
        DateUtiles.annee(annec);

        totaljul.setText(PresentationUtils.formatDouble(totalFacturesParMois(7)) + " DA");
        totalaut.setText(PresentationUtils.formatDouble(totalFacturesParMois(8)) + " DA");
        totalsep.setText(PresentationUtils.formatDouble(totalFacturesParMois(9)) + " DA");
        totalQ3 = totalFacturesParMois(7) + totalFacturesParMois(8) + totalFacturesParMois(9);
        totaltrc.setText(PresentationUtils.formatDouble(totalQ3) + " DA");

        totaloct = (TextView) view2.findViewById(R.id.total_oct);
        totalnov = (TextView) view2.findViewById(R.id.total_nov);
        totaldec = (TextView) view2.findViewById(R.id.total_dec);
        totaltrd = (TextView) view2.findViewById(R.id.total4);
        anned = (TextView) view2.findViewById(R.id.annee4);
        DateUtiles.annee(anned);

        totaloct.setText(PresentationUtils.formatDouble(totalFacturesParMois(10)) + " DA");
        totalnov.setText(PresentationUtils.formatDouble(totalFacturesParMois(11)) + " DA");
        totaldec.setText(PresentationUtils.formatDouble(totalFacturesParMois(12)) + " DA");
        totalQ4 = totalFacturesParMois(10) + totalFacturesParMois(11) + totalFacturesParMois(12);
        totaltrd.setText(PresentationUtils.formatDouble(totalQ4) + " DA");

        //Typeface
        totaltra.setTypeface(myTypefaceDigital);
        totaltrb.setTypeface(myTypefaceDigital);
        totaltrc.setTypeface(myTypefaceDigital);
        totaltrd.setTypeface(myTypefaceDigital);

    }

    /**
     * Queries Statistiques rows whose mois equals the argument and whose annee equals new
     * Date().getYear(), then sums their montantFc; a month with no rows yields 0.
     */
    private double totalFacturesParMois(int mois) {
        int annee = new Date().getYear();
        double total = 0d;
        List<Statistiques> list = null;
        try {
            list = FactoryService.getInstance().getStatistiquesService(getActivity()).getQueryBuilder().where().eq("mois",mois).and().eq("annee",annee).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // An empty result skips the loop and returns 0, which the pie builders treat as a
        // zero-share slice.
        if(list.size() > 0 ) {
            for (Statistiques s : list) {
                total += s.getMontantFc();
            }
        } else total = 0d;

        return total;
    }

    /**
     * Builds quarter one's pie with one slice per month, each slice being that month's percentage
     * of totalQ1. Example: 100, 200 and 300 over 600 give slices of about 16.67, 33.33 and 50.
     */
    private void generatePieChatDataA() {
        charta = (PieChartView) view2.findViewById(R.id.chart1);

        List<SliceValue> values = new ArrayList<SliceValue>();
        for(int i = 1;i<=3;i++) {
            // The month total is converted from double to Float through its decimal string.
            Float pourssentage = Float.valueOf(String.valueOf(totalFacturesParMois(i)));
            // A zero quarter total gives every slice 0 instead of dividing by zero; colors[i-1]
            // maps months 1..3 to indexes 0..2.
            SliceValue sliceValue = new SliceValue((float) (totalQ1 == 0d ? 0d : (pourssentage * 100) / totalQ1),getResources().getColor(colors[i-1]));
            values.add(sliceValue);
        }

        // The flag flips on each call; on the first call after construction it goes from false to
        // true, so labels are shown, selection-only labels are off and the fill ratio depends on
        // hasLabelsOutside_a.
        hasLabels_a = !hasLabels_a;
        if (hasLabels_a) {
            hasLabelForSelected_a = false;
            charta.setValueSelectionEnabled(hasLabelForSelected_a);
            if (hasLabelsOutside_a) {
                // A 0.7 fill ratio shrinks the pie to leave room for labels drawn outside it; 1.0
                // fills the view.
                charta.setCircleFillRatio(0.7f);
            } else {
                charta.setCircleFillRatio(1.0f);
            }
        }

        // The shared data field is overwritten by each builder; each chart keeps the instance it
        // was given through setPieChartData.
        data = new PieChartData(values);
        data.setHasLabels(hasLabels_a);
        data.setHasLabelsOnlyForSelected(hasLabelForSelected_a);
        data.setHasLabelsOutside(hasLabelsOutside_a);
        data.setHasCenterCircle(hasCenterCircle_a);


        if (isExploded_a) {
            // Gaps of 24 between slices are applied only when the exploded flag is set.
            data.setSlicesSpacing(24);
        }

        // The centre text and its Roboto-Italic typeface are applied only when hasCenterText1_a is
        // true.
        if (hasCenterText1_a) {
            data.setCenterText1("Hello!");


            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Italic.ttf");
            data.setCenterText1Typeface(tf);

            // Get roboto-italic font size from resources.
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
     * Same construction as chart A for months 4 to 6 over totalQ2; colors[i-4] maps April..June to
     * indexes 0..2.
     */
    private void generatePieChatDataB() {
        chartb = (PieChartView) view2.findViewById(R.id.chart2);
        List<SliceValue> values = new ArrayList<SliceValue>();
        for(int i = 4;i<=6;i++) {
            Float pourssentage = Float.valueOf(String.valueOf(totalFacturesParMois(i)));
            SliceValue sliceValue = new SliceValue((float) (totalQ2 == 0d ? 0d : (pourssentage * 100) / totalQ2),getResources().getColor(colors[i-4]));
            values.add(sliceValue);
        }

        // The flag toggles like chart A's, so the first call turns labels on.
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
        if (isExploded_b) {
            data.setSlicesSpacing(24);
        }

        if (hasCenterText1_b) {
            data.setCenterText1("Hello!");

            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Italic.ttf");
            data.setCenterText1Typeface(tf);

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
     * Same construction for months 7 to 9 over totalQ3, with colors[i-7] giving indexes 0..2.
     */
    private void generatePieChatDataC() {
        chartc = (PieChartView) view2.findViewById(R.id.chart3);
        List<SliceValue> values = new ArrayList<SliceValue>();
        for(int i = 7;i<=9;i++) {
            Float pourssentage = Float.valueOf(String.valueOf(totalFacturesParMois(i)));
            SliceValue sliceValue = new SliceValue((float) (totalQ3 == 0d ? 0d : (pourssentage * 100) / totalQ3),getResources().getColor(colors[i-7]));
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

        if (isExploded_c) {
            data.setSlicesSpacing(24);
        }

        if (hasCenterText1_c) {
            data.setCenterText1("Hello!");

            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Italic.ttf");
            data.setCenterText1Typeface(tf);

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
     * Same construction for months 10 to 12 over totalQ4, with colors[i-10] giving indexes 0..2.
     */
    private void generatePieChatDataD() {
        chartd = (PieChartView) view2.findViewById(R.id.chart4);
        List<SliceValue> values = new ArrayList<SliceValue>();
        for(int i = 10;i<=12;i++) {
            Float pourssentage = Float.valueOf(String.valueOf(totalFacturesParMois(i)));
            SliceValue sliceValue = new SliceValue((float) (totalQ4 == 0d ? 0d : (pourssentage * 100) / totalQ4),getResources().getColor(colors[i-10]));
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

        if (isExploded_d) {
            data.setSlicesSpacing(24);
        }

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
     * Fills page three: starts its spinner, loads every invoice now, posts CalculeTotal to run
     * three seconds later with that list, and immediately shows the clients in the list view
     * through ClientStatistiquesAdapter.
     */
    private void statistiquesVentesParClients() {
        listclients = (ListView) view3.findViewById(R.id.list);

        tvtotalclients = (TextView) view3.findViewById(R.id.totalclients);
        loadingtotal = (RotateLoading) view3.findViewById(R.id.loadtotal);
        loadingtotal.start();

        tvtotalclients.setTypeface(myTypefaceDigital);

        try {
            // The invoices are fetched before the post so that the runnable captures the
            // already-filled list field when it runs.
            list = (ArrayList<Facture>) FactoryService.getInstance().getFactureService(getActivity()).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }


        handler.postDelayed(new Runnable() {
            public void run() {
                calculetotal = new CalculeTotal(getActivity(),loadingtotal,tvtotalclients,list);
                // The "fcstatistiques" string is the only execute argument handed to CalculeTotal.
                calculetotal.execute("fcstatistiques");
            }
        }, 3000);


        try {
            // Only Tier rows whose typetier column equals 1 are listed, each rendered with the
            // client_total_item layout.
            ArrayList<Tier> clients = (ArrayList<Tier>) FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder().where().eq("typetier",1).query();
            ClientStatistiquesAdapter adapter = new ClientStatistiquesAdapter(getActivity(),R.layout.client_total_item,clients);
            listclients.setAdapter(adapter);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }


    /**
     * Serves the three pre-inflated pages from viewList; the views are created once and reused, so
     * values already written into them survive swiping. The initializer runs at construction,
     * before viewList exists, which is safe only because the pager calls these methods after
     * onCreateView has set the adapter.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the container but keeps it in viewList, so instantiateItem can
            // add the same instance back later.
            container.removeView(viewList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // The PagerAdapter default, POSITION_UNCHANGED, means the pages are never rebuilt on a
            // data change.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every page returns the same constant title.
            return "title";
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    };

    /**
     * Removes this fragment, then replaces frame_container with the home fragment matching menu;
     * "livraison" and "livraisonlight" both lead to RaccourciLivraisonHome, and a value matching
     * no case leaves the fragment field unchanged.
     */
    public void navigationToHome() {

        getActivity().getFragmentManager().beginTransaction().remove(StatistiquesFragment.this).commit();

        switch (menu) {
            case "Menugenerale" : fragment = new HomeFragment();break;
            case "inv" : fragment = new RaccourciInventaireHome() ; break;
            case "achat" : fragment  = new AccueilAchatFragment(); break;
            case "livraison" : fragment = new RaccourciLivraisonHome();break;
            case "livraisonlight" : fragment = new RaccourciLivraisonHome();break;
            case "crm" : fragment = new RaccourciCrmHome(); break;
        }

        // The removal commit is only scheduled, so this fragment is still attached here and
        // getFragmentManager still returns its manager.
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();

    }

    /**
     * Removing the Handler callbacks first stops a pending delayed post from creating a task after
     * destruction; cancel(true) also interrupts a task already running, and all four spinners are
     * stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (async != null) async.cancel(true);
        if (calculetotal != null) calculetotal.cancel(true);
        loadingtotal.stop();
        loading1.stop();
        loading2.stop();
        loading3.stop();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable in touch mode and hold focus, or its OnKeyListener
        // receives no key events.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();

        // Registered on every resume; setOnKeyListener replaces the previous listener, so only one
        // is active at a time.
        this.getView().setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Acting only on ACTION_UP of the back key makes one press navigate once;
                // returning true consumes it, while every other key returns false and keeps its
                // normal handling.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    loading1.stop();
                    loading2.stop();
                    loading3.stop();

                    navigationToHome();
                    return true;
                }
                return false;
            }
        } );
    }
}
