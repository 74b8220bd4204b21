/*
 * Calendar screen that lists the tasks whose date column equals a single day: today when the view
 * is created, then whichever day the user taps in the CalendarView. Each lookup formats the day as
 * yyyy-MM-dd, passes that text through DateUtiles.getDate and queries the task service's query
 * builder for an exact match on date. The results replace the list field, and a new TaskAdapter is
 * installed on the RecyclerView. The toolbar item opens a blank AddTask with flip animations.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.tableau_de_bord;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CalendarView;
import android.widget.Toast;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Task;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.TaskAdapter;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalanderFragment extends Fragment implements MenuItem.OnMenuItemClickListener {
    private static final String TITLE_FRAGMENT = "Calendrier";


    private TaskAdapter adapter = null;
    private View v = null;
    private CalendarView calendarView;
    /**
     * Tasks of the displayed day; reassigned by each query rather than filled in place.
     */
    private ArrayList<Task> list = null;
    private Animation slid_up;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private RecyclerView listtask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        PresentationUtils.ActionBarFragment(getActivity(),TITLE_FRAGMENT,R.color.ab_prs);
        setHasOptionsMenu(true);
        v = inflater.inflate(R.layout.calander_layout, container, false);

        calendarView = (CalendarView) v.findViewById(R.id.calendarView);
        // Slide-up animation played once on the calendar when the view is built.
        slid_up = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                R.anim.slid_up);
        calendarView.startAnimation(slid_up);
        calendarView.setVisibility(View.VISIBLE);

        listtask  = (RecyclerView) v.findViewById(R.id.list_task);
        listtask.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listtask.setLayoutManager(llm);

        // Initial content is today's tasks, loaded before the view is returned.
        adapter = new TaskAdapter(getActivity(),getTasks(),R.layout.task_item_row);
        listtask.setAdapter(adapter);


        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar newDate = Calendar.getInstance();
                newDate.set(Calendar.YEAR, year);
                newDate.set(Calendar.MONTH, month);
                newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Clearing first means that if the query throws, the list stays empty and the
                // adapter below shows no tasks rather than the previous day's.
                list.clear();

                try {
                    // The yyyy-MM-dd text carries no time of day, so the current clock time left
                    // in newDate by Calendar.getInstance() does not reach the query.
                    list = (ArrayList<Task>) FactoryService.getInstance().getTaskService(getActivity()).getQueryBuilder().where()
                            .eq("date", DateUtiles.getDate(dateFormat.format(newDate.getTime())))
                            .query();
                } catch (SQLException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Impossible de charger les événements", Toast.LENGTH_LONG).show();
                }
                // A new adapter wraps the freshly returned list each time a day is picked.
                adapter = new TaskAdapter(getActivity(),list,R.layout.task_item_row);
                adapter.notifyDataSetChanged();
                listtask.setAdapter(adapter);

            }
        });
        return v;
    }

    /**
     * Same query for the current day; on failure it shows a message and returns a new empty list
     * instead of the failed result.
     */
    private ArrayList<Task> getTasks(){
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            list = (ArrayList<Task>) FactoryService.getInstance().getTaskService(getActivity()).getQueryBuilder().where()
                    .eq("date", DateUtiles.getDate(dateFormat.format(new Date())))
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Impossible de charger les événements", Toast.LENGTH_LONG).show();
            list = new ArrayList<Task>();
        }
        return list;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_calander, menu);

        // The item with id today opens the new-event form.
        MenuItem item = menu.findItem(R.id.today);
        item.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        navigationToAddTask();
        return false;
    }
    /**
     * The four animations cover entering, leaving and the reverse pair for popping; AddTask starts
     * blank, with no task or client.
     */
    private void navigationToAddTask(){
        fragment = new AddTask();
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out,
                R.anim.card_flip_left_in, R.anim.card_flip_left_out).replace(R.id.frame_container,fragment).commit();
    }
}
