/*
 * Lists the stored questions, lets the user add new ones through a dialog and, when opened for a
 * Tier, links a tapped question to that tier. The no-argument constructor gives a plain list; the
 * other one receives the tier and its current question links, which are later handed on to
 * QuestionaireProspect. listQuestions loads the questions into a QuestionAdapter and registers the
 * fragment as its listener, so taps reach onClickItem. The add dialog saves a question through the
 * question service before appending it to list and refreshing the adapter. The back key returns to
 * QuestionaireProspect when a tier is set, otherwise to HomeFragment.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.theme;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierQuestion;
import com.seldedor.mobile.commerciale.business.model.bo.Question;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.Adapter;
import com.seldedor.mobile.commerciale.business.view.adapter.QuestionAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.prospect.QuestionaireProspect;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter forwards item events through AdapterListner; only clicks are acted on here.
 */
public class QuestionnaireFragment extends FragmentPrefsNOSENSOR implements Adapter.AdapterListner<Question> {


    private String TITLE_FRAGMENT = "Questionnaire";
    private View rootView;
    private ListView listView;
    private FloatingActionButton add;

    private Fragment fragment = null;
    private FragmentManager fm = null;

    private List<Question> list = null;
    private QuestionAdapter adapter = null;
    private String menu;
    /**
     * Links already held by the tier; the same list object is passed on to QuestionaireProspect,
     * so additions made here are visible there.
     */
    private ArrayList<LigneTierQuestion> questions=null;
    /**
     * Null with the no-argument constructor, which turns item taps into no-ops and sends the back
     * key home.
     */
    private Tier tier=null;

    public QuestionnaireFragment(){

    }
    public QuestionnaireFragment(Tier tier,ArrayList<LigneTierQuestion> questions){
        this.tier=tier;
        this.questions=questions;
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        setHasOptionsMenu(true);
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.move);

        rootView = inflater.inflate(R.layout.listquestions, container,
                false);
        add = (FloatingActionButton) rootView.findViewById(R.id.add);

        add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                dialogeAddQuestion();


            }
        });

        // Must run after inflation, since listQuestions finds the ListView inside rootView.
        listQuestions();


        return rootView;
    }

    private void listQuestions() {
        listView = (ListView) rootView.findViewById(R.id.list);

        try {
            list = FactoryService.getInstance().getQuestionService(getActivity()).getAll();
        } catch (ServiceException e) {
            // On a service failure an empty list is used, so the adapter and the add dialog still
            // have a list to work with.
            e.printStackTrace();
            list = new ArrayList<Question>();
        }

        adapter = new QuestionAdapter(getActivity(), R.layout.question_item_row, list);


        adapter.addListener(QuestionnaireFragment.this);


        listView.setAdapter(adapter);
    }

    private void dialogeAddQuestion() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialoguequestion);

        // The keyboard is opened for typing the label; both buttons hide it again through
        // edlibelle before closing the dialog.
        PresentationUtils.showClavier(getActivity());
        final EditText edlibelle = (EditText) dialog.findViewById(R.id.edlibelle);
        TextInputLayout txtlibelle=(TextInputLayout)dialog.findViewById(R.id.txtlibelle);
        Button ok = (Button) dialog.findViewById(R.id.ok);
        Button annuler = (Button) dialog.findViewById(R.id.annuler);
        annuler.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                PresentationUtils.hideClavier(getActivity(),edlibelle);
                dialog.cancel();

            }
        });
        ok.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                // Only an exactly empty label is rejected, with the error shown on the
                // TextInputLayout; a label of spaces passes.
                if (!edlibelle.getText().toString().equals("")) {
                    Question question=new Question();
                    question.setLibelle(edlibelle.getText().toString());
                    try {
                        FactoryService.getInstance().getQuestionService(getActivity()).save(question);
                    } catch (ServiceException e) {
                        e.printStackTrace();
                        txtlibelle.setError(e.toString());
                        return;
                    }
                    // The question is appended only after a successful save, and
                    // notifyDataSetChanged makes the list view redraw with it.
                    list.add(question);
                    adapter.notifyDataSetChanged();
                    PresentationUtils.hideClavier(getActivity(),edlibelle);
                    dialog.cancel();
                } else {

                    txtlibelle.setError(getString(R.string.messagequestion));

                }

            }
        });

        dialog.show();
    }

    @Override
    public void onClickItem(Question object, int postion) {
        if(tier!=null) {
            LigneTierQuestion ligne_tier_question = new LigneTierQuestion();
            ligne_tier_question.setQuestion(object);
            ligne_tier_question.setTier(tier);
            // Duplicates are detected with Question.equals; an existing link is not saved again,
            // but navigation still happens.
            boolean etat=false;
            for (LigneTierQuestion l:questions){
                if(l.getQuestion().equals(object)){
                    etat=true;
                    break;
                }
            }
            if(!etat){
                try {
                    // The link joins the in-memory list only after the save succeeds; a failure is
                    // only logged and the list stays as it was.
                    FactoryService.getInstance().getLigneTierQuestionService(getActivity()).save(ligne_tier_question);
                    questions.add(ligne_tier_question);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }


            // In both cases the user returns to QuestionaireProspect with the same tier and list.
            fragment = new QuestionaireProspect(tier,questions);
            fm = getFragmentManager();
            fm.beginTransaction().replace(R.id.frame_container, fragment).commit();


        }
    }

    /**
     * Deletes, long clicks and print requests from the adapter are ignored on this screen.
     */
    @Override
    public void onDeleteItem(Question object, int postion) {

    }

    @Override
    public void onLongClickItem(Question object, int postion) {

    }

    @Override
    public void printItem(Question object, int postion) {

    }



    @Override
    public void onResume() {
        super.onResume();
        // Focus on the root view lets its key listener catch the back key; ACTION_UP alone
        // triggers so one press navigates once.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if(tier!=null)
                        navigationToListQuestionnnaireTier();
                    else
                        navigationToHome();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Returns to the same screen as onClickItem, carrying the unchanged tier and links.
     */
    private void navigationToListQuestionnnaireTier() {
        fragment = new QuestionaireProspect(tier,questions);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToHome() {
        fragment = new HomeFragment();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }


}
