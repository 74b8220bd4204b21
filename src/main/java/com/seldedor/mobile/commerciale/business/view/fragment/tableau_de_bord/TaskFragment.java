/*
 * Task list screen that first shows every task from the task service; a date picker then narrows
 * the list to tasks whose date matches the day shown in tvdate. The floating button opens a blank
 * AddTask, and tapping a row opens AddTask in edit mode with the task and its tier. Delete asks
 * for confirmation before removing the task through the service and from the list. The fragment
 * registers itself as the adapter's listener, so each new TaskAdapter must get addListener(this)
 * for these row actions to reach it.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.tableau_de_bord;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Task;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.MyRecyclerViewAnimation;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.AdapterCard;
import com.seldedor.mobile.commerciale.business.view.adapter.TaskAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;

public class TaskFragment extends Fragment implements AdapterCard.AdapterCardListner<Task> {
    private static final String TITLE_FRAGMENT = "Evénements";

    private View rootView = null;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * Rows handed to the adapter; replaced by each query, and changed in place only by delete.
     */
    private ArrayList<Task> list = new ArrayList<Task>();
    private TaskAdapter adapter = null;
    /**
     * Holds the selected day as text; listTaskByDate reads its filter date back from this view.
     */
    private TextView tvdate;
    private FloatingActionButton add;
    private MyRecyclerViewAnimation recyclerView;
    private ImageButton datecalander;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        PresentationUtils.ActionBarFragment(getActivity(),TITLE_FRAGMENT,R.color.list_background_bluegray);
        setHasOptionsMenu(true);

        rootView = inflater.inflate(R.layout.fragement_task, container, false);

        add = (FloatingActionButton) rootView.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigationToAddTask();
            }
        });
        tvdate = (TextView) rootView.findViewById(R.id.tvdate);
        // Shows DateUtiles' default date, although the first listing below is unfiltered.
        DateUtiles.dateEvenement(tvdate);
        // Must run before any date is picked: it creates the recyclerView that listTaskByDate
        // later sets its adapter on.
        listTask();

        datecalander = (ImageButton) rootView.findViewById(R.id.datecalander);
        datecalander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PresentationUtils.dateDialogeGetListEvenement(getActivity(),R.style.bluegreydatepicker,datePickerListener).show();
            }
        });


        return rootView;
    }
    /**
     * The month arrives zero-based like Calendar.MONTH, so it is copied as is; the date is written
     * to tvdate first because listTaskByDate reads it from there.
     */
    DatePickerDialog.OnDateSetListener datePickerListener = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int selectedYear,
                                      int selectedMonth, int selectedDay) {
                    Calendar newDate = Calendar.getInstance();
                    newDate.set(Calendar.YEAR, selectedYear);
                    newDate.set(Calendar.MONTH, selectedMonth);
                    newDate.set(Calendar.DAY_OF_MONTH, selectedDay);
                    DateUtiles.dateEvenement(tvdate,newDate.getTime());
                    listTaskByDate();
                }
            };
    private void listTaskByDate(){
        // Clearing before the query means a failed query leaves an empty list, so no rows are
        // shown.
        list.clear();
        try {
            list = (ArrayList<Task>) FactoryService.getInstance().getTaskService(getActivity()).getQueryBuilder().where()
                    .eq("date", DateUtiles.getDateEvenement(tvdate.getText().toString()))
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Impossible de charger les événements", Toast.LENGTH_LONG).show();
        }

        // Each refresh builds a new adapter and must register this fragment again as listener,
        // otherwise row taps and deletes stop reaching it.
        adapter = new TaskAdapter(getActivity(),list,R.layout.task_item_row);
        adapter.notifyDataSetChanged();
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
    }
    private void listTask(){
        try {
            // On failure the list keeps its earlier value, an empty list on first creation, and
            // the screen still builds.
            list = (ArrayList<Task>) FactoryService.getInstance().getTaskService(getActivity()).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Impossible de charger les événements", Toast.LENGTH_LONG).show();
        }
        recyclerView = (MyRecyclerViewAnimation) rootView.findViewById(R.id.list);


        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);

        adapter = new TaskAdapter(getActivity(),list,R.layout.task_item_row);
        adapter.addListener(this);

        recyclerView.setAdapter(adapter);}

    /**
     * Opens a blank form; AddTask then needs a client before OK will save.
     */
    private void navigationToAddTask(){
        fragment = new AddTask() ;
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container,fragment).commit();
    }

    @Override
    public void onClickItem(Task object) {
        // Edit mode: passing the task's own tier lets AddTask prefill the client name.
        fragment = new AddTask(object,object.getTier());
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container,fragment).commit();
    }

    @Override
    public void onDeleteItem(final Task object) {
        // The service delete runs only after the confirm button is pressed; the dialog closes only
        // when the delete succeeds and otherwise stays open while a message is shown.
        final Dialog dialog =new Dialog(getActivity());

        PresentationUtils.confirmeDialoge(dialog,getActivity(),getString(R.string.message_confirmation),R.color.ab_cl, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    FactoryService.getInstance().getTaskService(getActivity()).delete(object.getIdTask());
                    // The row is removed locally instead of querying again, and
                    // notifyDataSetChanged redraws the list.
                    list.remove(object);
                    adapter.notifyDataSetChanged();
                    dialog.cancel();
                } catch (ServiceException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Impossible de supprimer l'événement", Toast.LENGTH_LONG).show();
                }
            }
        });



    }

    @Override
    public void onUpdateItem(Task object) {

    }

    @Override
    public void onPdfItem(Task object) {

    }

    @Override
    public void onPrintItem(Task object) {

    }


}
