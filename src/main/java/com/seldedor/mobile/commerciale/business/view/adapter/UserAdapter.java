/*
 * Binds a list of UserDTO to RecyclerView rows that show the user's name and role label. Tapping a
 * row reads the position stored on its layout and passes the matching user to every registered
 * UserAdapterListner, starting with the one added last. The list is kept by reference, so
 * getItemCount and the click lookup both follow later changes to it.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.dto.UserDTO;

import java.util.ArrayList;
import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.MyViewHolder> {

    private Context context;
    private List<UserDTO> objects;
    private ArrayList<UserAdapterListner> listners=new ArrayList<>();
    /**
     * Reads the Integer position that onBindViewHolder stored on the row layout, so a click only
     * works on a row that has been bound at least once.
     */
    View.OnClickListener ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();
            sendListener(objects.get(position));
        }
    };

    public UserAdapter(Context context,List<UserDTO> objects) {
        this.context=context;
        this.objects=objects;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_item_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        UserDTO user=objects.get(position);
        holder.nom.setText(user.getNomPrenom());
        // getRole() must return a non-null role, because its label is read directly.
        holder.role.setText(user.getRole().getLibelle());
        // The tag is rewritten on each bind because RecyclerView reuses holders for different
        // positions.
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);

    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    /**
     * Looks up the three views once when the holder is created, so binding only sets text and
     * tags.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nom,role;
        RelativeLayout relativeLayout;

        public MyViewHolder(View view) {
            super(view);
            nom=(TextView)view.findViewById(R.id.nom) ;
            role=(TextView)view.findViewById(R.id.role) ;
            relativeLayout=(RelativeLayout)view.findViewById(R.id.row) ;
        }
    }
    public interface UserAdapterListner{
        public void onClickItem(UserDTO user);
    }

    public void addListener(UserAdapterListner adapterListner){
        this.listners.add(adapterListner);
    }

    /**
     * Walks the list from the end, so the listener added last is notified first; the same listener
     * added twice is called twice.
     */
    protected void sendListener(UserDTO object){
        for(int i=listners.size()-1;i>=0;i--){
            listners.get(i).onClickItem(object);
        }
    }
}
