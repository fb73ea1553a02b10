/*
 * Feeds a RecyclerView with transaction rows from a private list that callers can replace as a
 * whole. Each row is inflated from row_my_transaction, its four text views are looked up once in
 * the ViewHolder, and onBindViewHolder fills them from the MyTransactionData at that position.
 */
package com.garvorio.merchant.fragment.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvorio.merchant.R;
import com.garvorio.merchant.activity.handler.DashBoardHandler;
import com.garvorio.merchant.data.output.MyTransactionData;
import com.utils.view.textview.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the transaction history: date, customer, sale total and tokens applied.
 */
public class MyTransactionAdapter extends RecyclerView.Adapter<MyTransactionAdapter.ViewHolder> {
    /**
     * The adapter's own list: callers' lists are copied in, so later changes to them do not reach
     * the adapter unless addItems is called.
     */
    private final List<MyTransactionData> items = new ArrayList<>();

    public MyTransactionAdapter(List<MyTransactionData> items, DashBoardHandler dashBoardHandler) {
        // The list passed in must not be null, since addAll throws on null; an empty list simply
        // shows no rows.
        this.items.addAll(items);
    }

    /**
     * Replaces the rows shown with the given ones.
     */
    public void addItems(List<MyTransactionData> items) {
        // Clears before adding, so a second call replaces the rows rather than appending;
        // notifyDataSetChanged then redraws every visible row.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyTransactionData item = items.get(position);
        holder.textViewDate.setText(item.getTransactionDate());
        holder.textViewCustomerName.setText(item.getCustomerName());
        // The total gets grouping and two decimals in the default locale, e.g. 1234.5 becomes
        // "1,234.50" under an English locale, after the string resource and a space.
        holder.textViewAmount.setText(holder.itemView.getContext().getString(R.string.symbol_eruo) + " " + String.format("%,.2f", item.getSaleTotal()));
        holder.textViewTokens.setText(String.valueOf(item.getTokenApplied()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the four text views so each bind skips the findViewById lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView textViewDate;
        private final TextView textViewCustomerName;
        private final TextView textViewAmount;
        private final TextView textViewTokens;

        ViewHolder(View view) {
            super(view);
            textViewDate = view.findViewById(R.id.myTransactionRow_textView_date);
            textViewCustomerName = view.findViewById(R.id.myTransactionRow_textView_customerName);
            textViewAmount = view.findViewById(R.id.myTransactionRow_textView_amount);
            textViewTokens = view.findViewById(R.id.myTransactionRow_textView_tokens);
        }
    }
}
