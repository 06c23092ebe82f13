/*
 * Binds a list of Payment_Item objects to RecyclerView rows inflated from simple_layout_redeem,
 * showing each item's coin and name text. It holds the caller's list by reference, so later
 * changes to that list appear only after the adapter is notified.
 */
package com.garritor.tabcash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class Payment_adapter extends RecyclerView.Adapter<Payment_adapter.My_View_Holder> {
    /**
     * Row count and contents come straight from this list; position indexes it directly.
     */
    private List<Payment_Item> myList;
    private Context context;

    public Payment_adapter(List<Payment_Item> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }
    @Override
    public My_View_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_layout_redeem, parent, false);
        return new My_View_Holder(v);
    }
    @Override
    public void onBindViewHolder(My_View_Holder holder, int position) {
        Payment_Item item = myList.get(position);
        holder.coinid.setText(item.getCoin());
        holder.nameid.setText(item.getName());
    }
    @Override
    public int getItemCount() {
        return myList.size();
    }
    /**
     * Looks up the coin and name views once per inflated row, so binding does not search the view
     * tree again.
     */
    public class My_View_Holder extends RecyclerView.ViewHolder {
        TextView coinid,nameid;

        public My_View_Holder(View itemView) {
            super(itemView);
            coinid = itemView.findViewById(R.id.coinid);
            nameid = itemView.findViewById(R.id.nameid);
        }
    }
}
