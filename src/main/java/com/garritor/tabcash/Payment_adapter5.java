/*
 * Binds a list of Payment_Item5 entries to RecyclerView rows inflated from history_simple, writing
 * each entry's coin and way strings into the row. The list is the caller's own, held by reference,
 * so any change to it shows only after the adapter is notified.
 */
package com.garritor.tabcash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class Payment_adapter5 extends RecyclerView.Adapter<Payment_adapter5.My_view_Holder5> {
    private List<Payment_Item5> myList5;
    private Context context;

    public Payment_adapter5(List<Payment_Item5> myList5, Context context) {
        this.myList5 = myList5;
        this.context = context;
    }

    @Override
    public My_view_Holder5 onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_simple, parent, false);
        return new My_view_Holder5(v);
    }

    @Override
    public void onBindViewHolder(My_view_Holder5 holder, int position) {
        // Both fields are written on every bind, replacing whatever a recycled holder showed
        // before.
        Payment_Item5 item = myList5.get(position);
        holder.coin.setText(item.getCoin());
        holder.way.setText(item.getWay());
    }

    @Override
    public int getItemCount() {
        return myList5.size();
    }

    /**
     * Holds the coin and way TextViews found once when a row is inflated.
     */
    public class My_view_Holder5 extends RecyclerView.ViewHolder {
        TextView coin, way;
        public My_view_Holder5(View itemView) {
            super(itemView);
            coin = itemView.findViewById(R.id.coinid);
            way = itemView.findViewById(R.id.wayid);

        }
    }
}
