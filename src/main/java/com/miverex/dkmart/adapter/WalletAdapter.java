/*
 * Keeps a list that starts empty and only grows: addItems appends each given entry that contains()
 * does not already find, then redraws all rows. Rows are inflated from row_wallet and bound from
 * the entry at their position. A tap on any row is passed to the listener given to
 * setOnItemClickListener.
 */
package com.miverex.dkmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miverex.dkmart.R;
import com.miverex.dkmart.model.LedgerEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for the wallet ledger; each row shows the date, description, debit and
 * credit of one LedgerEntry.
 */
public class WalletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 before the first addItems.
     */
    private List<LedgerEntry> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class WalletViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView description;
        TextView debit;
        TextView credit;

        public WalletViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.wallet_date);
            description = (TextView) itemView.findViewById(R.id.wallet_description);
            debit = (TextView) itemView.findViewById(R.id.wallet_debit);
            credit = (TextView) itemView.findViewById(R.id.wallet_credit);
            // The listener field is read at tap time, so it must be set before any row is tapped,
            // or the call throws NullPointerException.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives RecyclerView.NO_POSITION, -1, when the row has no
                    // current position, for example while it is being removed.
                    onItemClickListener.onItemClick(view, getAdapterPosition());
                }
            });
        }
    }

    public WalletAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Appends the given entries; the wallet screen passes every entry loaded so far, so entries
     * already shown are not added again.
     */
    public void addItems(ArrayList<LedgerEntry> entries) {
        for (LedgerEntry entry : entries) {
            // contains() uses LedgerEntry's equals; with the default identity equals, only the
            // very same objects are skipped, and each check scans the whole list.
            if (!items.contains(entry)) {
                items.add(entry);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.row_wallet, parent, false);
        return new WalletViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WalletViewHolder vh = (WalletViewHolder) holder;
        LedgerEntry entry = items.get(position);
        vh.date.setText(entry.getDate());
        vh.description.setText(entry.getDescription());
        // Debit and credit are shown as the strings the entry holds, without formatting.
        vh.debit.setText(entry.getDebitAmt());
        vh.credit.setText(entry.getCreditAmt());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
