/*
 * Binds a list of Payment_Item2 objects to RecyclerView rows inflated from simple_layout2. Each
 * row shows four text fields: id, name, email and coin. The caller's list is kept by reference and
 * read on each bind, so the caller must notify the adapter after changing it.
 */
package com.garritor.tabcash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class Payment_adapter2 extends RecyclerView.Adapter<Payment_adapter2.My_view_Holder2> {
    private List<Payment_Item2> myList2;
    private Context context;

    public Payment_adapter2(List<Payment_Item2> myList2, Context context) {
        this.myList2 = myList2;
        this.context = context;
    }
    @Override
    public My_view_Holder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_layout2, parent, false);
        return new My_view_Holder2(v);
    }
    @Override
    public void onBindViewHolder(My_view_Holder2 holder, int position) {
        // All four fields are set on each bind, so a recycled row never keeps values from the item
        // it showed before.
        Payment_Item2 item = myList2.get(position);
        holder.id.setText(item.getId());
        holder.name.setText(item.getName());
        holder.email.setText(item.getEmail());
        holder.coin.setText(item.getCoin());

    }
    @Override
    public int getItemCount() {
        return myList2.size();
    }
    /**
     * Caches the four TextViews of one row; the ids must exist in simple_layout2, or findViewById
     * returns null and binding fails.
     */
    public class My_view_Holder2 extends RecyclerView.ViewHolder {
        TextView id,name,email,coin;
        public My_view_Holder2(View itemView) {
            super(itemView);
            id = itemView.findViewById(R.id.idtextviewid);
            name = itemView.findViewById(R.id.nametextviewid);
            email = itemView.findViewById(R.id.emailtextviewid);
            coin = itemView.findViewById(R.id.cointextid);
        }
    }
}
