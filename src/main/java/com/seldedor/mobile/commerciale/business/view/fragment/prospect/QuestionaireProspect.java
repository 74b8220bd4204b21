/*
 * Shows the questionnaire answers attached to a prospect (a Tier) in a recycler list, and lets the
 * user edit one answer through a dialog. The tier and the question list come from a constructor or
 * from the saved-state bundle. They are bound to a LigneTierQuestionAdapter, with this fragment
 * registered as its listener, so tapping an item opens the answer dialog. A confirmed answer is
 * written into the list entry, saved through the question service, and the adapter is refreshed.
 * The add button swaps in the question-picking fragment with the same tier and list, and Back
 * returns to the prospect list.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.prospect;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierQuestion;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.MyRecyclerViewAnimation;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.AdapterCard;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneTierQuestionAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.QuestionnaireFragment;

import java.util.ArrayList;

public class QuestionaireProspect extends FragmentPrefsNOSENSOR implements AdapterCard.AdapterCardListner<LigneTierQuestion> {
    private View rootView = null;
    private String TITLE_FRAGMENT ="Questionnaire" ;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * Bundle keys written in onSaveInstanceState and read back in both onCreateView and
     * onViewStateRestored.
     */
    private static final String QUESTIONS_STAT = "question";
    private static final String TIER_STAT = "tier";
    private LinearLayout linearLayout=null;
    private MyRecyclerViewAnimation recyclerView ;
    private FloatingActionButton add ;
    /**
     * Starts as an empty list, so the size check in onCreateView works when the no-argument
     * constructor was used.
     */
    private ArrayList<LigneTierQuestion> questions = new ArrayList<>();
    private Tier tier=null ;
    private LigneTierQuestionAdapter adapter= null;
    /**
     * The framework recreates fragments through this constructor, and tier then stays null until
     * it is read from the bundle.
     */
    public QuestionaireProspect() {
    }

    @SuppressLint("ValidFragment")
    public QuestionaireProspect(Tier tier) {
        this.tier=tier;
    }

    @SuppressLint("ValidFragment")
    public QuestionaireProspect(Tier tier,ArrayList<LigneTierQuestion> questions) {
        this.tier=tier;
        this.questions = questions ;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
        rootView = inflater.inflate(R.layout.questionaireprospect, container, false);
        // The saved objects replace the constructor values before the empty check and the adapter
        // use them.
        if (savedInstanceState != null) {
            questions = (ArrayList<LigneTierQuestion>) savedInstanceState.getSerializable(QUESTIONS_STAT);
            tier = (Tier) savedInstanceState.getSerializable(TIER_STAT);
        }
        linearLayout=(LinearLayout) rootView.findViewById(R.id.lnvide);
        add=(FloatingActionButton) rootView.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigationToListQuestion();
            }
        });
        // The empty-state layout lnvide is shown only when there are no questions, and this is
        // decided once each time the view is created.
        if (questions.size() == 0) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        listQuestions();
        return rootView;
    }

    /**
     * Binds the recycler list to the current questions list, with this fragment as the receiver of
     * item callbacks.
     */
    private void listQuestions() {
        recyclerView  = (MyRecyclerViewAnimation) rootView.findViewById(R.id.list);
        // Tells RecyclerView that changes to the items do not change its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        adapter = new LigneTierQuestionAdapter(getActivity(),questions,R.layout.ligne_tier_question);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void navigationToListProspect() {
        fragment = new ProspectFragment();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Hands the same tier and list object to QuestionnaireFragment and replaces this fragment
     * without adding a back-stack entry, so Back is handled by the key listener in onResume.
     */
    private void navigationToListQuestion() {
        fragment = new QuestionnaireFragment( tier , questions);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();

    }
    @Override
    public void onResume() {
        super.onResume();
        // The view must be focusable and focused to receive key events for the listener below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                boolean consumer =true ;
                // Only the key-up of Back is consumed, which gives one navigation per press; the
                // key-down and every other key return false, so normal handling continues.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    navigationToListProspect();
                }
                else {
                    consumer=false ;
                }
                return consumer;
            }
        } );
    }
    /**
     * Opens a dialog to answer the question at position, which is the index that onClickItem found
     * for it.
     */
    private void dialogeAddReponse(final LigneTierQuestion ligneTierQuestion,final int position){

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialoguereponse);
        // The keyboard is shown as the dialog opens; Cancel and a successful OK hide it again
        // before closing.
        PresentationUtils.showClavier(getActivity());
        final EditText edlibelle =(EditText)dialog.findViewById(R.id.edlibelle);
        final TextInputLayout txtlibelle =(TextInputLayout) dialog.findViewById(R.id.txtlibelle);
        RadioButton rdoui =(RadioButton)dialog.findViewById(R.id.rdoui);
        RadioButton rdnon =(RadioButton)dialog.findViewById(R.id.rdnon);
        // The radio buttons only fill the text field with OUI or NON; the user can still type any
        // text, and OK saves that text as it is.
        rdoui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edlibelle.setText("OUI");
            }
        });
        rdnon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edlibelle.setText("NON");
            }
        });
        Button ok = (Button) dialog.findViewById(R.id.ok);
        Button annuler = (Button) dialog.findViewById(R.id.annuler);
        /**
         * annuler click
         */
        annuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PresentationUtils.hideClavier(getActivity(),edlibelle);
                dialog.cancel();
            }
        });

        /**
         * ok click
         */
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty text is rejected with the messagereponse error, and the dialog stays open.
                if(!edlibelle.getText().toString().equals("")){
                    // The previous answer is kept so that the catch block below can restore it.
                    String reponse = ligneTierQuestion.getReponse();
                    ligneTierQuestion.setReponse(edlibelle.getText().toString());
                    // Writes the edited object back at the index that onClickItem found.
                    questions.set(position,ligneTierQuestion);
                    // On a ServiceException the answer is put back, the error shows on the input
                    // layout, and the dialog stays open.
                    try {
                        FactoryService.getInstance().getLigneTierQuestionService(getActivity()).update(ligneTierQuestion);
                    } catch (ServiceException e) {
                        e.printStackTrace();
                        ligneTierQuestion.setReponse(reponse);
                        txtlibelle.setError(e.toString());
                        return;
                    }
                    // The list is refreshed and the dialog closed only after the service update
                    // has succeeded.
                    adapter.notifyDataSetChanged();
                    PresentationUtils.hideClavier(getActivity(),edlibelle);
                    dialog.cancel();
                }
                else{
                    txtlibelle.setError(getString(R.string.messagereponse));
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onClickItem(LigneTierQuestion object) {
        // indexOf finds the first element equal to the tapped object, and the dialog writes back
        // at that index.
        dialogeAddReponse(object,questions.indexOf(object));
    }

    /**
     * The delete, update, PDF and print callbacks of the adapter do nothing on this screen.
     */
    @Override
    public void onDeleteItem(LigneTierQuestion object) {

    }

    @Override
    public void onUpdateItem(LigneTierQuestion object) {

    }

    @Override
    public void onPdfItem(LigneTierQuestion object) {

    }

    @Override
    public void onPrintItem(LigneTierQuestion object) {

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Reads the same two keys again once the view state is restored, replacing tier and
        // questions with the saved objects.
        if (savedInstanceState != null) {
            questions = (ArrayList<LigneTierQuestion>) savedInstanceState.getSerializable(QUESTIONS_STAT);
            tier = (Tier) savedInstanceState.getSerializable(TIER_STAT);
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Tier is stored with putSerializable, and the list of LigneTierQuestion is stored the
        // same way, under the keys read back above.
        outState.putSerializable(TIER_STAT, tier);
        outState.putSerializable(QUESTIONS_STAT, questions);

    }
}
